package com.atlassian.jpo.agile.api.service;

import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;

/**
 * One call of an Agile service: the call itself, the mapping of its value, and what its errors
 * become.
 */
public abstract class ServiceOutcomeHandlerAction<S, O extends ServiceOutcome, R, T> {
    public abstract O getServiceOutcome(S service);

    public abstract T getResult(R serviceOutcomeResult);

    public T handleErrors(final O serviceOutcome) throws AgileServiceOutcomeException {
        throw new AgileServiceOutcomeException(serviceOutcome.getErrors());
    }

    protected boolean hasSingleError(final O serviceOutcome, final String errorKey) {
        return serviceOutcome.getErrors().size() == 1 && serviceOutcome.getErrors().contains(errorKey);
    }
}
