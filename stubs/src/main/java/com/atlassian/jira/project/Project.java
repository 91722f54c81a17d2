// Stand-in for the host's Project: a plain value.
package com.atlassian.jira.project;

public class Project {
    private final String key;
    private final String name;

    public Project(final String key, final String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
