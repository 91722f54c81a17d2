/*
 * Immutable value for one board: the constructor stores id, name, filter id and type as given,
 * with no null checks, and each getter returns its field unchanged.
 */
package com.atlassian.jpo.agile.api.boards;

/**
 * An Agile board as read from the Agile add-on.
 */
public class DefaultAgileBoard implements AgileBoard {
    private final Long id;
    private final String name;
    private final Long filterId;
    private final Type type;

    public DefaultAgileBoard(final Long id, final String name, final Long filterId, final Type type) {
        this.id = id;
        this.name = name;
        this.filterId = filterId;
        this.type = type;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Long getFilterId() {
        return filterId;
    }

    @Override
    public Type getType() {
        return type;
    }
}
