package com.atlassian.jpo.agile.api;

/**
 * The Agile add-on, or the service asked of it, can't be reached.
 */
public class AgileNotAvailableException extends Exception {
    public AgileNotAvailableException(final Throwable cause) {
        super(cause);
    }
}
