/*
 * Declares moving issues into a sprint or out to the backlog, and reading the sprint ids of one
 * issue.
 */
package com.atlassian.jpo.agile.api.sprints;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;

import java.util.Collection;
import java.util.Set;

/**
 * Moves issues into sprints and back to the backlog, and lists an issue's sprints.
 */
public interface AgileSprintIssueServiceBridge {
    void moveIssuesToSprint(ApplicationUser applicationUser, long sprintId, Set<Issue> issues) throws AgileServiceOutcomeException, AgileNotAvailableException;

    /**
     * In the tests an issue held only by a closed sprint keeps that sprint: after closed sprint 1
     * got PLAN-5, this call leaves its sprints as [1].
     */
    void moveIssuesToBacklog(ApplicationUser applicationUser, Set<Issue> issues) throws AgileServiceOutcomeException, AgileNotAvailableException;

    /**
     * After PLAN-4 is moved to sprint 2, this gives [2].
     */
    Collection<Long> getSprintsForIssue(ApplicationUser applicationUser, Issue issue) throws AgileServiceOutcomeException, AgileNotAvailableException;
}
