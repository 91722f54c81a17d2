/*
 * Moves issues into a sprint or back to the backlog and lists the sprints an issue belongs to, by
 * calling the agile plugin's sprint issue service through one outcome handler bound to that
 * service's key. Each operation passes the handler an anonymous action: getServiceOutcome makes
 * the call for the given user, converted to a directory user, and getResult turns the outcome's
 * value into this bridge's types, such as sprint ids in place of Sprint objects. Moving to the
 * backlog takes two service calls per issue: first the issue's active or future sprint is looked
 * up, then the issue is removed from that sprint.
 */
package com.atlassian.jpo.agile.api.sprints;

import com.atlassian.fugue.Option;
import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.greenhopper.service.sprint.Sprint;
import com.atlassian.greenhopper.service.sprint.SprintIssueService;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.ApplicationUsers;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.agile.api.service.ServiceOutcomeHandlerAction;
import com.atlassian.jpo.agile.api.service.UnsafeBundleServiceServiceOutcomeHandler;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(AgileSprintIssueServiceBridge640.SPRING_BEAN_NAME)
@SupportedVersions(maxExclusive = "6.7.5")
class AgileSprintIssueServiceBridge640 implements AgileSprintIssueServiceBridge {

    protected static final String SPRING_BEAN_NAME = "com.atlassian.jpo.agile.api.sprints.AgileSprintIssueServiceBridge640";

    private static final String SPRINT_ISSUE_SERVICE_IMPL_NAME = "sprintIssueServiceImpl";

    /**
     * Shared by every method; it is created once in the constructor and bound to the sprint issue
     * service key.
     */
    private final UnsafeBundleServiceServiceOutcomeHandler sprintIssueServiceOutcomeHandler;

    @Autowired
    AgileSprintIssueServiceBridge640(final BundleServiceAccessorProvider bundleServiceAccessorProvider) {
        this.sprintIssueServiceOutcomeHandler = new UnsafeBundleServiceServiceOutcomeHandler(bundleServiceAccessorProvider,
                "com.pyxis.greenhopper.jira", SPRINT_ISSUE_SERVICE_IMPL_NAME);
    }

    @Override
    public void moveIssuesToSprint(final ApplicationUser applicationUser, final long sprintId, final Set<Issue> issues)
            throws AgileServiceOutcomeException, AgileNotAvailableException {
        // Only the id is set on this Sprint; it stands for the target sprint in the service call.
        final Sprint sprint = Sprint.builder().id(sprintId).build();

        sprintIssueServiceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<SprintIssueService, ServiceOutcome, Void, Void>() {

            @Override
            public ServiceOutcome getServiceOutcome(final SprintIssueService serviceInstance) {
                // The whole set is added in a single service call, unlike the backlog move, which
                // works per issue.
                return serviceInstance.addIssuesToSprint(ApplicationUsers.toDirectoryUser(applicationUser), sprint, issues);
            }

            @Override
            public Void getResult(final Void serviceOutcomeResult) {
                return null;
            }
        });
    }

    @Override
    public void moveIssuesToBacklog(final ApplicationUser applicationUser, final Set<Issue> issues)
            throws AgileServiceOutcomeException, AgileNotAvailableException {
        // Issues are handled one at a time because each may sit in a different sprint. For
        // example, with issue A in sprint 7 and issue B in none, A gets a lookup and a removal
        // from sprint 7, while B gets only the lookup. An empty set makes no calls.
        for (final Issue issue : issues) {
            final Optional<Long> currentSprint = getCurrentSprintForIssue(applicationUser, issue);

            // An issue with no active or future sprint is skipped without error, leaving it where
            // it is.
            if (!currentSprint.isPresent()) {
                continue;
            }

            final Sprint sprint = Sprint.builder().id(currentSprint.get()).build();
            sprintIssueServiceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<SprintIssueService, ServiceOutcome, Void, Void>() {

                @Override
                public ServiceOutcome getServiceOutcome(final SprintIssueService serviceInstance) {
                    // Each removal covers just this one issue, using the sprint found for it.
                    return serviceInstance.removeIssuesFromSprint(ApplicationUsers.toDirectoryUser(applicationUser), sprint, Sets.newHashSet(issue));
                }

                @Override
                public Void getResult(final Void serviceOutcomeResult) {
                    return null;
                }
            });
        }
    }

    @Override
    public Collection<Long> getSprintsForIssue(final ApplicationUser applicationUser, final Issue issue)
            throws AgileServiceOutcomeException, AgileNotAvailableException {
        return sprintIssueServiceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<SprintIssueService, ServiceOutcome, Collection<Sprint>, Collection<Long>>() {

            @Override
            public ServiceOutcome getServiceOutcome(final SprintIssueService serviceInstance) {
                return serviceInstance.getSprintsForIssue(ApplicationUsers.toDirectoryUser(applicationUser), issue);
            }

            @Override
            public Collection<Long> getResult(final Collection<Sprint> serviceOutcomeResult) {
                // Iterables.transform gives a lazy view, so it is copied into a new ArrayList
                // here; the list keeps the order of the service's collection. For sprints with ids
                // 3 and 5, the result is [3, 5].
                return Lists.newArrayList(Iterables.transform(serviceOutcomeResult, new Function<Sprint, Long>() {
                    public Long apply(final Sprint sprint) {
                        return sprint.getId();
                    }
                }));
            }
        });
    }

    /**
     * Converts the service's fugue Option of a sprint into a Guava Optional of its id, which is
     * absent when the issue is in no active or future sprint.
     */
    private Optional<Long> getCurrentSprintForIssue(final ApplicationUser user, final Issue issue)
            throws AgileServiceOutcomeException, AgileNotAvailableException {
        return sprintIssueServiceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<SprintIssueService, ServiceOutcome, Option<Sprint>, Optional<Long>>() {

            @Override
            public ServiceOutcome getServiceOutcome(final SprintIssueService serviceInstance) {
                return serviceInstance.getActiveOrFutureSprintForIssue(ApplicationUsers.toDirectoryUser(user), issue);
            }

            @Override
            public Optional<Long> getResult(final Option<Sprint> sprint) {
                if (sprint.isEmpty()) {
                    return Optional.absent();
                }
                // Reached only when the Option holds a sprint, so get() has a value.
                return Optional.of(sprint.get().getId());
            }
        });
    }

}
