/*
 * Returns the issue link type used for epic links by asking the agile plugin's epic link type
 * service to get the existing type or create it. A fresh unsafe service accessor is created on
 * every call, and any exception from the lookup or the call is rethrown wrapped in
 * AgileNotAvailableException, so callers see a single checked failure type.
 */
package com.atlassian.jpo.agile.api.issuelink;

import com.atlassian.greenhopper.service.issuelink.EpicLinkTypeService;
import com.atlassian.jira.issue.link.IssueLinkType;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessor;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.atlassian.jpo.apis.plugins.access.ServiceCallback;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(AgileEpicLinkTypeServiceBridge640.SPRING_BEAN_NAME)
@SupportedVersions(all = true)
public class AgileEpicLinkTypeServiceBridge640 implements AgileEpicLinkTypeServiceBridge {

    protected static final String SPRING_BEAN_NAME = "com.atlassian.jpo.agile.api.issuelink.AgileEpicLinkTypeServiceBridge640";

    private static final String SERVICE_KEY = "epicLinkTypeServiceImpl";

    private final BundleServiceAccessorProvider bundleServiceAccessorProvider;

    @Autowired
    AgileEpicLinkTypeServiceBridge640(final BundleServiceAccessorProvider bundleServiceAccessorProvider) {
        this.bundleServiceAccessorProvider = bundleServiceAccessorProvider;
    }

    @Override
    public IssueLinkType getEpicLinkType() throws AgileNotAvailableException {
        // Nothing is cached between calls; the service is resolved again each time.
        final BundleServiceAccessor<EpicLinkTypeService> serviceAccessor =
                bundleServiceAccessorProvider.createUnsafeServiceAccessor("com.pyxis.greenhopper.jira", SERVICE_KEY);
        try {
            return serviceAccessor.perform(new ServiceCallback<EpicLinkTypeService, IssueLinkType>() {
                @Override
                public IssueLinkType perform(final EpicLinkTypeService epicLinkTypeService) throws Exception {
                    // Being get-or-create, repeated calls are expected to yield the same link type
                    // rather than add new ones.
                    return epicLinkTypeService.getOrCreateEpicLinkType();
                }
            });
        } catch (Exception e) {
            // Catching Exception also covers runtime errors from the service, and the original
            // exception is kept as the cause.
            throw new AgileNotAvailableException(e);
        }
    }
}
