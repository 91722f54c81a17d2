/*
 * Implements the default-rank-domain bridge so that no call reads or changes any order. The four
 * ranking moves return AgileRankOperationResponse.EMPTY, sort and getRankValues return empty
 * immutable collections, and delete does nothing. None of the methods touches its arguments, so
 * null, empty or duplicate id lists give the same empty results.
 */
package com.atlassian.jpo.agile.api.rank;

import com.atlassian.jpo.apis.SupportedVersions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under its full class name, and its SupportedVersions annotation
 * gives 7.1.0 as the exclusive upper version.
 */
@Component("com.atlassian.jpo.agile.api.rank.AgileRankServiceBridge640Rank")
@SupportedVersions(maxExclusive = "7.1.0")
public class AgileRankServiceBridge640Rank implements AgileDefaultRankDomainRankServiceBridge
{
    @Override
    public AgileRankOperationResponse rankFirst(List<Long> issueIds) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public AgileRankOperationResponse rankLast(List<Long> issueIds) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public AgileRankOperationResponse rankBefore(List<Long> issueIds, long rankBeforeIssueId) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public AgileRankOperationResponse rankAfter(List<Long> issueIds, long rankAfterIssueId) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public ImmutableList<Long> sort(Collection<Long> issueIds) throws Exception
    {
        // The list holds no ids, not even those passed in, so a caller gets an empty list rather
        // than its input order.
        return ImmutableList.<Long>builder().build();
    }

    @Override
    public ImmutableMap<Long, String> getRankValues(Collection<Long> issueIds) throws Exception
    {
        return ImmutableMap.<Long, String>builder().build();
    }

    @Override
    public void delete(Long id) throws Exception {}
}
