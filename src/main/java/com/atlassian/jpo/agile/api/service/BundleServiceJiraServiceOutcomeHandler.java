/*
 * Runs one action against a service that the Agile bundle exports, found by interface name, and
 * turns the host's ServiceOutcome into a result or an exception. Each call makes a fresh accessor,
 * so the lookup happens anew each time. The call goes through
 * UnsafeBundleServiceServiceOutcomeHandler.perform, which reports any failure to reach or call the
 * service as AgileNotAvailableException.
 */
package com.atlassian.jpo.agile.api.service;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessor;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.atlassian.jpo.apis.plugins.access.ServiceCallback;

/**
 * Runs actions against a service that the Agile bundle exports under the given interface name.
 */
public class BundleServiceJiraServiceOutcomeHandler {
    private final BundleServiceAccessorProvider bundleServiceAccessorProvider;
    /**
     * Fully qualified name the service is registered under; no filter is added to the lookup.
     */
    private final String serviceInterfaceName;

    public BundleServiceJiraServiceOutcomeHandler(final BundleServiceAccessorProvider bundleServiceAccessorProvider, final String serviceInterfaceName) {
        this.bundleServiceAccessorProvider = bundleServiceAccessorProvider;
        this.serviceInterfaceName = serviceInterfaceName;
    }

    public <S, R, T> T forServiceAccessor(final JiraServiceOutcomeHandlerAction<S, R, T> action) throws AgileServiceOutcomeException, AgileNotAvailableException {
        final BundleServiceAccessor<S> serviceAccessor = bundleServiceAccessorProvider.createServiceAccessor(serviceInterfaceName);
        final ServiceOutcome<R> serviceOutcome = UnsafeBundleServiceServiceOutcomeHandler.perform(serviceAccessor, new ServiceCallback<S, ServiceOutcome<R>>() {
            @Override
            public ServiceOutcome<R> perform(final S service) {
                return action.getServiceOutcome(service);
            }
        });
        if (!serviceOutcome.isValid()) {
            // All error messages go into the exception's message, and the returned value is not
            // read.
            throw new AgileServiceOutcomeException(serviceOutcome.getErrorCollection().getErrorMessages());
        }
        // This runs after the accessor has released the service, so getResult must not use the
        // service.
        return action.getResult(serviceOutcome.getReturnedValue());
    }
}
