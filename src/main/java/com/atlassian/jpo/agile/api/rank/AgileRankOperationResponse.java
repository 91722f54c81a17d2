package com.atlassian.jpo.agile.api.rank;

/**
 * The answer to a rank operation; EMPTY where nothing was ranked.
 */
public class AgileRankOperationResponse
{
    public static final AgileRankOperationResponse EMPTY = new AgileRankOperationResponse();
}
