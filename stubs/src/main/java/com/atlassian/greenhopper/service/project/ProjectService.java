// Stand-in for the Agile add-on's project service, keeping the projects in memory.
package com.atlassian.greenhopper.service.project;

import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.DirectoryUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProjectService {
    private final Map<String, Project> projects = new ConcurrentHashMap<String, Project>();

    public ServiceOutcome<Project> createProject(final DirectoryUser user, final String name, final String key, final String description,
                                                 final String leadUserName, final String url, final Long assigneeType, final Long avatarId) {
        // This stub builds the project from its key and name only and ignores the description,
        // lead, URL, assignee type and avatar, which the real service passes on when it creates
        // the project.
        final Project project = new Project(key, name);
        if (projects.putIfAbsent(key, project) != null) {
            return ServiceOutcome.error("gh.project.error.key.taken");
        }
        return ServiceOutcome.ok(project);
    }
}
