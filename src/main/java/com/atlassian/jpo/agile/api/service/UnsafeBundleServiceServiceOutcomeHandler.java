/*
 * Runs one action against a bean in another bundle's Spring application context, found by that
 * bundle's key and the bean's name. A valid outcome is mapped through the action's getResult, and
 * an invalid one is passed to its handleErrors. The static perform is shared with
 * BundleServiceJiraServiceOutcomeHandler.
 */
package com.atlassian.jpo.agile.api.service;

import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessor;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.atlassian.jpo.apis.plugins.access.ServiceCallback;

/**
 * Runs actions against a component of the Agile bundle that it does not export, found by bundle
 * key and component name.
 */
public class UnsafeBundleServiceServiceOutcomeHandler {
    private final BundleServiceAccessorProvider bundleServiceAccessorProvider;
    private final String bundleKey;
    private final String componentName;

    public UnsafeBundleServiceServiceOutcomeHandler(final BundleServiceAccessorProvider bundleServiceAccessorProvider, final String bundleKey, final String componentName) {
        this.bundleServiceAccessorProvider = bundleServiceAccessorProvider;
        this.bundleKey = bundleKey;
        this.componentName = componentName;
    }

    /**
     * The outcome's value comes back untyped, so it is cast to R unchecked; a wrong R fails only
     * where the value is later used.
     */
    @SuppressWarnings("unchecked")
    public <S, O extends ServiceOutcome, R, T> T forServiceAccessor(final ServiceOutcomeHandlerAction<S, O, R, T> action) throws AgileServiceOutcomeException, AgileNotAvailableException {
        // The accessor looks for an ApplicationContext service whose context service name property
        // equals bundleKey, then takes componentName from it.
        final BundleServiceAccessor<S> serviceAccessor = bundleServiceAccessorProvider.createUnsafeServiceAccessor(bundleKey, componentName);
        final O serviceOutcome = perform(serviceAccessor, new ServiceCallback<S, O>() {
            @Override
            public O perform(final S service) {
                return action.getServiceOutcome(service);
            }
        });
        if (serviceOutcome.isValid()) {
            return action.getResult((R) serviceOutcome.getValue());
        }
        // By default handleErrors throws AgileServiceOutcomeException; an override may return a
        // value instead, for example when hasSingleError finds one known error key.
        return action.handleErrors(serviceOutcome);
    }

    /**
     * Performs the callback; any failure to reach the service or to call it means Agile is not
     * available.
     */
    static <S, R> R perform(final BundleServiceAccessor<S> serviceAccessor, final ServiceCallback<S, R> callback) throws AgileNotAvailableException {
        // Any Exception becomes AgileNotAvailableException with its cause kept: a missing service
        // (the accessor's IllegalStateException), a bean the context lacks, or an exception thrown
        // by the action itself. Errors pass through unwrapped.
        try {
            return serviceAccessor.perform(callback);
        } catch (Exception e) {
            throw new AgileNotAvailableException(e);
        }
    }
}
