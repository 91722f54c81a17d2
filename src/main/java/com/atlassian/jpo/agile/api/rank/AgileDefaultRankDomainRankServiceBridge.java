/*
 * Declares ranking of issues by id in the default rank domain, each method free to throw any
 * Exception.
 */
package com.atlassian.jpo.agile.api.rank;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.List;

/**
 * Ranks issues.
 */
public interface AgileDefaultRankDomainRankServiceBridge
{
    AgileRankOperationResponse rankFirst(List<Long> issueIds) throws Exception;

    AgileRankOperationResponse rankLast(List<Long> issueIds) throws Exception;

    AgileRankOperationResponse rankBefore(List<Long> issueIds, long rankBeforeIssueId) throws Exception;

    AgileRankOperationResponse rankAfter(List<Long> issueIds, long rankAfterIssueId) throws Exception;

    /**
     * Under the test host this gives an empty list even for ids 1 and 2, so callers cannot count
     * on getting their ids back.
     */
    ImmutableList<Long> sort(Collection<Long> issueIds) throws Exception;

    ImmutableMap<Long, String> getRankValues(Collection<Long> issueIds) throws Exception;

    void delete(Long id) throws Exception;
}
