/*
 * Builds the charger filter settings list for the car screen and writes each change straight to
 * AutomotiveMapFilterPreferences. Each toggle row reads its checked state through an is...Enabled
 * getter and saves through a matching on...Changed handler, both backed by the same preference
 * object. onGetTemplate picks its top rows by connection type and connector detection. On Android
 * Automotive OS with detected connectors it offers a DC-fast-only toggle and possibly an
 * include-NACS toggle; otherwise it offers a row that opens the nearby options screen. Toggles for
 * fee, in-use, access-restricted and home chargers follow in both cases.
 */
package com.quaderix.plugshare.core.feature.autoui.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.Toggle;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaderix.plugshare.automotive.domain.feature.map.repository.local.AutomotiveMapFilterPreferences;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.appconfig.ReferenceOutlet;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository;
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;
import com.quaderix.plugshare.core.feature.autoui.nearby.NearbyOptionsListScreen;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class FiltersScreen extends Screen implements DefaultLifecycleObserver {
	private final SharedPreferences preferences = KoinJavaComponent.get(SharedPreferences.class);
	private final AutomotiveMapFilterPreferences mapFilterPreferences =
			KoinJavaComponent.get(AutomotiveMapFilterPreferences.class);
	private final AndroidAutoPlugShareQueryHelper plugShareQueryHelper =
			KoinJavaComponent.get(AndroidAutoPlugShareQueryHelper.class);
	private final AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
	private final CarConnectionRepository carConnectionRepository =
			KoinJavaComponent.get(CarConnectionRepository.class);

	private FiltersScreen(CarContext carContext) {
		super(carContext);
		getLifecycle().addObserver(this);
	}

	public static FiltersScreen create(CarContext carContext) {
		return new FiltersScreen(carContext);
	}

	private boolean isAccessRestrictedEnabled() {
		return mapFilterPreferences.isAccessRestrictedShown();
	}

	private boolean isDcFastOnlyEnabled() {
		return mapFilterPreferences.isDcFastOnly();
	}

	private boolean isHomeChargersEnabled() {
		return mapFilterPreferences.isHomeChargersShown();
	}

	private boolean isInUseChargersEnabled() {
		return mapFilterPreferences.isInUseChargersShown();
	}

	private boolean isIncludeNacsEnabled() {
		return mapFilterPreferences.isNacsRequired();
	}

	/**
	 * Scans the enabled outlets from the query helper and returns on the first match; an empty
	 * list gives false.
	 */
	private boolean isNacsOutletEnabled() {
		List<Outlet> enabledOutlets = plugShareQueryHelper.getEnabledOutlets();
		for (Outlet enabledOutlet : enabledOutlets) {
			// connector 26 is NACS
			if (enabledOutlet.getConnector() == 26) {
                return true;
            }
		}
		return false;
	}

	private boolean isRequiresFeeEnabled() {
		return mapFilterPreferences.isRequiresFeeShown();
	}

	/**
	 * Maps each enabled outlet's connector and power to its short name from the app config and
	 * joins the names with ", " into the detected_connectors string. Two outlets give "name1,
	 * name2", and no outlets give an empty join.
	 */
	private String makeAllEnabledOutletsString() {
		List<Outlet> enabledOutlets = plugShareQueryHelper.getEnabledOutlets();
		ArrayList<String> names = new ArrayList<>();
		for (Outlet outlet : enabledOutlets) {
			String name =
					appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower());
			names.add(name);
		}
		return getCarContext().getString(R.string.detected_connectors, TextUtils.join(", ", names));
	}

	/**
	 * Each handler saves the new checked value as soon as the toggle changes, with no confirm
	 * step.
	 */
	private void onAccessRestrictedChanged(boolean isChecked) {
		mapFilterPreferences.saveShowAccessRestricted(isChecked);
	}

	private void onDcFastOnlyChanged(boolean isChecked) {
		mapFilterPreferences.saveDcFastOnly(isChecked);
	}

	private void onHomeChargersChanged(boolean isChecked) {
		mapFilterPreferences.saveShowHomeChargers(isChecked);
	}

	private void onInUseChargersChanged(boolean isChecked) {
		mapFilterPreferences.saveShowInUseChargers(isChecked);
	}

	private void onIncludeNacsChanged(boolean isChecked) {
		mapFilterPreferences.saveNacsRequired(isChecked);
	}

	private void onRequiresFeeChanged(boolean isChecked) {
		mapFilterPreferences.saveShowRequiresFee(isChecked);
	}

	private void showNearbyOptionsListScreen() {
		NearbyOptionsListScreen nearbyOptionsListScreen =
				NearbyOptionsListScreen.create(getCarContext());
		getScreenManager().push(nearbyOptionsListScreen);
	}

	@NonNull
	@Override
	public Template onGetTemplate() {

		// False when the key is missing, which leads to the nearby-options row instead of the
		// connector toggles.
		boolean detectedConnectors = preferences.getBoolean("pref_key_connectors_detected_v2", false);
		ItemList.Builder builder = new ItemList.Builder();
		// A connection type with no value yet is unequal to AAOS and also takes the nearby-options
		// branch.
		boolean isAutomotiveOs = carConnectionRepository.getCarConnectionType().getValue() ==
		                         CarConnectionType.AAOS;
		if (isAutomotiveOs && detectedConnectors) {
			builder.addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.pref_dc_fast_only_title))
			                                 .addText(makeAllEnabledOutletsString())
			                                 .setToggle(new Toggle.Builder(this::onDcFastOnlyChanged)
			                                                    .setChecked(isDcFastOnlyEnabled())
			                                                    .build())
			                                 .build());
			// Looks up the reference outlet for the connector code that isNacsOutletEnabled
			// checks. The include row appears only when that outlet is filterable in the app
			// config and no enabled outlet already uses it.
			ReferenceOutlet nacs = appConfig.getOutlet(26, 0);
            if (appConfig.getFilterableOutlets().contains(nacs) && !isNacsOutletEnabled()) {
                builder.addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.pref_incl_nacs_title))
                                                 .setToggle(new Toggle.Builder(this::onIncludeNacsChanged)
                                                                    .setChecked(isIncludeNacsEnabled())
                                                                    .build())
                                                 .build());
            }
		} else {
			// The browsable row pushes NearbyOptionsListScreen on top of this one, so going back
			// returns here.
			builder.addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.nearby_filter))
			                                 .setBrowsable(true)
			                                 .setOnClickListener(this::showNearbyOptionsListScreen)
			                                 .build());
		}
		// These four rows follow the branch-specific rows, so their positions depend on which
		// branch ran. For example, on AAOS with the NACS row shown the fee toggle is the third
		// row, and otherwise it is the second.
		builder.addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.pref_fee_filter_title))
		                                 .setToggle(new Toggle.Builder(this::onRequiresFeeChanged)
		                                                    .setChecked(isRequiresFeeEnabled())
		                                                    .build())
		                                 .build())
		       .addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.pref_in_use_filter_title))
		                                 .setToggle(new Toggle.Builder(this::onInUseChargersChanged)
		                                                    .setChecked(isInUseChargersEnabled())
		                                                    .build())
		                                 .build())
		       .addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.pref_access_restricted_filter_title))
		                                 .setToggle(new Toggle.Builder(this::onAccessRestrictedChanged)
		                                                    .setChecked(isAccessRestrictedEnabled())
		                                                    .build())
		                                 .build())
		       .addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.pref_home_filter_title))
		                                 .setToggle(new Toggle.Builder(this::onHomeChargersChanged)
		                                                    .setChecked(isHomeChargersEnabled())
		                                                    .build())
		                                 .build());
		return new ListTemplate.Builder().setTitle(getCarContext().getString(R.string.filters))
		                                 .setHeaderAction(Action.BACK)
		                                 .setSingleList(builder.build())
		                                 .build();
	}

	/**
	 * Sends a screen-view event named by the class's simple name each time the screen resumes.
	 */
	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		Map<String, Object> properties = new HashMap<>();
		properties.put("screen_name", getClass().getSimpleName());
		Monitoring.track(new AndroidAutoScreenView(properties));
	}
}
