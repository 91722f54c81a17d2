// Stand-in for the Agile add-on's managed issue types service; it answers with the types the host
// gave it.
package com.atlassian.greenhopper.api.issuetype;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.util.ErrorCollection;

public class ManagedIssueTypesService {
    private final IssueType storyIssueType;
    private final IssueType epicIssueType;

    public ManagedIssueTypesService(final IssueType storyIssueType, final IssueType epicIssueType) {
        this.storyIssueType = storyIssueType;
        this.epicIssueType = epicIssueType;
    }

    public ServiceOutcome<IssueType> getStoryIssueType() {
        return new ServiceOutcome<IssueType>(storyIssueType, new ErrorCollection());
    }

    public ServiceOutcome<IssueType> getEpicIssueType() {
        return new ServiceOutcome<IssueType>(epicIssueType, new ErrorCollection());
    }
}
