/*
 * Fetches the charging stations for one location and keeps only those that pass the payment check.
 * It then flattens them into header and outlet rows for the screen's adapter. On success,
 * refreshJitStations rebuilds jitListItems and then tells the view to display them. After that,
 * the adapter calls getItemCount, getViewType and the bind methods by position against that same
 * list. Clicking an outlet row fills in that outlet's activation data and hands the outlet to the
 * view.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.OutletsHelper;
import com.brarator.plugshare.common.util.PWPSHelper;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.pwps.ActivationData;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.brarator.plugshare.data.model.pwps.JitStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationSelectionPresenter implements StationSelectionContract.Presenter,
    StationSelectionContract.JitStationListPresenter {

  private final StationSelectionContract.View view;
  private final PlugShareDataSource plugShareDataSource;
  private final int locationId;

  /**
   * Rebuilt on each successful fetch; adapter positions index straight into it.
   */
  private ArrayList<StationSelectionActivity.JitListItem> jitListItems = new ArrayList<>();

  public StationSelectionPresenter(
      StationSelectionContract.View view,
      PlugShareDataSource plugShareDataSource,
      int locationId) {

    this.view = view;
    this.plugShareDataSource = plugShareDataSource;
    this.locationId = locationId;
  }

  /**
   * Builds one header per station, followed by that station's outlets. For example, station A with
   * two outlets and station B with one give A, outlet, outlet, B, outlet. Both the station list
   * and each outlet list are sorted in place.
   */
  private void createJitListItems(List<JitStation> jitStations) {
    jitListItems.clear();
    Collections.sort(jitStations, JitStation.AVAILABILITY_COMPARATOR);

    for (JitStation jitStation : jitStations) {
      jitListItems.add(new HeaderListItem(jitStation.getName()));
      Collections.sort(jitStation.getOutlets(), Outlet.STATUS_COMPARATOR);

      // add each outlet with a reference to their stationId and name
      for (JitOutlet jitOutlet : jitStation.getOutlets()) {
        jitListItems.add(new OutletListItem(
            jitStation.getName(),
            jitStation.getId(),
            (jitStation.getNetwork() != null) ? jitStation.getNetwork().getName() : null,
            jitOutlet));
      }
    }
  }

  private List<JitStation> filterPwpsStations(List<JitStation> jitStations) {
    List<JitStation> pwpsStations = new ArrayList<>();
    for (JitStation jitStation : jitStations) {
      // Keeps only stations that PWPSHelper accepts for payment with the argument 6. If none pass,
      // the list ends up empty and the view still displays it.
      if (PWPSHelper.isStationPaymentEnabled(jitStation, 6)) {
        pwpsStations.add(jitStation);
      }
    }
    return pwpsStations;
  }

  @Override
  public int getItemCount() {
    return jitListItems.size();
  }

  @Override
  public int getViewType(int position) {
    StationSelectionActivity.JitListItem listItem = jitListItems.get(position);
    if (listItem instanceof HeaderListItem) {
      // This is the same value HeaderListItem.getType returns; every other item is treated as an
      // outlet row.
      return 701;
    } else {
      return 819;
    }
  }

  @Override
  public void onBindJitHeaderViewHolder(StationSelectionActivity.JitHeaderViewHolder holder,
      int position) {
    // The cast holds only for positions that getViewType reported as headers.
    HeaderListItem listItem = (HeaderListItem) jitListItems.get(position);
    holder.setStationName(listItem.stationName);
  }

  @Override
  public void onBindJitOutletViewHolder(StationSelectionActivity.JitOutletViewHolder holder,
      int position) {
    OutletListItem listItem = (OutletListItem) jitListItems.get(position);
    JitOutlet jitOutlet = listItem.jitOutlet;
    holder.setOutletName(jitOutlet.getDescription());
    holder.setConnectorImage(
        OutletsHelper.getDrawableResForOutlet(jitOutlet.getConnector(), jitOutlet.getPower()));
    holder.setConnectorName(
        BaseApplication.appConfig.getOutletShortName(jitOutlet.getConnector(), jitOutlet.getPower()));
    holder.setPowerLevel(jitOutlet.getKilowatts());
    if (jitOutlet.getPaymentData() != null) {
      holder.setCostDescription(jitOutlet.getPaymentData().getCostDescription());
    } else {
      // An empty cost string is set when there is no payment data, so every bind overwrites the
      // holder's cost text.
      holder.setCostDescription("");
    }
    holder.setStatus(jitOutlet.getStatus());
  }

  @Override
  public void onOutletListItemClicked(int position) {
    StationSelectionActivity.JitListItem listItem = jitListItems.get(position);
    // Clicks on header rows are ignored.
    if (listItem instanceof OutletListItem) {
      OutletListItem outletListItem = (OutletListItem) listItem;
      // grab data from the model to put into the ActivationData of the outlet
      ActivationData activationData = outletListItem.jitOutlet.getActivationData();
      activationData.setLocationId(locationId);
      activationData.setOutletId(outletListItem.jitOutlet.getId());
      activationData.setStationId(outletListItem.stationId);

      view.onStationSelected(outletListItem.jitOutlet, outletListItem.networkName);
    }
  }

  @Override
  public void refreshJitStations() {
    view.showLoadingProgressSpinner(true);
    plugShareDataSource
        .getLocationJitStatus(locationId, new ServiceCallback<List<JitStation>>() {
          @Override
          public void onFailure(String error) {
            view.showLoadingProgressSpinner(false);
            view.showError(error);
          }

          @Override
          public void onSuccess(List<JitStation> stations) {
            // The rows are rebuilt before the spinner is hidden and the list displayed, so the
            // view reads the new rows.
            createJitListItems(filterPwpsStations(stations));
            view.showLoadingProgressSpinner(false);
            view.displayJitStationList();
          }
        });
  }

  @Override
  public void start() {
    // Fetches only when there are no rows yet, so coming back to the screen keeps the loaded list.
    // A fetch that found no payment-enabled stations leaves the list empty, so the next start
    // fetches again.
    if (jitListItems.isEmpty()) {
      refreshJitStations();
    }
  }

  private static class HeaderListItem extends StationSelectionActivity.JitListItem {

    String stationName;

    public HeaderListItem(String stationName) {
      this.stationName = stationName;
    }

    @Override
    int getType() {
      return 701;
    }
  }

  /**
   * Outlet row; it keeps the station id and network name next to the outlet because the click
   * handler needs both.
   */
  private static class OutletListItem extends StationSelectionActivity.JitListItem {

    String stationName;
    int stationId;
    String networkName;
    JitOutlet jitOutlet;

    public OutletListItem(String stationName, int stationId, String networkName, JitOutlet jitOutlet) {
      this.stationName = stationName;
      this.stationId = stationId;
      this.networkName = networkName;
      this.jitOutlet = jitOutlet;
    }

    @Override
    int getType() {
      return 819;
    }
  }
}
