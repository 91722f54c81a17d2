/*
 * Fetches the agile plugin's managed custom fields (epic link, epic label, story points, rank and
 * sprint) through a bundle service accessor and returns them as Jira CustomField objects. Both
 * public methods create a fresh accessor per call and run a callback on the
 * ManagedCustomFieldsService. That callback uses per-field getters, each of which sends its
 * ServiceOutcome through getCustomField. Failures surface as
 * AgileCustomFieldNotAvailableException, which names the failing field, or as
 * AgileNotAvailableException, which wraps anything else thrown while reaching or calling the
 * service.
 */
package com.atlassian.jpo.agile.api.customfields;

import com.atlassian.greenhopper.api.customfield.ManagedCustomFieldsService;
import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessor;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.atlassian.jpo.apis.plugins.access.ServiceCallback;
import com.atlassian.pocketknife.api.logging.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Agile Custom Fields Service Bridge.
 */
@Component ("com.atlassian.jpo.agile.api.customfields.AgileCustomFieldsServiceBridge640")
@SupportedVersions (all = true)
public class AgileCustomFieldsServiceBridge640 implements AgileCustomFieldServiceBridge {
    // Shared by the getters and getCustomField for logging outcome errors and caught exceptions.
    private static final Log LOGGER = Log.with(AgileCustomFieldsServiceBridge640.class);

    // These names label log lines and the exception so callers can tell which field failed; the
    // sprint field uses an inline literal instead.
    private static final String EPIC_LINK = "Epic Link";
    private static final String EPIC_LABEL = "Epic Label";
    private static final String STORY_POINTS = "Story Points";
    private static final String RANK = "Rank";

    private final BundleServiceAccessorProvider bundleServiceAccessorProvider;

    @Autowired
    public AgileCustomFieldsServiceBridge640(final BundleServiceAccessorProvider bundleServiceAccessorProvider) {
        this.bundleServiceAccessorProvider = bundleServiceAccessorProvider;
    }

    @Override
    public AgileCustomFields getCustomFields() throws AgileNotAvailableException, AgileCustomFieldNotAvailableException {
        try {
            // A new accessor is made on every call, so nothing is cached between requests for the
            // fields.
            final BundleServiceAccessor<ManagedCustomFieldsService> serviceAccessor = bundleServiceAccessorProvider.createServiceAccessor(ManagedCustomFieldsService.class);

            return serviceAccessor.perform(new ServiceCallback<ManagedCustomFieldsService, AgileCustomFields>() {
                @Override
                public AgileCustomFields perform(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
                    // Java evaluates arguments left to right, so the fields are fetched in the
                    // order epic label, epic link, story points, rank, sprint; the first failure
                    // stops the rest and decides which field the exception names.
                    return new AgileCustomFields(getEpicLabel(managedCustomFieldsService), getEpicLink(managedCustomFieldsService),
                            getStoryPoints(managedCustomFieldsService), getRank(managedCustomFieldsService), getSprints(managedCustomFieldsService));
                }
            });
        } catch (AgileCustomFieldNotAvailableException customFieldException) {
            // Rethrow custom field exceptions
            throw customFieldException;
        }
        catch (Exception e) {
            // Anything else, checked or runtime, is wrapped so callers see only that the agile
            // plugin was unavailable.
            throw new AgileNotAvailableException(e);
        }
    }

    @Override
    public CustomField getRankField() throws AgileNotAvailableException, AgileCustomFieldNotAvailableException {
        try {
            final BundleServiceAccessor<ManagedCustomFieldsService> serviceAccessor = bundleServiceAccessorProvider.createServiceAccessor(ManagedCustomFieldsService.class);

            return serviceAccessor.perform(new ServiceCallback<ManagedCustomFieldsService, CustomField>() {
                @Override
                public CustomField perform(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
                    // Only rank is looked up here, so a failure in any of the other fields cannot
                    // affect this call.
                    return getRank(managedCustomFieldsService);
                }
            });
        } catch (AgileCustomFieldNotAvailableException customFieldException){
            // Caught ahead of the general catch so a field failure is rethrown as is instead of
            // being wrapped as an availability failure.
            throw customFieldException;
        } catch (Exception e) {
            throw new AgileNotAvailableException(e);
        }
    }

    // Each getter converts any runtime failure from the service into the field-specific exception
    // after logging it, so callers see one exception type per field.
    private CustomField getEpicLink(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
        try {
            return getCustomField(EPIC_LINK, managedCustomFieldsService.getEpicLinkCustomField());
        }
        catch (RuntimeException e) {
            LOGGER.exception(e);
            throw new AgileCustomFieldNotAvailableException(EPIC_LINK);
        }
    }

    private CustomField getStoryPoints(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
        try {
            return getCustomField(STORY_POINTS, managedCustomFieldsService.getStoryPointsCustomField());
        }
        catch (RuntimeException e) {
            LOGGER.exception(e);
            throw new AgileCustomFieldNotAvailableException(STORY_POINTS);
        }
    }

    // The service's epic name field is reported under the name Epic Label, both in the logs and in
    // the exception.
    private CustomField getEpicLabel(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
        try {
            return getCustomField(EPIC_LABEL, managedCustomFieldsService.getEpicNameCustomField());
        }
        catch (RuntimeException e) {
            LOGGER.exception(e);
            throw new AgileCustomFieldNotAvailableException(EPIC_LABEL);
        }
    }

    private CustomField getRank(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
        try {
            return getCustomField(RANK, managedCustomFieldsService.getRankCustomField());
        }
        catch (RuntimeException e) {
            LOGGER.exception(e);
            throw new AgileCustomFieldNotAvailableException(RANK);
        }
    }

    private CustomField getSprints(final ManagedCustomFieldsService managedCustomFieldsService) throws AgileCustomFieldNotAvailableException {
        try {
            return getCustomField("Sprint", managedCustomFieldsService.getSprintCustomField());
        }
        catch (RuntimeException e) {
            LOGGER.exception(e);
            throw new AgileCustomFieldNotAvailableException("Sprint");
        }
    }

    private static CustomField getCustomField(final String customFieldName, final ServiceOutcome<CustomField> serviceOutcome) throws AgileCustomFieldNotAvailableException {
        // A null error collection counts as success, and the returned value is passed back as is;
        // with errors, every message is logged before the exception is thrown, so the log holds
        // the details that the exception, which carries only the field name, omits.
        if (serviceOutcome.getErrorCollection() != null && serviceOutcome.getErrorCollection().hasAnyErrors()) {
            LOGGER.error("Unavailable to retrieve custom field '" + customFieldName + "' from Agile.");
            for (String message: serviceOutcome.getErrorCollection().getErrorMessages()) {
                LOGGER.error("Details: " + message);
            }
            throw new AgileCustomFieldNotAvailableException(customFieldName);
        } else {
            return serviceOutcome.getReturnedValue();
        }
    }

}
