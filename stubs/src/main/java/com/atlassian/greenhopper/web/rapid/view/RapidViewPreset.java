// Stand-in for the Agile add-on's board presets.
package com.atlassian.greenhopper.web.rapid.view;

public enum RapidViewPreset {
    SCRUM,
    KANBAN
}
