// Stand-in for the host's IssueLinkType: a plain value.
package com.atlassian.jira.issue.link;

public class IssueLinkType {
    private final String name;

    public IssueLinkType(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
