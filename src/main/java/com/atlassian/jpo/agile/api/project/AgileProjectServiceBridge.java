/*
 * Declares creation of a scrum project as the given user.
 */
package com.atlassian.jpo.agile.api.project;

import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;

/**
 * Creates Agile projects.
 */
public interface AgileProjectServiceBridge
{
    /**
     * The tests pass null for url and avatarId, and null or empty values for description and
     * assigneeType; reusing a key already taken throws AgileServiceOutcomeException.
     */
    Project createScrumProject(ApplicationUser user, String name, String key, String description, String leadUserName,
                               String url, Long assigneeType, Long avatarId) throws AgileNotAvailableException, AgileServiceOutcomeException;
}
