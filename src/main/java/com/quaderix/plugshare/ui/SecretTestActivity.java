/*
 * Lists every enabled location id from the map repository and opens the location detail screen for
 * the tapped id. The list is fetched once, and the ids and the last tapped position are saved in
 * the instance state. Recreation therefore restores them without fetching again.
 */
package com.quaderix.plugshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class SecretTestActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Holds the list position last tapped, and -1 until an item has been tapped.
	 */
	private int lastSelected = -1;
	private ArrayList<Integer> locationIds;
	private MapLocationRepository mapLocationRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secret_test);
		mapLocationRepository = KoinJavaComponent.get(MapLocationRepository.class);
		listView = findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// The activity restores only if a list of ids was saved. If the activity was recreated
		// before the fetch finished, the saved list is null and the ids are fetched again.
		if (savedInstanceState != null && savedInstanceState.getIntegerArrayList("ids") != null) {
			lastSelected = savedInstanceState.getInt("last selected");
			locationIds = savedInstanceState.getIntegerArrayList("ids");
			listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, locationIds));
			listView.setSelection(lastSelected);
		} else {
			mapLocationRepository.getAllEnabledLocationIds(new ServiceCallback<List<Integer>>() {

				@Override
				public void onSuccess(List<Integer> data) {
					// Create the adapter and load locations into it
					locationIds = new ArrayList<>(data);
					listView.setAdapter(new ArrayAdapter<>(SecretTestActivity.this, android.R.layout.simple_list_item_1, locationIds));
					Toast.makeText(SecretTestActivity.this, data.size() + " locations loaded", Toast.LENGTH_LONG).show();
					Log.d("TEST", "Number of locations - " + data.size());
				}

				@Override
				public void onFailure(String errorMessage) {
					Log.e("TEST", "Loading locations failed - " + errorMessage);
					Toast.makeText(SecretTestActivity.this, "Loading locations failed: " + errorMessage, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemId, long id) {
		// The adapter lists the ids in order, so the position tapped indexes the same element in
		// locationIds.
		Integer pid = locationIds.get(itemId);
		Log.d("TEST", "Opening location - " + pid + "; index - " + itemId);
		Intent intent = new Intent(this, LocationDetailActivity.class);
		// The id is boxed as an Integer, so the detail screen gets it as an int extra under this
		// key.
		intent.putExtra("KEY_PS_LOCATION_ID", pid);
		startActivity(intent);
		view.setSelected(true);
		lastSelected = itemId;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("last selected", lastSelected);
		// The ids are saved as they are. A null list is saved when the fetch has not finished, and
		// the check in onCreate relies on that.
		outState.putIntegerArrayList("ids", locationIds);
	}

}
