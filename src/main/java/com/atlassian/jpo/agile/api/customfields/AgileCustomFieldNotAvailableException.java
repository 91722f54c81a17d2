package com.atlassian.jpo.agile.api.customfields;

/**
 * A custom field that the Agile add-on should manage can't be had.
 */
public class AgileCustomFieldNotAvailableException extends Exception {
    public AgileCustomFieldNotAvailableException(final String fieldName) {
        super("Agile custom field not available: " + fieldName);
    }
}
