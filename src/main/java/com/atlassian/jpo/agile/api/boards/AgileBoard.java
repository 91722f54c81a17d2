/*
 * Read-only view of one board: its identity, name, filter id and whether it is scrum or kanban.
 */
package com.atlassian.jpo.agile.api.boards;

/**
 * An Agile board.
 */
public interface AgileBoard {
    enum Type {
        SCRUM,
        KANBAN
    }

    Long getId();

    String getName();

    Long getFilterId();

    Type getType();
}
