package com.atlassian.jpo.apis.plugins.access;

import org.osgi.framework.BundleContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Makes accessors to the services of other bundles, through the plug-in's bundle context.
 */
@Component
public class BundleServiceAccessorProvider {
    // The property under which the host publishes the bundle key of a bundle's application context.
    private static final String CONTEXT_SERVICE_NAME = "org.springframework.context.service.name";

    private final BundleContext bundleContext;

    @Autowired
    public BundleServiceAccessorProvider(final BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    /**
     * The service registered under the given interface.
     */
    public <S> BundleServiceAccessor<S> createServiceAccessor(final Class<S> serviceInterface) {
        return createServiceAccessor(serviceInterface.getName());
    }

    public <S> BundleServiceAccessor<S> createServiceAccessor(final String serviceInterfaceName) {
        return new BundleServiceAccessor<S>(bundleContext, serviceInterfaceName, null, null);
    }

    /**
     * A component the bundle does not export: the bean of that name in the bundle's application
     * context.
     */
    public <S> BundleServiceAccessor<S> createUnsafeServiceAccessor(final String bundleKey, final String componentName) {
        return new BundleServiceAccessor<S>(bundleContext, ApplicationContext.class.getName(),
                "(" + CONTEXT_SERVICE_NAME + "=" + bundleKey + ")", componentName);
    }
}
