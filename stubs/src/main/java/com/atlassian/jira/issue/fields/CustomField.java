// Stand-in for the host's CustomField: a plain value.
package com.atlassian.jira.issue.fields;

public class CustomField {
    private final String name;

    public CustomField(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
