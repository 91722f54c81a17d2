package com.atlassian.jpo.agile.api;

import java.util.Collection;

/**
 * An Agile service answered with errors.
 */
public class AgileServiceOutcomeException extends Exception {
    public AgileServiceOutcomeException(final Collection<String> errors) {
        super("Agile service outcome has errors: " + errors);
    }
}
