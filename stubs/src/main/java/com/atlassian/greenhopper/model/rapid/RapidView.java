// Stand-in for the Agile add-on's board (rapid view).
package com.atlassian.greenhopper.model.rapid;

public class RapidView {
    private final Long id;
    private final String name;
    private final Long savedFilterId;
    private final boolean sprintSupportEnabled;

    public RapidView(final Long id, final String name, final Long savedFilterId, final boolean sprintSupportEnabled) {
        this.id = id;
        this.name = name;
        this.savedFilterId = savedFilterId;
        this.sprintSupportEnabled = sprintSupportEnabled;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getSavedFilterId() {
        return savedFilterId;
    }

    public boolean isSprintSupportEnabled() {
        return sprintSupportEnabled;
    }
}
