// Stand-in for the host: it starts an OSGi framework, installs a stand-in of the Agile add-on
// (bundle key com.pyxis.greenhopper.jira) and loads this plug-in's Spring context, as the host's
// plug-in system would.
package com.atlassian.jira.plugin;

import com.atlassian.greenhopper.api.customfield.ManagedCustomFieldsService;
import com.atlassian.greenhopper.api.issuetype.ManagedIssueTypesService;
import com.atlassian.greenhopper.service.issuelink.EpicLinkTypeService;
import com.atlassian.greenhopper.service.issuelink.EpicService;
import com.atlassian.greenhopper.service.project.ProjectService;
import com.atlassian.greenhopper.service.rapid.view.RapidViewService;
import com.atlassian.greenhopper.service.sprint.SprintIssueService;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.user.ApplicationUser;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

public class PluginHost {
    public static final String AGILE_BUNDLE_KEY = "com.pyxis.greenhopper.jira";
    public static final List<String> AGILE_FIELD_NAMES = Arrays.asList("Epic Link", "Story Points", "Epic Name", "Rank", "Sprint");

    public final RapidViewService rapidViewService = new RapidViewService();
    public final ProjectService projectService = new ProjectService();
    public final SprintIssueService sprintIssueService = new SprintIssueService();
    public final EpicService epicService = new EpicService();
    public final EpicLinkTypeService epicLinkTypeService = new EpicLinkTypeService();
    public final ManagedIssueTypesService managedIssueTypesService = new ManagedIssueTypesService(new IssueType("Story"), new IssueType("Epic"));
    public final ManagedCustomFieldsService managedCustomFieldsService;

    private final JiraAuthenticationContext jiraAuthenticationContext = new JiraAuthenticationContext();
    private final Framework framework;
    private final GenericApplicationContext agileContext = new GenericApplicationContext();
    private final AnnotationConfigApplicationContext pluginContext = new AnnotationConfigApplicationContext();

    public PluginHost() throws Exception {
        this(true);
    }

    /**
     * @param withAgile whether the Agile add-on is installed
     * @param lackingFields the names of the custom fields that the Agile add-on lacks
     */
    public PluginHost(final boolean withAgile, final String... lackingFields) throws Exception {
        final List<CustomField> fields = new ArrayList<CustomField>();
        for (String name : AGILE_FIELD_NAMES) {
            if (!Arrays.asList(lackingFields).contains(name)) {
                fields.add(new CustomField(name));
            }
        }
        managedCustomFieldsService = new ManagedCustomFieldsService(fields.toArray(new CustomField[fields.size()]));

        final Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("plugin-host").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.init();
        framework.start();
        // The plug-in is given the framework's system bundle context rather than a context of its
        // own bundle, as it would have under the host, so its lookups and ungets of services run
        // as the system bundle.
        final BundleContext bundleContext = framework.getBundleContext();

        // No Agile bundle is installed here. Its two exported services and its application context
        // are registered below through the system bundle's context, whereas under the host they
        // would come from a separate bundle of their own.
        if (withAgile) {
            bundleContext.registerService(ManagedCustomFieldsService.class.getName(), managedCustomFieldsService, null);
            bundleContext.registerService(ManagedIssueTypesService.class.getName(), managedIssueTypesService, null);
            agileContext.getBeanFactory().registerSingleton("rapidViewServiceImpl", rapidViewService);
            agileContext.getBeanFactory().registerSingleton("projectServiceImpl", projectService);
            agileContext.getBeanFactory().registerSingleton("sprintIssueServiceImpl", sprintIssueService);
            agileContext.getBeanFactory().registerSingleton("epicServiceImpl", epicService);
            agileContext.getBeanFactory().registerSingleton("epicLinkTypeServiceImpl", epicLinkTypeService);
            agileContext.refresh();
            final Hashtable<String, Object> properties = new Hashtable<String, Object>();
            properties.put("org.springframework.context.service.name", AGILE_BUNDLE_KEY);
            bundleContext.registerService(ApplicationContext.class.getName(), agileContext, properties);
        }

        pluginContext.getBeanFactory().registerSingleton("bundleContext", bundleContext);
        pluginContext.getBeanFactory().registerSingleton("jiraAuthenticationContext", jiraAuthenticationContext);
        pluginContext.scan("com.atlassian.jpo");
        pluginContext.refresh();
    }

    /**
     * The plug-in's context, which holds the bridges.
     */
    public ApplicationContext getPluginContext() {
        return pluginContext;
    }

    public ApplicationUser signIn(final String userName) {
        final ApplicationUser user = new ApplicationUser(userName);
        // This sets one user that every thread sees, whereas the host's authentication context
        // holds the signed-in user per request thread.
        jiraAuthenticationContext.setUser(user);
        return user;
    }

    public void stop() throws Exception {
        pluginContext.close();
        agileContext.close();
        framework.stop();
        framework.waitForStop(10000);
    }

    public static void main(final String[] args) throws Exception {
        final PluginHost host = new PluginHost();
        try {
            System.out.println("Signed in: " + host.signIn("admin").getDirectoryUser().getName());
            for (String name : host.pluginContext.getBeanDefinitionNames()) {
                if (name.startsWith("com.atlassian.jpo.agile.api.")) {
                    System.out.println(name + " implements " + Arrays.toString(host.pluginContext.getBean(name).getClass().getInterfaces()));
                }
            }
        } finally {
            host.stop();
        }
    }
}
