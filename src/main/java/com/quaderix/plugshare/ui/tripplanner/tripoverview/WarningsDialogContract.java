/*
 * Pairs the warnings dialog's row view, which shows a warning's type and its start and end names,
 * with the presenter that supplies the count, the items and the row binding.
 */
package com.quaderix.plugshare.ui.tripplanner.tripoverview;

import com.quaderix.plugshare.core.data.model.trips.TripWarning;

public class WarningsDialogContract {
    interface WarningsListView {
        void setStartEndLocations(String startName, String endName);

        void setWarningType(int warningType);
    }

    interface WarningsListPresenter {
        void bindWarningsListViewHolder(int position, WarningsDialogContract.WarningsListView view);

        TripWarning getItem(int position);

        int getWarningsCount();
    }
}
