package com.atlassian.jpo.agile.api.issuelink;

import com.atlassian.jira.issue.link.IssueLinkType;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;

/**
 * Gives the issue link type that ties issues to epics.
 */
public interface AgileEpicLinkTypeServiceBridge {
    IssueLinkType getEpicLinkType() throws AgileNotAvailableException;
}
