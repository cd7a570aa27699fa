/*
 * Interfaces connecting the station-selection screen and its presenter: the activity implements
 * View, its view holders implement the two row-view interfaces, and the presenter implements
 * Presenter and JitStationListPresenter, so the list adapter can ask the presenter for counts,
 * types, bindings and clicks.
 */
package com.quaderix.plugshare.ui.pspayment.eu.stationselection;

import com.brarator.plugshare.data.model.pwps.JitOutlet;

public class StationSelectionContract {

  interface JitHeaderListItemView {
    void setStationName(String stationName);
  }

  interface JitOutletListItemView {
    void setConnectorImage(int imageResId);

    void setConnectorName(String connectorName);

    void setCostDescription(String rawCostDescription);

    void setOutletName(String outletName);

    void setPowerLevel(Double kilowatts);

    void setStatus(String status);
  }

  /**
   * Position arguments index the presenter's flattened list of header and outlet rows.
   */
  interface JitStationListPresenter {
    int getItemCount();

    int getViewType(int position);

    void onBindJitHeaderViewHolder(StationSelectionActivity.JitHeaderViewHolder viewHolder, int position);

    void onBindJitOutletViewHolder(StationSelectionActivity.JitOutletViewHolder viewHolder, int position);

    void onOutletListItemClicked(int position);
  }

  interface Presenter {
    void refreshJitStations();

    void start();
  }

  interface View {
    void displayJitStationList();

    void onStationSelected(JitOutlet jitOutlet);

    void showError(String error);

    void showLoadingProgressSpinner(boolean show);
  }
}
