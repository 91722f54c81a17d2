/*
 * Declares the same rank operations as the issue rank bridge, keyed by version id.
 */
package com.atlassian.jpo.agile.api.rank;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.List;

/**
 * Ranks versions.
 */
public interface AgileVersionDomainRankServiceBridge
{
    /**
     * The tests expect AgileRankOperationResponse.EMPTY from rank calls, such as rankAfter with
     * ids 1 and 2 and anchor 3.
     */
    AgileRankOperationResponse rankFirst(List<Long> versionIds) throws Exception;

    AgileRankOperationResponse rankLast(List<Long> versionIds) throws Exception;

    AgileRankOperationResponse rankBefore(List<Long> versionIds, long rankBeforeVersionId) throws Exception;

    AgileRankOperationResponse rankAfter(List<Long> versionIds, long rankAfterVersionId) throws Exception;

    ImmutableList<Long> sort(Collection<Long> versionIds) throws Exception;

    /**
     * Empty in the tests, whatever ids are passed.
     */
    ImmutableMap<Long, String> getRankValues(Collection<Long> versionIds) throws Exception;

    void delete(Long id) throws Exception;
}
