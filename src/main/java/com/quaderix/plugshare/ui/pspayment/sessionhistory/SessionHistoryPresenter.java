/*
 * Holds the charging-session list for the history screen and fetches it from the data source in
 * pages of 20. loadInitial clears the list and fetches from position 0, and loadNextPage appends
 * from nextStartingPosition when the view reports the footer is visible. After a full page, a
 * blank ChargingSession sits at the end of the list as a footer placeholder, and morePages marks
 * it so getItemViewType reports the footer type. Both loaders share requestInProgress, so only one
 * fetch is outstanding at a time. start() records the active session id that item clicks compare
 * against.
 */
package com.quaderix.plugshare.ui.pspayment.sessionhistory;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionHistoryPresenter implements SessionHistoryContract.Presenter, SessionHistoryContract.ChargingHistoryListPresenter {
    private static final int PAGE_SIZE = 20;

    private final PlugShareDataSource repository;
    private final SessionHistoryContract.View view;
    private final ActiveChargingSessionMonitor activeChargingSessionMonitor;
    /**
     * Offset of the next page to request, advanced by 20 after each full page.
     */
    private int nextStartingPosition = 0;
    /**
     * Set before a fetch and cleared in each callback path; while true, both loaders return at
     * once.
     */
    private boolean requestInProgress;
    /**
     * Sessions in the order received, plus one trailing blank footer entry whenever morePages is
     * true.
     */
    private final List<ChargingSession> chargingSessions = new ArrayList<>();
    private boolean morePages;

    /**
     * Id of the session the monitor is tracking, captured in start(); 0 until start() runs.
     */
    private int activeSessionId;

    public SessionHistoryPresenter(SessionHistoryContract.View view,
                                   PlugShareDataSource repository,
                                   ActiveChargingSessionMonitor activeChargingSessionMonitor) {
        this.view = view;
        this.repository = repository;
        this.activeChargingSessionMonitor = activeChargingSessionMonitor;
    }

    private void loadNextPage() {
        if (requestInProgress) return;

        requestInProgress = true;

        repository.getChargingSessionHistory(nextStartingPosition,
                PAGE_SIZE,
                new ServiceCallback<List<ChargingSession>>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        // show error message
                        view.showLoadingNextPageError();
                        requestInProgress = false;
                    }

                    @Override
                    public void onSuccess(List<ChargingSession> result) {
                        // remove footer item
                        int lastIdx = chargingSessions.size() - 1;
                        // Takes the last entry to be the footer: onPositionScrolled calls this
                        // only while morePages is true, which means a footer was appended.
                        chargingSessions.remove(lastIdx);
                        // add all items to set
                        chargingSessions.addAll(result);
                        // Only a page of exactly PAGE_SIZE is taken as a sign that more may
                        // follow; in that case the footer is appended again after the new items.
                        if (result.size() == PAGE_SIZE) {
                            nextStartingPosition += 20;
                            chargingSessions.add(new ChargingSession()); // footer
                            morePages = true;
                        } else {
                            morePages = false;
                        }
                        requestInProgress = false;
                        // tell view to add all new items
                        view.notifyChargingHistoryPageAdded(lastIdx, result.size());
                    }
                });
    }

    /**
     * Formats in the device's default locale, with a medium date and a short time.
     */
    private String makeDateString(Date date) {
        // create date time string with medium date and short time
        DateFormat dateInstance = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.SHORT);
        return dateInstance.format(date);
    }

    // view item methods
    @Override
    public int getItemCount() {
        return chargingSessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last entry, and only while morePages is true, is the footer; every other
        // position is a normal row.
        if (morePages && position == chargingSessions.size() - 1) {
            return SessionHistoryActivity.ChargingSessionListAdapter.VIEW_TYPE_FOOTER;
        } else {
            return SessionHistoryActivity.ChargingSessionListAdapter.VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public void loadInitial() {
        // Shares the in-progress guard with loadNextPage, so a retry tapped while a page fetch is
        // running is ignored.
        if (requestInProgress) return;
        requestInProgress = true;

        view.showLoadingSpinner(true);

        // clear sessions
        chargingSessions.clear();
        nextStartingPosition = 0;

        repository.getChargingSessionHistory(nextStartingPosition,
                PAGE_SIZE,
                new ServiceCallback<List<ChargingSession>>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        requestInProgress = false;
                        // stop progress spinner in toolbar
                        view.showLoadingSpinner(false);
                        // show error fetching initial sessions error message
                        view.showLoadInitialChargingHistoryError(errorMessage);
                    }

                    @Override
                    public void onSuccess(final List<ChargingSession> result) {
                        // An empty first page leaves the list empty, so the next start() on resume
                        // tries loading again.
                        if (result.isEmpty()) {
                            // user has no history of charging sessions
                            view.displayEmptyView();
                        } else {
                            // add items, set up recycler view
                            chargingSessions.addAll(result);
                            // Example: 20 results give 21 entries with the footer at index 20 and
                            // nextStartingPosition 20, while 12 results give 12 entries and no
                            // footer.
                            if (result.size() == PAGE_SIZE) {
                                // add footer item
                                morePages = true;
                                nextStartingPosition += 20;
                                chargingSessions.add(new ChargingSession()); // footer item
                            } else {
                                morePages = false;
                            }
                            view.displayChargingHistoryList();
                        }
                        requestInProgress = false;
                        // stop progress spinner in toolbar
                        view.showLoadingSpinner(false);
                    }
                });
    }

    @Override
    public void onBindViewHolder(SessionHistoryActivity.ViewHolder viewHolder, int position) {
        // Never reached for the footer, since the adapter binds only ViewHolder instances, so each
        // entry here is a real session.
        ChargingSession chargingSession = chargingSessions.get(position);
        // A null location clears the name text for this row.
        if (chargingSession.getLocation() != null) {
            viewHolder.setLocationName(chargingSession.getLocation().getName());
        } else {
            viewHolder.setLocationName("");
        }
        viewHolder.setCost(chargingSession.getFormattedCost());
        viewHolder.setDate(makeDateString(chargingSession.getCreatedAt()));
        viewHolder.setEnergyAdded(chargingSession.getWattHours());
        // A fault takes precedence over the CHARGING status; any other status hides the label.
        if (chargingSession.hasFault()) {
            viewHolder.setStatus(R.string.fault, R.color.restricted_red);
            viewHolder.setStatusVisible(true);
        } else if (chargingSession.getStatus().equals("CHARGING")) {
            viewHolder.setStatus(R.string.session_status_charging, R.color.pwps_session_status_charging);
            viewHolder.setStatusVisible(true);
        } else {
            viewHolder.setStatusVisible(false);
        }
    }

    @Override
    public void onChargingSessionItemClicked(int position) {
        ChargingSession chargingSession = chargingSessions.get(position);
        // The session the monitor is tracking opens its live view; every other session opens by
        // id.
        if (chargingSession.getId() == activeSessionId) {
            view.startActiveChargingSessionView();
        } else {
            view.startChargingSessionView(chargingSession);
        }
    }

    @Override
    public void onPositionScrolled(int lastVisibleItemPos) {
        // Fires on each scroll that leaves the footer visible; the in-progress guard in
        // loadNextPage drops repeats until the fetch ends.
        if (this.morePages && lastVisibleItemPos == chargingSessions.size() - 1) {
            // scrolled to the end of current set of items
            // -> fetch more sessions
            loadNextPage();
        }
    }

    @Override
    public void start() {
        // Read on every resume, so clicks route by whichever session is being monitored at that
        // time.
        activeSessionId = activeChargingSessionMonitor.getMonitoredSessionId();

        if (chargingSessions.isEmpty()) {
            loadInitial();
        }
    }
}
