// Stand-in for the host's ErrorCollection: the error messages of a call.
package com.atlassian.jira.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ErrorCollection {
    private final List<String> errorMessages = new ArrayList<String>();

    public void addErrorMessage(final String message) {
        errorMessages.add(message);
    }

    public boolean hasAnyErrors() {
        return !errorMessages.isEmpty();
    }

    public Collection<String> getErrorMessages() {
        return errorMessages;
    }
}
