/*
 * Links an issue to an epic and unlinks an issue from its epic by calling the agile plugin's epic
 * service, which is looked up by service key through a bundle service outcome handler. Each
 * operation passes the handler an anonymous action: getServiceOutcome makes the service call as
 * the currently authenticated user, and getResult discards the outcome's value, so neither method
 * returns anything. The handler and the authentication context are set once in the constructor and
 * shared by both methods.
 */
package com.atlassian.jpo.agile.api.issuelink;

import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.greenhopper.service.issuelink.EpicService;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.agile.api.service.ServiceOutcomeHandlerAction;
import com.atlassian.jpo.agile.api.service.UnsafeBundleServiceServiceOutcomeHandler;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.google.common.collect.Sets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under its own fully qualified class name, and carries an exclusive
 * upper SupportedVersions bound, unlike the epic link type bridge, which is marked for all
 * versions.
 */
@Component(AgileEpicLinkManagerServiceBridge640.SPRING_BEAN_NAME)
@SupportedVersions(maxExclusive = "6.7.5")
public class AgileEpicLinkManagerServiceBridge640 implements AgileEpicLinkManagerServiceBridge {

    protected static final String SPRING_BEAN_NAME = "com.atlassian.jpo.agile.api.issuelink.AgileEpicLinkManagerServiceBridge640";

    /**
     * Key under which the epic service implementation is looked up in the agile bundle.
     */
    private static final String SERVICE_KEY = "epicServiceImpl";

    private final UnsafeBundleServiceServiceOutcomeHandler unsafeBundleServiceServiceOutcomeHandler;
    private final JiraAuthenticationContext jiraAuthenticationContext;

    @Autowired
    AgileEpicLinkManagerServiceBridge640(final BundleServiceAccessorProvider bundleServiceAccessorProvider,
                                         final JiraAuthenticationContext jiraAuthenticationContext) {
        // The handler is built here rather than injected, which binds this bridge to the epic
        // service key in the bundle named by "com.pyxis.greenhopper.jira".
        this.unsafeBundleServiceServiceOutcomeHandler = new UnsafeBundleServiceServiceOutcomeHandler(bundleServiceAccessorProvider,
                "com.pyxis.greenhopper.jira", SERVICE_KEY);
        this.jiraAuthenticationContext = jiraAuthenticationContext;
    }

    @Override
    public void associateIssueWithEpic(final Issue epic, final Issue toAssociate)
            throws AgileNotAvailableException, AgileServiceOutcomeException {
        unsafeBundleServiceServiceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<EpicService, ServiceOutcome, Void, Void>() {
            public ServiceOutcome getServiceOutcome(EpicService serviceInstance) {
                // The user is read when the call runs, not at construction, so each call acts as
                // whoever is logged in at that moment; a null user would throw
                // NullPointerException here. The single issue is wrapped in a new set because the
                // service takes a collection.
                return serviceInstance.associateIssuesWithEpic(jiraAuthenticationContext.getUser().getDirectoryUser(), epic,
                        Sets.newHashSet(toAssociate));
            }

            // The outcome carries no value, so the result is always null.
            public Void getResult(Void serviceOutcomeResult) {
                return null;
            }
        });
    }

    @Override
    public void removeIssueFromEpic(final Issue toRemove)
            throws AgileNotAvailableException, AgileServiceOutcomeException {
        unsafeBundleServiceServiceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<EpicService, ServiceOutcome, Void, Void>() {
            public ServiceOutcome getServiceOutcome(EpicService serviceInstance) {
                // No epic is passed: the issue is detached from whatever epic it is linked to,
                // again as the current user.
                return serviceInstance.disassociateEpicFromIssues(jiraAuthenticationContext.getUser().getDirectoryUser(), Sets.newHashSet(toRemove));
            }

            public Void getResult(Void serviceOutcomeResult) {
                return null;
            }
        });
    }
}
