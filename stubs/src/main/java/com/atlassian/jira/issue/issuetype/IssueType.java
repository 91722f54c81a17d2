// Stand-in for the host's IssueType: a plain value.
package com.atlassian.jira.issue.issuetype;

public class IssueType {
    private final String name;

    public IssueType(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
