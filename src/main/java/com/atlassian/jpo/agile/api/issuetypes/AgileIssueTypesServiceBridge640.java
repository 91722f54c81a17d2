/*
 * Looks up the agile story and epic issue types through a managed issue type service, reached by
 * its interface name via a bundle service accessor rather than injected directly. Both methods
 * give the same shared outcome handler an anonymous action. One callback calls the service and
 * returns its outcome, and the other turns the outcome's value into the result, here unchanged.
 */
package com.atlassian.jpo.agile.api.issuetypes;

import com.atlassian.greenhopper.api.issuetype.ManagedIssueTypesService;
import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.agile.api.service.BundleServiceJiraServiceOutcomeHandler;
import com.atlassian.jpo.agile.api.service.JiraServiceOutcomeHandlerAction;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The bean is registered under its full class name and marked for all supported versions.
 */
@Component (value = "com.atlassian.jpo.agile.api.issuetypes.AgileIssueTypesServiceBridge640")
@SupportedVersions (all = true)
class AgileIssueTypesServiceBridge640 implements AgileIssueTypesServiceBridge
{
    // Created once in the constructor and reused by both lookups, which keep no state of their
    // own.
    private BundleServiceJiraServiceOutcomeHandler serviceOutcomeHandler;

    @Autowired
    public AgileIssueTypesServiceBridge640(final BundleServiceAccessorProvider bundleServiceAccessorProvider)
    {
        // The service is named by its fully qualified interface name, which matches the type the
        // actions below receive.
        this.serviceOutcomeHandler = new BundleServiceJiraServiceOutcomeHandler(bundleServiceAccessorProvider, "com.atlassian.greenhopper.api.issuetype.ManagedIssueTypesService");
    }

    @Override
    public IssueType getStoryIssueType() throws AgileNotAvailableException, AgileServiceOutcomeException
    {
        // The type arguments after the service give the outcome value type and the result type.
        // Both are IssueType, so no conversion takes place.
        return serviceOutcomeHandler.forServiceAccessor(new JiraServiceOutcomeHandlerAction<ManagedIssueTypesService, IssueType, IssueType>()
        {
            @Override
            public ServiceOutcome<IssueType> getServiceOutcome(final ManagedIssueTypesService managedIssueTypesService)
            {
                return managedIssueTypesService.getStoryIssueType();
            }

            @Override
            public IssueType getResult(final IssueType issueType)
            {
                return issueType;
            }
        });
    }

    @Override
    public IssueType getEpicIssueType()
        throws AgileNotAvailableException, AgileServiceOutcomeException
    {
        // Follows the story lookup and differs only in the service method it calls.
        return serviceOutcomeHandler.forServiceAccessor(new JiraServiceOutcomeHandlerAction<ManagedIssueTypesService, IssueType, IssueType>()
        {
            @Override
            public ServiceOutcome<IssueType> getServiceOutcome(final ManagedIssueTypesService issueTypesService)
            {
                return issueTypesService.getEpicIssueType();
            }

            @Override
            public IssueType getResult(final IssueType issueType)
            {
                return issueType;
            }
        });
    }

}
