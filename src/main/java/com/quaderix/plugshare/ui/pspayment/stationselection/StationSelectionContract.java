/*
 * Defines the interfaces the station selection screen and its presenter use to talk to each other.
 * The screen shows the list, the spinner, errors and the chosen outlet. One presenter loads
 * stations, and another feeds the list adapter by position. The two row views receive header and
 * outlet details.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection;

import com.brarator.plugshare.data.model.pwps.JitOutlet;

public class StationSelectionContract {

  interface View {

    void displayJitStationList();

    void showLoadingProgressSpinner(boolean show);

    void showError(String message);

    void onStationSelected(JitOutlet selectedOutlet, String networkName);

  }

  interface JitStationListPresenter {

    int getItemCount();

    /**
     * Returns the kind of row at a position, which decides which bind method the adapter calls for
     * it.
     */
    int getViewType(int position);

    void onBindJitHeaderViewHolder(StationSelectionActivity.JitHeaderViewHolder holder,
        int position);

    void onBindJitOutletViewHolder(StationSelectionActivity.JitOutletViewHolder holder,
        int position);

    void onOutletListItemClicked(int position);

  }

  interface Presenter {

    void refreshJitStations();

    void start();
  }

  interface JitHeaderListItemView {

    void setStationName(String stationName);
  }

  interface JitOutletListItemView {

    void setOutletName(String outletName);

    void setStatus(String statusPlainText);

    void setCostDescription(String costDescription);

    void setPowerLevel(Double kiloWatts);

    void setConnectorName(String connectorName);

    void setConnectorImage(int connectorResourceId);
  }
}
