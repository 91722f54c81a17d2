/*
 * Immutable group of the five Agile-managed custom fields: the constructor stores them as given,
 * with no null checks, and each getter returns one.
 */
package com.atlassian.jpo.agile.api.customfields;

import com.atlassian.jira.issue.fields.CustomField;

/**
 * The custom fields that the Agile add-on manages.
 */
public class AgileCustomFields {
    private final CustomField epicLabelField;
    private final CustomField epicLinkField;
    private final CustomField storyPointsField;
    private final CustomField rankField;
    private final CustomField sprintField;

    /**
     * Order is epic label, epic link, story points, rank, sprint; all five have the same type, so
     * swapping two still compiles and only name checks such as readsCustomFields catch it.
     */
    public AgileCustomFields(final CustomField epicLabelField, final CustomField epicLinkField, final CustomField storyPointsField,
                             final CustomField rankField, final CustomField sprintField) {
        this.epicLabelField = epicLabelField;
        this.epicLinkField = epicLinkField;
        this.storyPointsField = storyPointsField;
        this.rankField = rankField;
        this.sprintField = sprintField;
    }

    public CustomField getEpicLabelField() {
        return epicLabelField;
    }

    public CustomField getEpicLinkField() {
        return epicLinkField;
    }

    public CustomField getStoryPointsField() {
        return storyPointsField;
    }

    public CustomField getRankField() {
        return rankField;
    }

    public CustomField getSprintField() {
        return sprintField;
    }
}
