/*
 * Gives the version rank domain the same inert behaviour. The four ranking moves ignore both the
 * version ids and the target id and return AgileRankOperationResponse.EMPTY. sort and
 * getRankValues return empty immutable collections, and delete ignores its id.
 */
package com.atlassian.jpo.agile.api.rank;

import com.atlassian.jpo.apis.SupportedVersions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under its full class name, with 7.1.0 as the exclusive upper version
 * in SupportedVersions.
 */
@Component("com.atlassian.jpo.agile.api.rank.AgileVersionRankDomainRankServiceBridge640")
@SupportedVersions(maxExclusive = "7.1.0")
public class AgileVersionRankDomainRankServiceBridge640 implements AgileVersionDomainRankServiceBridge
{
    @Override
    public AgileRankOperationResponse rankFirst(List<Long> versionIds) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public AgileRankOperationResponse rankLast(List<Long> versionIds) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public AgileRankOperationResponse rankBefore(List<Long> versionIds, long rankBeforeVersionId) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public AgileRankOperationResponse rankAfter(List<Long> versionIds, long rankAfterVersionId) throws Exception
    {
        return AgileRankOperationResponse.EMPTY;
    }

    @Override
    public ImmutableList<Long> sort(Collection<Long> versionIds) throws Exception
    {
        return ImmutableList.<Long>builder().build();
    }

    @Override
    public ImmutableMap<Long, String> getRankValues(Collection<Long> versionIds) throws Exception
    {
        // No version id gets a rank string, so a caller that looks up any id in this map gets
        // null.
        return ImmutableMap.<Long, String>builder().build();
    }

    @Override
    public void delete(Long id) throws Exception {}
}
