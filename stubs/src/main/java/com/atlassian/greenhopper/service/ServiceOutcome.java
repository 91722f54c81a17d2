// Stand-in for the Agile add-on's ServiceOutcome: a value, or a list of error keys.
package com.atlassian.greenhopper.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ServiceOutcome<T> {
    private final T value;
    private final List<String> errors;

    private ServiceOutcome(final T value, final List<String> errors) {
        this.value = value;
        this.errors = errors;
    }

    public static <T> ServiceOutcome<T> ok(final T value) {
        return new ServiceOutcome<T>(value, Collections.<String>emptyList());
    }

    public static <T> ServiceOutcome<T> error(final String... errorKeys) {
        return new ServiceOutcome<T>(null, Arrays.asList(errorKeys));
    }

    public boolean isValid() {
        return errors.isEmpty();
    }

    public T getValue() {
        return value;
    }

    public List<String> getErrors() {
        return errors;
    }
}
