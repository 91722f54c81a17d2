// Stand-in for the host's JiraAuthenticationContext: the signed-in user, set by the host.
package com.atlassian.jira.security;

import com.atlassian.jira.user.ApplicationUser;

public class JiraAuthenticationContext {
    private volatile ApplicationUser user;

    public ApplicationUser getUser() {
        return user;
    }

    public void setUser(final ApplicationUser user) {
        this.user = user;
    }
}
