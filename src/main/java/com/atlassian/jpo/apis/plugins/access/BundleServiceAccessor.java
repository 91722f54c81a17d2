package com.atlassian.jpo.apis.plugins.access;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.springframework.context.ApplicationContext;

/**
 * Reaches a service of another bundle. The service is looked up anew at each perform, since its
 * bundle may be absent when the accessor is made, or installed or removed between calls.
 */
public class BundleServiceAccessor<S> {
    private final BundleContext bundleContext;
    private final String serviceClassName;
    private final String filter;
    private final String componentName;

    /**
     * @param filter the OSGi filter the service must match, or null
     * @param componentName the bean to take from the found application context, or null to use
     *                      the service itself
     */
    BundleServiceAccessor(final BundleContext bundleContext, final String serviceClassName, final String filter, final String componentName) {
        this.bundleContext = bundleContext;
        this.serviceClassName = serviceClassName;
        this.filter = filter;
        this.componentName = componentName;
    }

    @SuppressWarnings("unchecked")
    public <R> R perform(final ServiceCallback<S, R> callback) throws Exception {
        final ServiceReference<?>[] references = bundleContext.getServiceReferences(serviceClassName, filter);
        final Object service = references == null ? null : bundleContext.getService(references[0]);
        if (service == null) {
            throw new IllegalStateException("Service not available: " + serviceClassName + (filter == null ? "" : " " + filter));
        }
        try {
            return callback.perform((S) (componentName == null ? service : ((ApplicationContext) service).getBean(componentName)));
        } finally {
            bundleContext.ungetService(references[0]);
        }
    }
}
