/*
 * Declares lookups of the story and epic issue types.
 */
package com.atlassian.jpo.agile.api.issuetypes;

import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;

/**
 * Gives the issue types that the Agile add-on manages.
 */
public interface AgileIssueTypesServiceBridge
{
    /**
     * The tests expect types named "Story" here and "Epic" from getEpicIssueType.
     */
    IssueType getStoryIssueType() throws AgileNotAvailableException, AgileServiceOutcomeException;

    IssueType getEpicIssueType() throws AgileNotAvailableException, AgileServiceOutcomeException;
}
