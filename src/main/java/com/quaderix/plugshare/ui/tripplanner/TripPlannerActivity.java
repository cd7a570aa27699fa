/*
 * Hosts the trip planner screens in a single fragment container. It is launched through start()
 * with a trip id extra, which reads as 0 when missing. Only on first creation does it add a
 * TripOverviewFragment to the back stack; after recreation the fragment manager restores the
 * existing one.
 */
package com.quaderix.plugshare.ui.tripplanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.tripplanner.tripoverview.TripOverviewFragment;

public class TripPlannerActivity extends AppCompatActivity {

  private static final String KEY_TRIP_ID = "TRIP_ID";

  public static void start(Context context, int tripId) {
    Intent intent = new Intent(context, TripPlannerActivity.class);
    intent.putExtra(KEY_TRIP_ID, tripId);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

    // The overview is itself on the back stack, so a plain pop would leave an empty container;
    // finishing the activity avoids that.
    if (currentFragment instanceof TripOverviewFragment) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trip_planner_v2);

    Intent intent = getIntent();
    int tripId = intent.getIntExtra(KEY_TRIP_ID, 0);

    // Skipping this on restore prevents a second overview from being stacked on the restored one.
    if (savedInstanceState == null) {
      showTripOverview(tripId);
    }

  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  public void showTripOverview(int tripId) {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_container, TripOverviewFragment.newInstance(tripId))
        .addToBackStack(null)
        .commit();
  }


}
