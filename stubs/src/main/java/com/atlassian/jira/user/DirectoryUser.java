// Stand-in for the host's directory user, which the Agile services take.
package com.atlassian.jira.user;

public class DirectoryUser {
    private final String name;

    public DirectoryUser(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
