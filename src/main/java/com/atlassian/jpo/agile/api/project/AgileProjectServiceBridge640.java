/*
 * Creates a scrum project by calling a project service that is looked up by bundle key and service
 * name. The caller's ApplicationUser is adapted to the directory user form that this service
 * takes. The call is wrapped in an action handed to a shared outcome handler. One callback invokes
 * the service and returns its outcome, and the other maps the outcome's value to the returned
 * Project unchanged.
 */
package com.atlassian.jpo.agile.api.project;

import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.greenhopper.service.project.ProjectService;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.ApplicationUsers;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.agile.api.service.ServiceOutcomeHandlerAction;
import com.atlassian.jpo.agile.api.service.UnsafeBundleServiceServiceOutcomeHandler;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The supported-versions annotation limits this bridge to versions below 6.6.11, exclusive.
 */
@Component(value = "com.atlassian.jpo.agile.api.project.AgileProjectServiceBridge640")
@SupportedVersions (maxExclusive = "6.6.11")
public class AgileProjectServiceBridge640 implements AgileProjectServiceBridge
{
    // Built once in the constructor and shared by every call; being final, it stays bound to the
    // same service lookup.
    private final UnsafeBundleServiceServiceOutcomeHandler serviceOutcomeHandler;

    @Autowired
    public AgileProjectServiceBridge640(BundleServiceAccessorProvider bundleServiceAccessorProvider)
    {
        // The service is found by a bundle key plus a service name, given as the two string
        // arguments, rather than by interface name.
        this.serviceOutcomeHandler = new UnsafeBundleServiceServiceOutcomeHandler(bundleServiceAccessorProvider,
                                                                                  "com.pyxis.greenhopper.jira",
                                                                                  "projectServiceImpl");
    }

    /**
     * Creates an agile project.
     *
     * @return Project - the newly created agile project
     */
    public Project createScrumProject(final ApplicationUser user,
                                      final String name,
                                      final String key,
                                      final String description,
                                      final String leadUserName,
                                      final String url,
                                      final Long assigneeType,
                                      final Long avatarId) throws AgileNotAvailableException, AgileServiceOutcomeException
    {
        // ServiceOutcome is used without a type argument, and its value is declared as Project
        // only through the action's type arguments.
        return serviceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<ProjectService, ServiceOutcome, Project, Project>()
        {
            @Override
            public ServiceOutcome getServiceOutcome(ProjectService service)
            {
                // Every argument except the user is forwarded unchanged, including any nulls; the
                // user is converted because this service takes a directory user.
                return service.createProject(ApplicationUsers.toDirectoryUser(user),
                                             name,
                                             key,
                                             description,
                                             leadUserName,
                                             url,
                                             assigneeType,
                                             avatarId);
            }

            @Override
            public Project getResult(Project project)
            {
                // The created project is returned exactly as received.
                return project;
            }
        });
    }
}
