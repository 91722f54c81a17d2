// Stand-in for the host's Issue: a plain value.
package com.atlassian.jira.issue;

public class Issue {
    private final Long id;
    private final String key;

    public Issue(final Long id, final String key) {
        this.id = id;
        this.key = key;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
