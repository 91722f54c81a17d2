// Stand-in for the Agile add-on's managed custom fields service; it answers with the fields the
// host gave it, found by name.
package com.atlassian.greenhopper.api.customfield;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.util.ErrorCollection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManagedCustomFieldsService {
    private final Map<String, CustomField> fieldsByName = new ConcurrentHashMap<String, CustomField>();

    public ManagedCustomFieldsService(final CustomField... fields) {
        for (CustomField field : fields) {
            fieldsByName.put(field.getName(), field);
        }
    }

    public ServiceOutcome<CustomField> getEpicLinkCustomField() {
        return getField("Epic Link");
    }

    public ServiceOutcome<CustomField> getStoryPointsCustomField() {
        return getField("Story Points");
    }

    public ServiceOutcome<CustomField> getEpicNameCustomField() {
        return getField("Epic Name");
    }

    public ServiceOutcome<CustomField> getRankCustomField() {
        return getField("Rank");
    }

    public ServiceOutcome<CustomField> getSprintCustomField() {
        return getField("Sprint");
    }

    private ServiceOutcome<CustomField> getField(final String name) {
        final ErrorCollection errors = new ErrorCollection();
        final CustomField field = fieldsByName.get(name);
        if (field == null) {
            errors.addErrorMessage("No managed custom field '" + name + "'");
        }
        return new ServiceOutcome<CustomField>(field, errors);
    }
}
