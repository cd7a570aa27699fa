/*
 * Loads the charging stations for one location, keeps those with payment enabled, and flattens
 * them into header and outlet rows that the activity's adapter reads by position. start fetches
 * only when the row list is empty. refreshJitStations shows the spinner and calls the data source;
 * on success it rebuilds the rows and tells the view to display them, and on failure it hides the
 * spinner and reports the error. Tapping an outlet row writes location, outlet and station ids
 * into that outlet's activation data and passes the outlet to the view.
 */
package com.quaderix.plugshare.ui.pspayment.eu.stationselection;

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

public class StationSelectionPresenter implements StationSelectionContract.Presenter, StationSelectionContract.JitStationListPresenter {

  private final PlugShareDataSource plugShareDataSource;
  private final int locationId;
  private final String psLocaleId;
  private final StationSelectionContract.View view;

  /**
   * Every list callback reads this list by adapter position; it is cleared and rebuilt on each
   * successful load.
   */
  private ArrayList<StationSelectionActivity.JitListItem> jitListItems = new ArrayList<>();

  public StationSelectionPresenter(StationSelectionContract.View view, PlugShareDataSource plugShareDataSource, int locationId,
    String psLocaleId) {
    this.view = view;
    this.plugShareDataSource = plugShareDataSource;
    this.locationId = locationId;
    this.psLocaleId = psLocaleId;
  }

  /**
   * Sorts stations and each station's outlets in place, then adds a header followed by that
   * station's outlets. For station A with two outlets and B with one, the rows are Header A, A1,
   * A2, Header B, B1, which gives positions 0 to 4 and a count of 5.
   */
  private void createJitListItems(List<JitStation> jitStations) {
    jitListItems.clear();
    Collections.sort(jitStations, JitStation.AVAILABILITY_COMPARATOR);
    for (JitStation jitStation : jitStations) {
      jitListItems.add(new HeaderListItem(jitStation.getName()));
      Collections.sort(jitStation.getOutlets(), Outlet.STATUS_COMPARATOR);
      for (JitOutlet jitOutlet : jitStation.getOutlets()) {
        jitListItems.add(new OutletListItem(jitStation.getName(), jitStation.getId(), jitOutlet));
      }
    }
  }

  /**
   * Returns a new list of the stations for which isStationPaymentEnabled(station, 6) is true, in
   * input order, without changing the input.
   */
  private List<JitStation> filterPwpsStations(List<JitStation> jitStations) {
    List<JitStation> filteredList = new ArrayList<>();
    for (JitStation jitStation : jitStations) {
      if (PWPSHelper.isStationPaymentEnabled(jitStation, 6)) {
        filteredList.add(jitStation);
      }
    }
    return filteredList;
  }

  @Override
  public int getItemCount() {
    return jitListItems.size();
  }

  /**
   * Anything that is not a header is reported as an outlet row.
   */
  @Override
  public int getViewType(int position) {
    StationSelectionActivity.JitListItem objectItem = jitListItems.get(position);
    if (objectItem instanceof HeaderListItem) {
      return StationSelectionActivity.JitListItem.TYPE_HEADER;
    }
    return StationSelectionActivity.JitListItem.TYPE_OUTLET;
  }

  @Override
  public void onBindJitHeaderViewHolder(StationSelectionActivity.JitHeaderViewHolder viewHolder, int position) {
    StationSelectionActivity.JitListItem jitListItem = jitListItems.get(position);
    HeaderListItem headerListItem = (HeaderListItem) jitListItem;
    viewHolder.setStationName(headerListItem.stationName);
  }

  @Override
  public void onBindJitOutletViewHolder(StationSelectionActivity.JitOutletViewHolder viewHolder, int position) {
    JitOutlet jitOutlet = ((OutletListItem) jitListItems.get(position)).jitOutlet;
    viewHolder.setOutletName(jitOutlet.getDescription());
    viewHolder.setConnectorImage(OutletsHelper.getDrawableResForOutlet(jitOutlet, psLocaleId));
    viewHolder.setConnectorName(BaseApplication.appDataController.getOutletShortName(jitOutlet));
    viewHolder.setPowerLevel(jitOutlet.getKilowatts());
    if (jitOutlet.getPaymentData() != null) {
      viewHolder.setCostDescription(jitOutlet.getPaymentData().getCostDescription());
    } else {
      viewHolder.setCostDescription("");
    }
    viewHolder.setStatus(jitOutlet.getStatus());
  }

  /**
   * Header rows ignore clicks. For an outlet, the ids are written into its ActivationData before
   * the view is notified, so the payment flow that receives the outlet already carries them.
   */
  @Override
  public void onOutletListItemClicked(int position) {
    StationSelectionActivity.JitListItem jitListItem = jitListItems.get(position);
    if (jitListItem instanceof OutletListItem) {
      OutletListItem outletListItem = (OutletListItem) jitListItem;
      ActivationData activationData = outletListItem.jitOutlet.getActivationData();
      activationData.setLocationId(locationId);
      activationData.setOutletId(outletListItem.jitOutlet.getId());
      activationData.setStationId(outletListItem.stationId);
      view.onStationSelected(outletListItem.jitOutlet);
    }
  }

  /**
   * Both callbacks hide the spinner; on success the rows are built before displayJitStationList so
   * the new adapter sees the full list.
   */
  @Override
  public void refreshJitStations() {
    view.showLoadingProgressSpinner(true);
    plugShareDataSource.getLocationJitStatus(locationId, new ServiceCallback<List<JitStation>>() {
      @Override
      public void onFailure(String error) {
        view.showLoadingProgressSpinner(false);
        view.showError(error);
      }

      @Override
      public void onSuccess(List<JitStation> jitStations) {
        createJitListItems(filterPwpsStations(jitStations));
        view.showLoadingProgressSpinner(false);
        view.displayJitStationList();
      }
    });
  }

  /**
   * An earlier load that returned no payable stations leaves the list empty, so each onStart
   * fetches again in that case.
   */
  @Override
  public void start() {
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
      return TYPE_HEADER;
    }
  }

  /**
   * Keeps the station id alongside the outlet because the click handler writes it into the
   * outlet's activation data.
   */
  private static class OutletListItem extends StationSelectionActivity.JitListItem {
    String stationName;
    int stationId;
    JitOutlet jitOutlet;

    public OutletListItem(String stationName, int stationId, JitOutlet jitOutlet) {
      this.stationName = stationName;
      this.stationId = stationId;
      this.jitOutlet = jitOutlet;
    }

    @Override
    int getType() {
      return TYPE_OUTLET;
    }
  }
}
