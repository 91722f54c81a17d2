// Stand-in for the host's ApplicationUsers helper.
package com.atlassian.jira.user;

public final class ApplicationUsers {
    private ApplicationUsers() {
    }

    public static DirectoryUser toDirectoryUser(final ApplicationUser user) {
        return user == null ? null : user.getDirectoryUser();
    }
}
