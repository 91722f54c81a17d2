// Stand-in for the host's ServiceOutcome: a value, or the errors of the call.
package com.atlassian.jira.bc;

import com.atlassian.jira.util.ErrorCollection;

public class ServiceOutcome<T> {
    private final T returnedValue;
    private final ErrorCollection errorCollection;

    public ServiceOutcome(final T returnedValue, final ErrorCollection errorCollection) {
        this.returnedValue = returnedValue;
        this.errorCollection = errorCollection;
    }

    public T getReturnedValue() {
        return returnedValue;
    }

    public ErrorCollection getErrorCollection() {
        return errorCollection;
    }

    public boolean isValid() {
        return !errorCollection.hasAnyErrors();
    }
}
