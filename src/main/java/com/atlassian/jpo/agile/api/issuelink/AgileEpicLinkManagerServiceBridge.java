package com.atlassian.jpo.agile.api.issuelink;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;

/**
 * Links issues to epics and unlinks them, as the signed-in user.
 */
public interface AgileEpicLinkManagerServiceBridge {
    void associateIssueWithEpic(Issue epic, Issue toAssociate) throws AgileNotAvailableException, AgileServiceOutcomeException;

    void removeIssueFromEpic(Issue toRemove) throws AgileNotAvailableException, AgileServiceOutcomeException;
}
