// Stand-in for fugue's Option: a value that may be absent.
package com.atlassian.fugue;

import java.util.NoSuchElementException;

/**
 * Lacks fugue's other members, such as map and getOrElse.
 */
public final class Option<T> {
    private static final Option<Object> NONE = new Option<Object>(null);

    private final T value;

    private Option(final T value) {
        this.value = value;
    }

    public static <T> Option<T> some(final T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new Option<T>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> none() {
        return (Option<T>) NONE;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("none");
        }
        return value;
    }
}
