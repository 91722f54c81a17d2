/*
 * Declares lookups of the Agile-managed custom fields, either all of them at once or the rank
 * field alone.
 */
package com.atlassian.jpo.agile.api.customfields;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;

/**
 * Reads the custom fields that the Agile add-on manages.
 */
public interface AgileCustomFieldServiceBridge {
    AgileCustomFields getCustomFields() throws AgileNotAvailableException, AgileCustomFieldNotAvailableException;

    /**
     * The tests expect the field named "Rank" from this lookup.
     */
    CustomField getRankField() throws AgileNotAvailableException, AgileCustomFieldNotAvailableException;
}
