// Stand-in for the Agile add-on's board service, keeping the boards in memory.
package com.atlassian.greenhopper.service.rapid.view;

import com.atlassian.greenhopper.model.rapid.RapidView;
import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.greenhopper.web.rapid.view.RapidViewPreset;
import com.atlassian.jira.user.DirectoryUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public class RapidViewService {
    private static final String NOT_FOUND = "gh.rapid.view.error.noview";
    private static final String NO_USER = "gh.rapid.view.error.nouser";

    private final Map<Long, RapidView> rapidViews = new ConcurrentSkipListMap<Long, RapidView>();
    private final AtomicLong nextId = new AtomicLong(1);

    public ServiceOutcome<RapidView> create(final DirectoryUser user, final String name, final Long filterId, final RapidViewPreset preset) {
        if (name == null || name.trim().isEmpty()) {
            return ServiceOutcome.error("gh.rapid.view.error.name.empty");
        }
        final RapidView rapidView = new RapidView(nextId.getAndIncrement(), name, filterId, preset == RapidViewPreset.SCRUM);
        rapidViews.put(rapidView.getId(), rapidView);
        return ServiceOutcome.ok(rapidView);
    }

    /**
     * Boards are shown to signed-in users only.
     */
    public ServiceOutcome<RapidView> getRapidView(final DirectoryUser user, final Long id) {
        if (user == null) {
            return rapidViews.containsKey(id) ? ServiceOutcome.<RapidView>error(NO_USER) : ServiceOutcome.<RapidView>error(NO_USER, NOT_FOUND);
        }
        return getRapidViewOverrideSecurity(id);
    }

    public ServiceOutcome<RapidView> getRapidViewOverrideSecurity(final Long id) {
        final RapidView rapidView = rapidViews.get(id);
        return rapidView == null ? ServiceOutcome.<RapidView>error(NOT_FOUND) : ServiceOutcome.ok(rapidView);
    }

    public ServiceOutcome<List<RapidView>> findRapidViewsByName(final DirectoryUser user, final String query) {
        final List<RapidView> found = new ArrayList<RapidView>();
        for (RapidView rapidView : rapidViews.values()) {
            if (rapidView.getName().contains(query)) {
                found.add(rapidView);
            }
        }
        return ServiceOutcome.ok(found);
    }

    public ServiceOutcome<Void> delete(final DirectoryUser user, final Long id) {
        return rapidViews.remove(id) == null ? ServiceOutcome.<Void>error(NOT_FOUND) : ServiceOutcome.<Void>ok(null);
    }
}
