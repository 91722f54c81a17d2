/*
 * Checks how the bridges surface failures, using three PluginHosts started once for the class: a
 * normal one, one lacking the Story Points field, and one without the Agile add-on. Each test
 * expects a specific exception type, or absent where an error maps to it.
 */
package com.atlassian.jpo.agile.api;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.plugin.PluginHost;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jpo.agile.api.boards.AgileBoardServiceBridge;
import com.atlassian.jpo.agile.api.customfields.AgileCustomFieldNotAvailableException;
import com.atlassian.jpo.agile.api.customfields.AgileCustomFieldServiceBridge;
import com.atlassian.jpo.agile.api.issuetypes.AgileIssueTypesServiceBridge;
import com.atlassian.jpo.agile.api.project.AgileProjectServiceBridge;
import com.atlassian.jpo.agile.api.sprints.AgileSprintIssueServiceBridge;
import com.google.common.collect.ImmutableSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What the bridges make of the Agile add-on's errors, of a field it lacks, and of its absence.
 */
public class AgileErrorPathsTest {
    private static PluginHost host;
    private static PluginHost hostLackingStoryPoints;
    private static PluginHost hostWithoutAgile;
    private static ApplicationUser user;

    @BeforeClass
    public static void startHosts() throws Exception {
        host = new PluginHost();
        user = host.signIn("admin");
        // lackingCustomFieldIsNamed expects Story Points to be reported missing on this host.
        hostLackingStoryPoints = new PluginHost(true, "Story Points");
        // No Agile service can be found on this host, so every route must fail as not available.
        hostWithoutAgile = new PluginHost(false);
    }

    @AfterClass
    public static void stopHosts() throws Exception {
        host.stop();
        hostLackingStoryPoints.stop();
        hostWithoutAgile.stop();
    }

    @Test
    public void unknownBoardIsAbsentUnlessOtherErrorsComeWithIt() throws Exception {
        final AgileBoardServiceBridge boards = host.getPluginContext().getBean(AgileBoardServiceBridge.class);
        // With a signed-in user, unknown id 999 reads as absent.
        assertFalse(boards.getAgileBoard(user, 999L).isPresent());
        try {
            // With a null user the call must throw instead, yet the message still names the noview
            // key, so the presence of that key alone must not give absent.
            boards.getAgileBoard(null, 999L);
            fail();
        } catch (AgileServiceOutcomeException e) {
            assertTrue(e.getMessage().contains("gh.rapid.view.error.noview"));
        }
    }

    @Test(expected = AgileServiceOutcomeException.class)
    public void projectKeyTakenThrows() throws Exception {
        final AgileProjectServiceBridge projects = host.getPluginContext().getBean(AgileProjectServiceBridge.class);
        // The first call takes key TAKEN; the second call, with the same key, must throw.
        projects.createScrumProject(user, "One", "TAKEN", null, "admin", null, null, null);
        projects.createScrumProject(user, "Two", "TAKEN", null, "admin", null, null, null);
    }

    @Test(expected = AgileServiceOutcomeException.class)
    public void unknownSprintThrows() throws Exception {
        // No sprint was added to this host, so id 404 is unknown.
        host.getPluginContext().getBean(AgileSprintIssueServiceBridge.class).moveIssuesToSprint(user, 404L, ImmutableSet.of(new Issue(1L, "PLAN-1")));
    }

    @Test
    public void lackingCustomFieldIsNamed() throws Exception {
        try {
            hostLackingStoryPoints.getPluginContext().getBean(AgileCustomFieldServiceBridge.class).getCustomFields();
            fail();
        } catch (AgileCustomFieldNotAvailableException e) {
            // The message must name the missing field, which AgileCustomFieldNotAvailableException
            // appends after its fixed prefix.
            assertTrue(e.getMessage().contains("Story Points"));
        }
    }

    @Test
    public void missingAgileIsNotAvailableThroughEveryWayIn() throws Exception {
        // Each call reaches the add-on by a different route, named in its fail message, and each
        // must report AgileNotAvailableException rather than some other failure.
        try {
            hostWithoutAgile.getPluginContext().getBean(AgileBoardServiceBridge.class).getAgileBoardWithoutPermissionCheck(1L);
            fail("unsafe handler");
        } catch (AgileNotAvailableException expected) {
        }
        try {
            hostWithoutAgile.getPluginContext().getBean(AgileIssueTypesServiceBridge.class).getEpicIssueType();
            fail("host outcome handler");
        } catch (AgileNotAvailableException expected) {
        }
        try {
            // Even a lookup of only the rank field must report the missing service as
            // AgileNotAvailableException.
            hostWithoutAgile.getPluginContext().getBean(AgileCustomFieldServiceBridge.class).getRankField();
            fail("accessor");
        } catch (AgileNotAvailableException expected) {
        }
    }
}
