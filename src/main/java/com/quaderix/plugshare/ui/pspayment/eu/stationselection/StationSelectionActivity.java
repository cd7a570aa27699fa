/*
 * Shows a map of one charging location above a list of its payable stations and outlets, and
 * starts the payment flow for the outlet the user picks. Location data comes either from intent
 * extras written by start or from the query parameters of a launch URI. onCreate reads that data
 * and builds the presenter, and onStart asks the presenter to load. The presenter drives the
 * RecyclerView through the adapter and view holders declared here. An outlet tap goes back through
 * the presenter to onStationSelected, which shows optional pre-charge instructions and then the
 * payment bottom sheet. Google Pay results arrive in onActivityResult and are passed to that
 * sheet, and onChargingSessionStarted closes the activity.
 */
package com.quaderix.plugshare.ui.pspayment.eu.stationselection;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.pwps.JitMessage;
import com.brarator.plugshare.data.model.pwps.JitOutlet;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.databinding.ActivityStationSelectionBinding;
import com.quaderix.plugshare.databinding.ListItemJitOutletBinding;
import com.quaderix.plugshare.databinding.ListItemJitStationHeaderBinding;
import com.quaderix.plugshare.ui.pspayment.paymentmethod.PaymentBottomSheet;
import com.quaderix.plugshare.ui.pspayment.paymentmethod.PaymentBottomSheetContract;
import com.quaderix.plugshare.util.Utils;

public class StationSelectionActivity extends AppCompatActivity implements StationSelectionContract.View, PaymentBottomSheetContract.PaymentSheetDelegate {

  private static final String TAG = "StationSelectionActivity";
  /**
   * Intent extra keys written by start and read back in onCreate when the intent carries no URI.
   */
  private static final String KEY_LOCATION_ID = "LOCATION_ID";
  private static final String KEY_LOCATION_LAT_LNG = "LOCATION_LAT_LNG";
  private static final String KEY_LOCATION_MARKER_RES_ID = "LOCATION_MARKER_RES_ID";
  private static final String KEY_PS_LOCALE = "PS_LOCALE";

  /**
   * Fragment tag used to find the payment sheet again, both to reattach its delegate after
   * recreation and to route Google Pay results to it.
   */
  private static final String TAG_FRAGMENT_PAYMENT_SHEET = "PAYMENT_SHEET";

  /**
   * Request code handed to AutoResolveHelper; onActivityResult compares against it to recognize
   * the Google Pay result.
   */
  private static final int REQ_CODE_LOAD_PAYMENT_DATA = 590;

  private ActivityStationSelectionBinding binding;
  private int locationId;
  private LatLng latLng;
  private int markerResId;
  private String psLocaleId;
  private StationSelectionPresenter presenter;
  private JitStationListAdapter stationListAdapter;

  /**
   * Fills the location fields from a launch URI's query parameters instead of the extras set by
   * start. A missing or malformed numeric parameter makes the parse call throw, while a missing
   * localeId simply leaves psLocaleId null.
   */
  private void parseUri(Uri data) {
    // Get value from the query strings.
    locationId = Integer.parseInt(data.getQueryParameter("location_id"));
    double latitude = Double.parseDouble(data.getQueryParameter("latitude"));
    double longitude = Double.parseDouble(data.getQueryParameter("longitude"));
    latLng = new LatLng(latitude, longitude);
    markerResId = Integer.parseInt(data.getQueryParameter("marker_res_id"));
    psLocaleId = data.getQueryParameter("localeId");
  }

  /**
   * Centers the map on the location and adds one marker with the caller-supplied icon, once the
   * map has loaded asynchronously; the callback reads latLng and markerResId, so both must already
   * be set.
   */
  private void setupMap() {
    final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    mapFragment.getView().setClickable(false);
    mapFragment.getMapAsync(googleMap -> {
      googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
      final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(markerResId);
      googleMap.addMarker(new MarkerOptions().position(latLng).icon(markerIcon));
    });
  }

  private void setupToolbar() {
    final Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.select_station);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Creates a new payment sheet for the outlet and shows it under the shared tag; the delegate
   * lets the sheet call back into this activity, for example through onChargingSessionStarted.
   */
  private void showPaymentSheet(JitOutlet jitOutlet) {
    final PaymentBottomSheet paymentMethodBottomSheet = PaymentBottomSheet.newInstance(jitOutlet, psLocaleId);
    paymentMethodBottomSheet.show(getSupportFragmentManager(), TAG_FRAGMENT_PAYMENT_SHEET);
    paymentMethodBottomSheet.setPaymentSheetDelegate(this);
  }

  /**
   * Only the positive button, labeled with the message's action title, continues to the payment
   * sheet, so dismissing the dialog any other way drops the selection.
   */
  private void showPreChargeInstructions(JitMessage preChargeInstructions, JitOutlet jitOutlet) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
    builder.setMessage(preChargeInstructions.getMessage())
            .setPositiveButton(preChargeInstructions.getActionTitle(), (dialogInterface, i) -> {
              showPaymentSheet(jitOutlet);
            });
    builder.create().show();
  }

  /**
   * Launch path from inside the app; LatLng is Parcelable and travels as one extra, whereas the
   * URI path carries latitude and longitude as separate parameters.
   */
  public static void start(Context context, int locationId, LatLng latLng, String psLocaleId, int markerResId) {
    Intent intent = new Intent(context, StationSelectionActivity.class);
    intent.putExtra(StationSelectionActivity.KEY_LOCATION_ID, locationId);
    intent.putExtra(StationSelectionActivity.KEY_LOCATION_LAT_LNG, latLng);
    intent.putExtra(StationSelectionActivity.KEY_LOCATION_MARKER_RES_ID, markerResId);
    intent.putExtra(StationSelectionActivity.KEY_PS_LOCALE, psLocaleId);
    context.startActivity(intent);
  }

  /**
   * Starts the Google Pay load-payment-data task; AutoResolveHelper shows any needed UI and
   * delivers the outcome to onActivityResult under REQ_CODE_LOAD_PAYMENT_DATA.
   */
  @Override
  public void displayGooglePaySheet(PaymentsClient client, PaymentDataRequest request) {
    AutoResolveHelper.resolveTask(client.loadPaymentData(request), this, REQ_CODE_LOAD_PAYMENT_DATA);
  }

  /**
   * Called by the presenter after a successful load; a new adapter is attached every time, so a
   * retry replaces the previous list rather than updating it.
   */
  @Override
  public void displayJitStationList() {
    stationListAdapter = new JitStationListAdapter(presenter);
    binding.recyclerView.setAdapter(stationListAdapter);
  }

  /**
   * Only the Google Pay result is forwarded, to the sheet found by tag; if no such sheet exists
   * the result is dropped.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQ_CODE_LOAD_PAYMENT_DATA) {
      PaymentBottomSheet fragmentByTag = (PaymentBottomSheet) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_PAYMENT_SHEET);
      if (fragmentByTag != null) {
        fragmentByTag.onGooglePayResult(resultCode, data);
      }
    }
  }

  /**
   * Closes station selection once the payment sheet reports that a session has started.
   */
  @Override
  public void onChargingSessionStarted() {
    finish();
  }

  /**
   * Order matters here: the location fields must be read before the presenter is built from
   * locationId and psLocaleId, and before setupMap registers its callback.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityStationSelectionBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // No URI means the activity came from start, so extras are used; missing int extras fall back
    // to 0.
    if (getIntent().getData() == null) {
      locationId = getIntent().getIntExtra(KEY_LOCATION_ID, 0);
      latLng = getIntent().getParcelableExtra(KEY_LOCATION_LAT_LNG);
      markerResId = getIntent().getIntExtra(KEY_LOCATION_MARKER_RES_ID, 0);
      psLocaleId = getIntent().getStringExtra(KEY_PS_LOCALE);
    } else {
      parseUri(getIntent().getData());
    }
    presenter = new StationSelectionPresenter(this, BaseApplication.plugShareRepository, locationId, psLocaleId);

    setupToolbar();
    setupMap();

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // After a configuration change the fragment manager may restore a payment sheet; pointing its
    // delegate at this new instance keeps its callbacks reaching a live activity.
    PaymentBottomSheet fragmentByTag = (PaymentBottomSheet) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_PAYMENT_SHEET);
    if (fragmentByTag != null) {
      fragmentByTag.setPaymentSheetDelegate(this);
    }
  }

  /**
   * The presenter fetches only when its row list is empty, so coming back to a started activity
   * does not reload, while a recreated activity has a new presenter and does.
   */
  @Override
  protected void onStart() {
    super.onStart();
    presenter.start();
  }

  /**
   * Receives the chosen outlet after the presenter has filled its activation data; outlets with
   * pre-charge instructions pass through the dialog first.
   */
  @Override
  public void onStationSelected(JitOutlet jitOutlet) {
    BaseApplication.firebaseCrashlytics.log("onStationSelected: ");
    if (jitOutlet.getPreChargeInstructions() != null) {
      showPreChargeInstructions(jitOutlet.getPreChargeInstructions(), jitOutlet);
    } else {
      showPaymentSheet(jitOutlet);
    }
  }

  /**
   * The toolbar's up arrow behaves like the back button.
   */
  @Override
  public boolean onSupportNavigateUp() {
    this.onBackPressed();
    return super.onSupportNavigateUp();
  }

  /**
   * Shows the raw error briefly as a toast, plus an indefinite snackbar with a generic network
   * message whose retry action reruns the presenter's load.
   */
  @Override
  public void showError(String error) {
    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    Snackbar.make(binding.recyclerView, R.string.general_error_network_request, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.general_retry, view -> presenter.refreshJitStations())
            .show();
  }

  @Override
  public void showLoadingProgressSpinner(boolean show) {
    if (show) {
      binding.progressBar.setVisibility(View.VISIBLE);
    } else {
      binding.progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Base type for rows of the flattened station list; the presenter's subclasses hold the data.
   * TYPE_HEADER and TYPE_OUTLET serve as RecyclerView view-type ids and only need to differ from
   * each other.
   */
  abstract static class JitListItem {

    static final int TYPE_HEADER = 701;
    static final int TYPE_OUTLET = 819;

    abstract int getType();
  }

  /**
   * Common holder type so one adapter can serve both header and outlet rows.
   */
  private abstract static class JitViewHolder extends RecyclerView.ViewHolder {

    JitViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  /**
   * Static because it needs nothing from the activity; the presenter fills it through
   * setStationName.
   */
  static class JitHeaderViewHolder extends JitViewHolder implements StationSelectionContract.JitHeaderListItemView {

    private final ListItemJitStationHeaderBinding stationHeaderBinding;

    public JitHeaderViewHolder(ListItemJitStationHeaderBinding stationHeaderBinding) {
      super(stationHeaderBinding.getRoot());
      this.stationHeaderBinding = stationHeaderBinding;
    }

    @Override
    public void setStationName(String stationName) {
      stationHeaderBinding.stationName.setText(stationName);
    }
  }

  /**
   * Inner rather than static because it uses the activity's resources, strings and
   * stationListAdapter field.
   */
  class JitOutletViewHolder extends JitViewHolder implements StationSelectionContract.JitOutletListItemView {

    @NonNull
    private final ListItemJitOutletBinding outletBinding;

    public JitOutletViewHolder(ListItemJitOutletBinding outletBinding) {
      super(outletBinding.getRoot());
      this.outletBinding = outletBinding;
      // The click sends the holder's current adapter position, so the presenter looks up whichever
      // item this recycled holder is showing now.
      outletBinding.getRoot().setOnClickListener(v -> stationListAdapter.onOutletListItemClicked(getAdapterPosition()));
    }

    /**
     * Builds a 24dp green check icon. Bounds are set explicitly because setCompoundDrawables,
     * unlike its intrinsic-bounds variant, draws with the drawable's existing bounds; null is
     * returned if the vector cannot be created.
     */
    private Drawable getDrawableForAvailable() {
      int iconSize = Utils.dipsToPx(getApplicationContext(), 24);
      VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_check_circle, null);
      if (drawable == null) {
        return null;
      }
      drawable.setBounds(0, 0, iconSize, iconSize);
      drawable.setTint(getResources().getColor(R.color.charging_green));
      return drawable;
    }

    /**
     * Red cancel icon; mutate gives this instance its own state so the red tint does not carry
     * over to other drawables made from the same resource, such as the gray one below.
     */
    private Drawable getDrawableForUnavailable() {
      int iconSize = Utils.dipsToPx(getApplicationContext(), 24);
      VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_cancel, null);
      if (drawable == null) {
        return null;
      }
      drawable.mutate();
      drawable.setBounds(0, 0, iconSize, iconSize);
      drawable.setTint(getResources().getColor(R.color.restricted_red));
      return drawable;
    }

    /**
     * Same cancel icon as the unavailable case, tinted gray for the UNKNOWN status.
     */
    private Drawable getDrawableForUnknown() {
      int iconSize = Utils.dipsToPx(getApplicationContext(), 24);
      VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_cancel, null);
      if (drawable == null) {
        return null;
      }
      drawable.mutate();
      drawable.setBounds(0, 0, iconSize, iconSize);
      drawable.setTint(getResources().getColor(R.color.gray));
      return drawable;
    }

    @Override
    public void setConnectorImage(@DrawableRes int image) {
      outletBinding.connectorImage.setImageResource(image);
    }

    @Override
    public void setConnectorName(String connectorName) {
      outletBinding.connectorName.setText(connectorName);
    }

    @Override
    public void setCostDescription(String rawCostDescription) {
      outletBinding.costDescription.setText(rawCostDescription);
    }

    @Override
    public void setOutletName(String outletName) {
      outletBinding.outletName.setText(outletName);
    }

    /**
     * A null value hides the field; otherwise the kilowatts, for example 22.0, go in as the
     * argument of the rate_format string.
     */
    @Override
    public void setPowerLevel(Double kilowatts) {
      if (kilowatts != null) {
        outletBinding.powerLevel.setText(getString(R.string.rate_format, kilowatts));
        outletBinding.powerLevel.setVisibility(View.VISIBLE);
      } else {
        outletBinding.powerLevel.setVisibility(View.GONE);
      }
    }

    /**
     * CONNECTED and AVAILABLE get the green check, UNKNOWN gets the gray cancel, and OFFLINE,
     * OUTOFORDER, UNDER_REPAIR, any unrecognized value and null get the red cancel. Matching is
     * exact and case-sensitive, so "available" falls to the default case.
     */
    @Override
    public void setStatus(String status) {
      if (status != null) {
        switch (status) {
          case "CONNECTED":
            outletBinding.availability.setText(R.string.jit_connected);
            outletBinding.availability.setCompoundDrawables(getDrawableForAvailable(), null, null, null);
            break;
          case "OFFLINE":
            outletBinding.availability.setText(R.string.jit_offline);
            outletBinding.availability.setCompoundDrawables(getDrawableForUnavailable(), null, null, null);
            break;
          case "UNKNOWN":
            outletBinding.availability.setText(R.string.jit_unknown);
            outletBinding.availability.setCompoundDrawables(getDrawableForUnknown(), null, null, null);
            break;
          case "OUTOFORDER":
            outletBinding.availability.setText(R.string.jit_unavailable);
            outletBinding.availability.setCompoundDrawables(getDrawableForUnavailable(), null, null, null);
            break;
          case "UNDER_REPAIR":
            outletBinding.availability.setText(R.string.jit_unavailable);
            outletBinding.availability.setCompoundDrawables(getDrawableForUnavailable(), null, null, null);
            break;
          case "AVAILABLE":
            outletBinding.availability.setText(R.string.availability_available);
            outletBinding.availability.setCompoundDrawables(getDrawableForAvailable(), null, null, null);
            break;
          default:
            outletBinding.availability.setText(R.string.jit_unavailable);
            outletBinding.availability.setCompoundDrawables(getDrawableForUnavailable(), null, null, null);
            break;
        }
      } else {
        outletBinding.availability.setText(R.string.jit_unavailable);
        outletBinding.availability.setCompoundDrawables(getDrawableForUnavailable(), null, null, null);
      }
    }
  }

  /**
   * Item count, view type, binding and clicks are all delegated to the presenter, which owns the
   * row list.
   */
  private class JitStationListAdapter extends RecyclerView.Adapter<JitViewHolder> {

    private final StationSelectionContract.JitStationListPresenter presenter;

    public JitStationListAdapter(StationSelectionContract.JitStationListPresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
      return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
      return presenter.getViewType(position);
    }

    public void onOutletListItemClicked(int position) {
      presenter.onOutletListItemClicked(position);
    }

    /**
     * The holder's runtime class picks the bind method, matching the view type used in
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull JitViewHolder holder, int position) {
      if (holder instanceof JitHeaderViewHolder) {
        presenter.onBindJitHeaderViewHolder((JitHeaderViewHolder) holder, position);
      } else if (holder instanceof JitOutletViewHolder) {
        presenter.onBindJitOutletViewHolder((JitOutletViewHolder) holder, position);
      }
    }

    @NonNull
    @Override
    public JitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      if (viewType == JitListItem.TYPE_HEADER) {
        return new JitHeaderViewHolder(ListItemJitStationHeaderBinding.inflate(layoutInflater, parent, false));
      }
      return new JitOutletViewHolder(ListItemJitOutletBinding.inflate(layoutInflater, parent, false));
    }
  }
}
