package com.atlassian.jpo.agile.api.service;

import com.atlassian.jira.bc.ServiceOutcome;

/**
 * One call of an Agile service that answers with the host's ServiceOutcome, and the mapping of its
 * value.
 */
public interface JiraServiceOutcomeHandlerAction<S, R, T> {
    ServiceOutcome<R> getServiceOutcome(S service);

    T getResult(R serviceOutcomeResult);
}
