// Stand-in for the host's ApplicationUser: a user by name.
package com.atlassian.jira.user;

public class ApplicationUser {
    private final DirectoryUser directoryUser;

    public ApplicationUser(final String name) {
        this.directoryUser = new DirectoryUser(name);
    }

    public DirectoryUser getDirectoryUser() {
        return directoryUser;
    }
}
