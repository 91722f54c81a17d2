package com.atlassian.jpo.apis.plugins.access;

/**
 * Work done with a service while a {@link BundleServiceAccessor} holds it.
 */
public interface ServiceCallback<S, R> {
    R perform(S service) throws Exception;
}
