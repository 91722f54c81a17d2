/*
 * Drives each bridge as a Spring bean from one PluginHost, started once for the class, and checks
 * the results against the host's own services. State is shared: boards, sprints and epic links
 * made in one test stay for the others. Test order is not fixed, so names, ids and queries are
 * chosen so they do not collide.
 */
package com.atlassian.jpo.agile.api;

import com.atlassian.greenhopper.service.sprint.Sprint;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.plugin.PluginHost;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jpo.agile.api.boards.AgileBoard;
import com.atlassian.jpo.agile.api.boards.AgileBoardServiceBridge;
import com.atlassian.jpo.agile.api.customfields.AgileCustomFieldServiceBridge;
import com.atlassian.jpo.agile.api.customfields.AgileCustomFields;
import com.atlassian.jpo.agile.api.issuelink.AgileEpicLinkManagerServiceBridge;
import com.atlassian.jpo.agile.api.issuelink.AgileEpicLinkTypeServiceBridge;
import com.atlassian.jpo.agile.api.issuetypes.AgileIssueTypesServiceBridge;
import com.atlassian.jpo.agile.api.project.AgileProjectServiceBridge;
import com.atlassian.jpo.agile.api.rank.AgileDefaultRankDomainRankServiceBridge;
import com.atlassian.jpo.agile.api.rank.AgileRankOperationResponse;
import com.atlassian.jpo.agile.api.rank.AgileVersionDomainRankServiceBridge;
import com.atlassian.jpo.agile.api.sprints.AgileSprintIssueServiceBridge;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each job of the bridges, through the plug-in as the host loads it.
 */
public class AgileBridgesTest {
    private static PluginHost host;
    private static ApplicationUser user;

    @BeforeClass
    public static void startHost() throws Exception {
        host = new PluginHost();
        // Every bridge call below acts as this signed-in admin.
        user = host.signIn("admin");
        // Sprint 1 is closed and sprint 2 open; movesIssuesToSprintAndBacklog relies on that
        // difference.
        host.sprintIssueService.addSprint(Sprint.builder().id(1L).closed(true).build());
        host.sprintIssueService.addSprint(Sprint.builder().id(2L).build());
    }

    @AfterClass
    public static void stopHost() throws Exception {
        host.stop();
    }

    /**
     * Bridges are fetched by interface from the plug-in's Spring context, so these tests go
     * through the implementation the plug-in wires.
     */
    private static <T> T bridge(final Class<T> type) {
        return host.getPluginContext().getBean(type);
    }

    @Test
    public void createsAndReadsBoards() throws Exception {
        final AgileBoardServiceBridge boards = bridge(AgileBoardServiceBridge.class);
        // Board ids come from the service, so later reads use the ids on the returned boards.
        final AgileBoard scrum = boards.createAgileBoard(user, "Team scrum", 10L, AgileBoard.Type.SCRUM);
        final AgileBoard kanban = boards.createAgileBoard(user, "Team kanban", 11L, AgileBoard.Type.KANBAN);

        // The scrum board is read with the permission check and the kanban board without it, so
        // both read paths are covered.
        assertEquals(AgileBoard.Type.SCRUM, boards.getAgileBoard(user, scrum.getId()).get().getType());
        final AgileBoard read = boards.getAgileBoardWithoutPermissionCheck(kanban.getId()).get();
        // All four fields are compared in one list, so a mismatch shows every value together.
        assertEquals(Arrays.asList(kanban.getId(), "Team kanban", 11L, AgileBoard.Type.KANBAN),
                Arrays.asList(read.getId(), read.getName(), read.getFilterId(), read.getType()));
    }

    @Test
    public void findsAndDeletesBoards() throws Exception {
        final AgileBoardServiceBridge boards = bridge(AgileBoardServiceBridge.class);
        final AgileBoard found = boards.createAgileBoard(user, "Release train", 12L, AgileBoard.Type.SCRUM);
        boards.createAgileBoard(user, "Support", 13L, AgileBoard.Type.KANBAN);

        // Among the boards any test here creates, only "Release train" contains "train", so
        // exactly one match is expected; a new board name containing that word would break this.
        final List<AgileBoard> result = boards.findAgileBoards(user, "train");
        assertEquals(1, result.size());
        assertEquals(found.getId(), result.get(0).getId());

        // After the delete, a read with the user gives absent rather than an exception.
        boards.deleteAgileBoard(user, found.getId());
        assertFalse(boards.getAgileBoard(user, found.getId()).isPresent());
    }

    @Test
    public void readsCustomFields() throws Exception {
        final AgileCustomFieldServiceBridge customFields = bridge(AgileCustomFieldServiceBridge.class);
        final AgileCustomFields fields = customFields.getCustomFields();
        // The list follows the order of PluginHost.AGILE_FIELD_NAMES, not the constructor's order,
        // so the list and that order must change together.
        final List<CustomField> read = Arrays.asList(fields.getEpicLinkField(), fields.getStoryPointsField(),
                fields.getEpicLabelField(), fields.getRankField(), fields.getSprintField());
        for (int i = 0; i < read.size(); i++) {
            assertEquals(PluginHost.AGILE_FIELD_NAMES.get(i), read.get(i).getName());
        }
        // The separate rank lookup is checked by the field's name.
        assertEquals("Rank", customFields.getRankField().getName());
    }

    @Test
    public void linksAndUnlinksEpic() throws Exception {
        final AgileEpicLinkManagerServiceBridge epicLinks = bridge(AgileEpicLinkManagerServiceBridge.class);
        // Issues are built directly from id and key, and the host's epic service is asked
        // afterwards what the bridge did.
        final Issue epic = new Issue(100L, "PLAN-1");
        final Issue story = new Issue(101L, "PLAN-2");

        epicLinks.associateIssueWithEpic(epic, story);
        // assertSame requires the very epic instance that was linked, not an equal copy.
        assertSame(epic, host.epicService.getEpic(story));
        epicLinks.removeIssueFromEpic(story);
        // Removing the link leaves the story with no epic, which reads as null.
        assertNull(host.epicService.getEpic(story));

        final AgileEpicLinkTypeServiceBridge linkTypes = bridge(AgileEpicLinkTypeServiceBridge.class);
        // Two calls must give the same link type instance.
        assertSame(linkTypes.getEpicLinkType(), linkTypes.getEpicLinkType());
    }

    @Test
    public void getsIssueTypes() throws Exception {
        final AgileIssueTypesServiceBridge issueTypes = bridge(AgileIssueTypesServiceBridge.class);
        assertEquals("Story", issueTypes.getStoryIssueType().getName());
        assertEquals("Epic", issueTypes.getEpicIssueType().getName());
    }

    @Test
    public void createsScrumProject() throws Exception {
        // Only key and name are checked; url and avatar id are null and the description is empty.
        final Project project = bridge(AgileProjectServiceBridge.class).createScrumProject(user, "Planning", "PLAN", "", "admin", null, 2L, null);
        assertEquals(Arrays.asList("PLAN", "Planning"), Arrays.asList(project.getKey(), project.getName()));
    }

    @Test
    public void rankBridgesDoNothing() throws Exception {
        final AgileDefaultRankDomainRankServiceBridge issues = bridge(AgileDefaultRankDomainRankServiceBridge.class);
        final AgileVersionDomainRankServiceBridge versions = bridge(AgileVersionDomainRankServiceBridge.class);
        final List<Long> ids = ImmutableList.of(1L, 2L);

        // The rank bridges give the shared EMPTY response, and empty sort and rank-value results,
        // even for ids 1 and 2.
        assertSame(AgileRankOperationResponse.EMPTY, issues.rankFirst(ids));
        assertSame(AgileRankOperationResponse.EMPTY, versions.rankAfter(ids, 3L));
        assertTrue(issues.sort(ids).isEmpty() && versions.sort(ids).isEmpty());
        assertTrue(issues.getRankValues(ids).isEmpty() && versions.getRankValues(ids).isEmpty());
    }

    @Test
    public void movesIssuesToSprintAndBacklog() throws Exception {
        final AgileSprintIssueServiceBridge sprints = bridge(AgileSprintIssueServiceBridge.class);
        final Issue first = new Issue(201L, "PLAN-3");
        final Issue second = new Issue(202L, "PLAN-4");
        final Issue closedOnly = new Issue(203L, "PLAN-5");

        // Open sprint 2 gets two issues; closed sprint 1 gets only PLAN-5.
        sprints.moveIssuesToSprint(user, 2L, ImmutableSet.of(first, second));
        sprints.moveIssuesToSprint(user, 1L, ImmutableSet.of(closedOnly));
        // second belongs to sprint 2 only.
        assertEquals(Collections.singletonList(2L), sprints.getSprintsForIssue(user, second));

        // Moving to the backlog empties first's sprints but leaves PLAN-5 in closed sprint 1, so
        // closed-sprint membership is expected to survive the move.
        sprints.moveIssuesToBacklog(user, ImmutableSet.of(first, closedOnly));
        assertTrue(sprints.getSprintsForIssue(user, first).isEmpty());
        assertEquals(Collections.singletonList(1L), sprints.getSprintsForIssue(user, closedOnly));
    }
}
