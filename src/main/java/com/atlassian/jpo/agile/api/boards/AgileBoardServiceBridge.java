/*
 * Declares the board operations that callers run as a given user, plus one read that takes no
 * user. Every method fails with AgileServiceOutcomeException when the service answers with errors,
 * or with AgileNotAvailableException when it cannot be reached or called.
 */
package com.atlassian.jpo.agile.api.boards;

import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.google.common.base.Optional;

import java.util.List;

/**
 * Creates, reads, finds and deletes Agile boards.
 */
public interface AgileBoardServiceBridge {
    /**
     * A deleted id then reads as absent from getAgileBoard, as findsAndDeletesBoards checks.
     */
    void deleteAgileBoard(ApplicationUser applicationUser, long boardId) throws AgileServiceOutcomeException, AgileNotAvailableException;

    AgileBoard createAgileBoard(ApplicationUser applicationUser, String name, Long filterId, AgileBoard.Type type) throws AgileServiceOutcomeException, AgileNotAvailableException;

    /**
     * With a signed-in user, an unknown id such as 999 gives absent rather than an error.
     */
    Optional<AgileBoard> getAgileBoard(ApplicationUser applicationUser, long boardID) throws AgileServiceOutcomeException, AgileNotAvailableException;

    Optional<AgileBoard> getAgileBoardWithoutPermissionCheck(long boardId) throws AgileServiceOutcomeException, AgileNotAvailableException;

    List<AgileBoard> findAgileBoards(ApplicationUser applicationUser, String query) throws AgileServiceOutcomeException, AgileNotAvailableException;
}
