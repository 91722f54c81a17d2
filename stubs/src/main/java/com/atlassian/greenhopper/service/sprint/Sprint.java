// Stand-in for the Agile add-on's Sprint.
package com.atlassian.greenhopper.service.sprint;

public class Sprint {
    private final Long id;
    private final boolean closed;

    private Sprint(final Long id, final boolean closed) {
        this.id = id;
        this.closed = closed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Long getId() {
        return id;
    }

    public boolean isClosed() {
        return closed;
    }

    public static class Builder {
        private Long id;
        private boolean closed;

        public Builder id(final Long id) {
            this.id = id;
            return this;
        }

        public Builder closed(final boolean closed) {
            this.closed = closed;
            return this;
        }

        public Sprint build() {
            return new Sprint(id, closed);
        }
    }
}
