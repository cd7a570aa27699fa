/*
 * Backs the warnings dialog list with a fixed list of warnings kept in their given order.
 * Positions index the list directly and the count is its size. Binding a row sends the warning's
 * type and its start and end location names to the row view.
 */
package com.quaderix.plugshare.ui.tripplanner.tripoverview;

import com.quaderix.plugshare.core.data.model.trips.TripWarning;

import java.util.List;

public class WarningsDialogPresenter implements WarningsDialogContract.WarningsListPresenter {
    /**
     * The list is held as passed in, and rows follow its order.
     */
    private final List<TripWarning> warnings;

    public WarningsDialogPresenter(List<TripWarning> warnings) {
        this.warnings = warnings;
    }

    @Override public void bindWarningsListViewHolder(int position,
            WarningsDialogContract.WarningsListView view) {
        TripWarning warning = warnings.get(position);
        view.setWarningType(warning.getWarningType());
        view.setStartEndLocations(warning.getStartLocation().getName(),
                warning.getEndLocation().getName());
    }

    @Override public TripWarning getItem(int position) {
        return warnings.get(position);
    }

    @Override public int getWarningsCount() {
        return warnings.size();
    }
}
