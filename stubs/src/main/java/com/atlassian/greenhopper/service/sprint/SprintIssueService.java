// Stand-in for the Agile add-on's sprint issue service, keeping sprints and their issues in memory.
package com.atlassian.greenhopper.service.sprint;

import com.atlassian.fugue.Option;
import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.DirectoryUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SprintIssueService {
    private static final String SPRINT_NOT_FOUND = "gh.sprint.error.not.found";

    private final Map<Long, Sprint> sprints = new ConcurrentHashMap<Long, Sprint>();
    // The sprints each issue (by id) has been in, oldest first.
    private final Map<Long, List<Sprint>> sprintsByIssue = new ConcurrentHashMap<Long, List<Sprint>>();

    /**
     * Called by the host to give the service its sprints.
     */
    public void addSprint(final Sprint sprint) {
        sprints.put(sprint.getId(), sprint);
    }

    /**
     * An issue is in one active or future sprint at most, so it leaves the one it is in.
     */
    public synchronized ServiceOutcome<Void> addIssuesToSprint(final DirectoryUser user, final Sprint sprint, final Collection<Issue> issues) {
        final Sprint known = sprints.get(sprint.getId());
        if (known == null) {
            return ServiceOutcome.error(SPRINT_NOT_FOUND);
        }
        for (Issue issue : issues) {
            final List<Sprint> issueSprints = getIssueSprints(issue);
            final Option<Sprint> current = getActiveOrFutureSprintForIssue(user, issue).getValue();
            if (!current.isEmpty()) {
                issueSprints.remove(current.get());
            }
            issueSprints.add(known);
        }
        return ServiceOutcome.ok(null);
    }

    public synchronized ServiceOutcome<Void> removeIssuesFromSprint(final DirectoryUser user, final Sprint sprint, final Collection<Issue> issues) {
        final Sprint known = sprints.get(sprint.getId());
        if (known == null) {
            return ServiceOutcome.error(SPRINT_NOT_FOUND);
        }
        for (Issue issue : issues) {
            getIssueSprints(issue).remove(known);
        }
        return ServiceOutcome.ok(null);
    }

    public synchronized ServiceOutcome<Collection<Sprint>> getSprintsForIssue(final DirectoryUser user, final Issue issue) {
        return ServiceOutcome.<Collection<Sprint>>ok(new ArrayList<Sprint>(getIssueSprints(issue)));
    }

    public synchronized ServiceOutcome<Option<Sprint>> getActiveOrFutureSprintForIssue(final DirectoryUser user, final Issue issue) {
        for (Sprint sprint : getIssueSprints(issue)) {
            if (!sprint.isClosed()) {
                return ServiceOutcome.ok(Option.some(sprint));
            }
        }
        return ServiceOutcome.ok(Option.<Sprint>none());
    }

    private List<Sprint> getIssueSprints(final Issue issue) {
        List<Sprint> issueSprints = sprintsByIssue.get(issue.getId());
        if (issueSprints == null) {
            issueSprints = new ArrayList<Sprint>();
            sprintsByIssue.put(issue.getId(), issueSprints);
        }
        return issueSprints;
    }
}
