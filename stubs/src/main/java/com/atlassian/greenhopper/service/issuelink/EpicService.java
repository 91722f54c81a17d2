// Stand-in for the Agile add-on's epic service, keeping each issue's epic in memory.
package com.atlassian.greenhopper.service.issuelink;

import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.DirectoryUser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EpicService {
    private final Map<Long, Issue> epicsByIssue = new ConcurrentHashMap<Long, Issue>();

    public ServiceOutcome<Void> associateIssuesWithEpic(final DirectoryUser user, final Issue epic, final Set<Issue> issues) {
        for (Issue issue : issues) {
            epicsByIssue.put(issue.getId(), epic);
        }
        return ServiceOutcome.ok(null);
    }

    public ServiceOutcome<Void> disassociateEpicFromIssues(final DirectoryUser user, final Set<Issue> issues) {
        for (Issue issue : issues) {
            epicsByIssue.remove(issue.getId());
        }
        return ServiceOutcome.ok(null);
    }

    /**
     * The issue's epic, or null; read by the host.
     */
    public Issue getEpic(final Issue issue) {
        return epicsByIssue.get(issue.getId());
    }
}
