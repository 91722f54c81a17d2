/*
 * Adapts the board operations of the agile plugin's rapid view service to the AgileBoard
 * interface: create, delete, look up with or without a permission check, and search by name. Each
 * public method hands an anonymous ServiceOutcomeHandlerAction to one shared
 * UnsafeBundleServiceServiceOutcomeHandler. In that action, getServiceOutcome makes the service
 * call and getResult turns the returned RapidView data into DefaultAgileBoard values. The two
 * lookups override handleErrors so that a lone not-found error becomes an absent Optional instead
 * of an exception. Two private helpers map a requested type forward to a preset and read a board's
 * type back from its sprint support.
 */
package com.atlassian.jpo.agile.api.boards;

import com.atlassian.greenhopper.model.rapid.RapidView;
import com.atlassian.greenhopper.service.ServiceOutcome;
import com.atlassian.greenhopper.service.rapid.view.RapidViewService;
import com.atlassian.greenhopper.web.rapid.view.RapidViewPreset;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.ApplicationUsers;
import com.atlassian.jpo.agile.api.AgileNotAvailableException;
import com.atlassian.jpo.agile.api.AgileServiceOutcomeException;
import com.atlassian.jpo.agile.api.service.ServiceOutcomeHandlerAction;
import com.atlassian.jpo.agile.api.service.UnsafeBundleServiceServiceOutcomeHandler;
import com.atlassian.jpo.apis.SupportedVersions;
import com.atlassian.jpo.apis.plugins.access.BundleServiceAccessorProvider;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Version 6.4.0 of Agile Board Service Bridge.
 */
@Component ("com.atlassian.jpo.agile.api.boards.AgileBoardServiceBridge640")
@SupportedVersions (maxExclusive = "6.7.0")
public class AgileBoardServiceBridge640 implements AgileBoardServiceBridge {
    // Component name that the handler, together with the plugin key below, uses to locate the
    // rapid view service inside the agile plugin's bundle.
    private static final String RAPID_VIEW_SERVICE_COMPONENT_NAME = "rapidViewServiceImpl";
    // Error key the service reports when a board id has no board; the two lookups match on it to
    // return absent.
    private static final String RAPID_VIEW_NOT_FOUND_ERROR_KEY = "gh.rapid.view.error.noview";

    // Built once in the constructor and shared by every operation; each call passes it a fresh
    // action object, so the bridge keeps no other state.
    private final UnsafeBundleServiceServiceOutcomeHandler serviceOutcomeHandler;

    @Autowired
    public AgileBoardServiceBridge640(final BundleServiceAccessorProvider bundleServiceAccessorProvider) {
        this.serviceOutcomeHandler = new UnsafeBundleServiceServiceOutcomeHandler(bundleServiceAccessorProvider, "com.pyxis.greenhopper.jira", RAPID_VIEW_SERVICE_COMPONENT_NAME);
    }

    @Override
    public void deleteAgileBoard(final ApplicationUser applicationUser, final long boardId) throws AgileServiceOutcomeException, AgileNotAvailableException {
        // The action's value types are Void, so getResult just passes back its null argument and
        // the method reports failure only through the handler's exceptions.
        serviceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<RapidViewService, ServiceOutcome, Void, Void>() {
            @Override
            public ServiceOutcome getServiceOutcome(final RapidViewService rapidViewService) {
                // The service takes the older directory user type, so the ApplicationUser is
                // converted on each call, as in the other user-scoped operations.
                return rapidViewService.delete(ApplicationUsers.toDirectoryUser(applicationUser), boardId);
            }

            @Override
            public Void getResult(final Void nothing) {
                return nothing;
            }
        });
    }

    @Override
    public AgileBoard createAgileBoard(final ApplicationUser applicationUser, final String name, final Long filterId, final AgileBoard.Type type) throws AgileServiceOutcomeException, AgileNotAvailableException {
        return serviceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<RapidViewService, ServiceOutcome, RapidView, AgileBoard>() {
            @Override
            public ServiceOutcome getServiceOutcome(final RapidViewService rapidViewService) {
                // An unmapped type throws IllegalArgumentException before the service is called.
                return rapidViewService.create(ApplicationUsers.toDirectoryUser(applicationUser), name, filterId, getRapidViewPreset(type));
            }

            @Override
            public AgileBoard getResult(final RapidView rapidView) {
                // The returned board's type is read from the created view's sprint support instead
                // of being copied from the requested type, so it reflects what the service
                // actually built.
                return new DefaultAgileBoard(rapidView.getId(), rapidView.getName(), rapidView.getSavedFilterId(), getAgileBoardType(rapidView));
            }
        });
    }

    @Override
    public Optional<AgileBoard> getAgileBoard(final ApplicationUser applicationUser, final long boardID) throws AgileServiceOutcomeException, AgileNotAvailableException {
        return serviceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<RapidViewService, ServiceOutcome, RapidView, Optional<AgileBoard>>() {

            @Override
            public ServiceOutcome getServiceOutcome(final RapidViewService rapidViewService) {
                // Visibility is checked for the given user, unlike the override lookup below,
                // which takes no user.
                return rapidViewService.getRapidView(ApplicationUsers.toDirectoryUser(applicationUser), boardID);
            }

            @Override
            public Optional<AgileBoard> getResult(final RapidView rapidView) {
                return Optional.of(new DefaultAgileBoard(rapidView.getId(), rapidView.getName(), rapidView.getSavedFilterId(), getAgileBoardType(rapidView)));
            }

            @Override
            public Optional<AgileBoard> handleErrors(final ServiceOutcome serviceOutcome) throws AgileServiceOutcomeException {
                // Only an outcome whose single error is the not-found key counts as a missing
                // board; not-found mixed with other errors, or any other error, goes to the
                // default handling.
                if (hasSingleError(serviceOutcome, RAPID_VIEW_NOT_FOUND_ERROR_KEY)) {
                    return Optional.absent();
                }
                return super.handleErrors(serviceOutcome);
            }
        });
    }

    @Override
    public Optional<AgileBoard> getAgileBoardWithoutPermissionCheck(final long boardId) throws AgileServiceOutcomeException, AgileNotAvailableException {
        return serviceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<RapidViewService, ServiceOutcome, RapidView, Optional<AgileBoard>>() {
            @Override
            public ServiceOutcome getServiceOutcome(final RapidViewService rapidViewService) {
                // No user is passed, so no visibility check applies; not-found is still mapped to
                // absent, as in getAgileBoard.
                return rapidViewService.getRapidViewOverrideSecurity(boardId);
            }

            @Override
            public Optional<AgileBoard> getResult(final RapidView rapidView) {
                return Optional.of(new DefaultAgileBoard(rapidView.getId(), rapidView.getName(), rapidView.getSavedFilterId(), getAgileBoardType(rapidView)));
            }

            @Override
            public Optional<AgileBoard> handleErrors(final ServiceOutcome serviceOutcome) throws AgileServiceOutcomeException {
                if (hasSingleError(serviceOutcome, RAPID_VIEW_NOT_FOUND_ERROR_KEY)) {
                    return Optional.absent();
                }
                return super.handleErrors(serviceOutcome);
            }
        });
    }

    @Override
    public List<AgileBoard> findAgileBoards(final ApplicationUser applicationUser, final String query) throws AgileServiceOutcomeException, AgileNotAvailableException {
        return serviceOutcomeHandler.forServiceAccessor(new ServiceOutcomeHandlerAction<RapidViewService, ServiceOutcome, List<RapidView>, List<AgileBoard>>() {
            @Override
            public ServiceOutcome getServiceOutcome(final RapidViewService rapidViewService) {
                // The service does the matching of the query against board names; an empty result
                // list yields an empty list here.
                return rapidViewService.findRapidViewsByName(ApplicationUsers.toDirectoryUser(applicationUser), query);
            }

            @Override
            public List<AgileBoard> getResult(final List<RapidView> rapidViews) {
                // newArrayList copies the lazy transform view at once, so each RapidView is
                // converted exactly once and the caller gets a modifiable list detached from the
                // service's list.
                return Lists.newArrayList(Iterables.transform(rapidViews, new Function<RapidView, AgileBoard>() {
                    @Override
                    public AgileBoard apply(@Nullable final RapidView rapidView) {
                        return new DefaultAgileBoard(rapidView.getId(), rapidView.getName(), rapidView.getSavedFilterId(), getAgileBoardType(rapidView));
                    }
                }));
            }
        });
    }

    // Only SCRUM and KANBAN map, any other type throws.
    private RapidViewPreset getRapidViewPreset(final AgileBoard.Type type) {
        // A null type makes the enum switch throw NullPointerException before the default branch
        // is reached.
        switch (type) {
            case SCRUM:
                return RapidViewPreset.SCRUM;
            case KANBAN:
                return RapidViewPreset.KANBAN;
            default:
                throw new IllegalArgumentException("Unknown AgileBoard.Type " + type);
        }
    }

    // Only two types can come out: sprint support on gives SCRUM and off gives KANBAN, so a board
    // created as KANBAN reads back as SCRUM if sprint support is later enabled on it.
    private AgileBoard.Type getAgileBoardType(RapidView rapidView) {
        return rapidView.isSprintSupportEnabled() ? AgileBoard.Type.SCRUM : AgileBoard.Type.KANBAN;
    }
}
