/*
 * Drives the charging-history screen by loading sessions from the repository page by page and by
 * owning the list that backs the adapter. loadInitial clears the list and fetches the first page.
 * Whenever a page comes back full, a blank ChargingSession is appended as a placeholder for the
 * loading footer. onPositionScrolled calls loadNextPage once that footer is the last visible row,
 * and loadNextPage replaces the footer with the new page and reports the change to the view. Both
 * loaders share the requestInProgress flag, so only one fetch runs at a time.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionhistory;

import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionHistoryPresenter implements
        SessionHistoryContract.Presenter,
        SessionHistoryContract.ChargingHistoryListPresenter {
    /**
     * A page shorter than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private final SessionHistoryContract.View view;
    private final PlugShareDataSource repository;
    private final ActiveChargingSessionMonitor activeChargingSessionMonitor;

    /**
     * Offset of the next page to request; it advances only after a full page.
     */
    private int nextStartingPosition = 0;
    /**
     * Set true when a full page appends the footer placeholder, and false after a short page.
     */
    private boolean morePages;
    private List<ChargingSession> chargingSessions = new ArrayList<>();
    /**
     * Guards both loaders, so repeated scroll callbacks and Retry cannot start overlapping
     * fetches.
     */
    private boolean requestInProgress;
    private int activeSessionId;

    public SessionHistoryPresenter(SessionHistoryContract.View view, PlugShareDataSource repository,
                                   ActiveChargingSessionMonitor activeChargingSessionMonitor) {
        this.view = view;
        this.repository = repository;
        this.activeChargingSessionMonitor = activeChargingSessionMonitor;
    }

    @Override
    public void start() {
        // Read again on every start, so taps are compared against the session the monitor
        // currently watches.
        activeSessionId = activeChargingSessionMonitor.getMonitoredSessionId();

        // The loaded list is kept across resumes. It is still empty after an empty or failed first
        // load, so in those cases the next start loads again.
        if (chargingSessions.isEmpty()) {
            loadInitial();
        }
    }

    private void loadNextPage() {
        if (requestInProgress) return;
        requestInProgress = true;
        repository.getChargingSessionHistory(nextStartingPosition, PAGE_SIZE,
                new ServiceCallback<List<ChargingSession>>() {
            @Override
            public void onFailure(String error) {
                // The footer and the offset are left unchanged, so scrolling to the footer again
                // retries the same page.
                view.showLoadingNextPageError();
                requestInProgress = false;
            }

            @Override
            public void onSuccess(List<ChargingSession> pageData) {
                // The list still ends with the footer placeholder added by the previous full page,
                // so its index is size - 1, and the first new session takes over that slot.
                int lastLoadingFooterPos = chargingSessions.size() - 1;
                chargingSessions.remove(lastLoadingFooterPos);

                chargingSessions.addAll(pageData);
                // For example, with 20 sessions plus the footer (21 entries), a full page removes
                // the footer, adds 20 sessions and a new footer, giving 41 entries and a
                // nextStartingPosition of 40.
                if (pageData.size() == PAGE_SIZE) {
                    nextStartingPosition += PAGE_SIZE;
                    chargingSessions.add(new ChargingSession()); // add loading view item footer
                    morePages = true;
                } else {
                    morePages = false;
                }

                requestInProgress = false;

                view.notifyChargingHistoryPageAdded(lastLoadingFooterPos, pageData.size());
            }
        });
    }

    private String makeDateString(Date createDate) {
        // Formats a medium-length date with a short time in the default locale.
        return SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
                SimpleDateFormat.SHORT).format(createDate);
    }

    @Override
    public int getItemCount() {
        return chargingSessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last entry can be the footer, and only while more pages are expected.
        if (morePages && position == (chargingSessions.size() - 1)) {
            return SessionHistoryActivity.ChargingSessionListAdapter.VIEW_TYPE_FOOTER;
        } else {
            return SessionHistoryActivity.ChargingSessionListAdapter.VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public void loadInitial() {
        if (requestInProgress) return;
        requestInProgress = true;
        view.showLoadingSpinner(true);
        // The list is cleared before the request, so a failed load leaves it empty.
        chargingSessions.clear();
        nextStartingPosition = 0;

        repository.getChargingSessionHistory(nextStartingPosition, PAGE_SIZE,
                new ServiceCallback<List<ChargingSession>>() {
                    @Override
                    public void onFailure(String error) {
                        requestInProgress = false;
                        view.showLoadingSpinner(false);
                        view.showLoadInitialChargingHistoryError(error);
                    }

                    @Override
                    public void onSuccess(List<ChargingSession> pageData) {
                        // An empty first page shows the empty view, and no adapter is built for
                        // it.
                        if (pageData.isEmpty()) {
                            view.displayEmptyView();
                        } else {
                            chargingSessions.addAll(pageData);
                            if (pageData.size() == PAGE_SIZE) {
                                morePages = true;
                                nextStartingPosition += PAGE_SIZE;
                                chargingSessions.add(new ChargingSession()); // add loading view item footer
                            } else {
                                morePages = false;
                            }
                            view.displayChargingHistoryList();
                        }
                        requestInProgress = false;

                        view.showLoadingSpinner(false);
                    }
                });
    }

    @Override
    public void onBindViewHolder(SessionHistoryActivity.ViewHolder viewHolder, int position) {
        ChargingSession session = chargingSessions.get(position);
        // The location name is cleared when the session has no location.
        if (session.getLocation() != null) {
            viewHolder.setLocationName(session.getLocation().getName());
        } else {
            viewHolder.setLocationName("");
        }
        viewHolder.setCost(session.getFormattedCost());
        viewHolder.setDate(makeDateString(session.getCreatedAt()));
        viewHolder.setEnergyAdded(session.getWattHours());

        // A fault takes precedence over the CHARGING status, and any other status hides the label.
        if (session.hasFault()) {
            viewHolder.setStatus(R.string.fault,
                    R.color.restricted_red);
            viewHolder.setStatusVisible(true);
        } else if (session.getStatus().equals("CHARGING")) {
            viewHolder.setStatus(R.string.charging,
                    R.color.charging_green);
            viewHolder.setStatusVisible(true);
        } else {
            viewHolder.setStatusVisible(false);
        }
    }

    @Override
    public void onChargingSessionItemClicked(int position) {
        ChargingSession session = chargingSessions.get(position);

        // The session the monitor watches opens through the monitor's live status view, and any
        // other session opens the status screen by its id.
        if (session.getId() == activeSessionId) {
            view.startActiveChargingSessionView();
        } else {
            view.startChargingSessionView(session);
        }
    }

    @Override
    public void onPositionScrolled(int position) {
        // A load starts only when the footer placeholder is the last visible row, for example
        // position 20 in a list of 21 entries.
        if (morePages && position == (chargingSessions.size() - 1)) {
            loadNextPage();
        }
    }
}
