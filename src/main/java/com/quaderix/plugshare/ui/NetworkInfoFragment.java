/*
 * Shows a charging network's image, description, website, phone number and an optional extra
 * action link in a fragment. The network arrives as a parcelable argument, or from the saved state
 * after recreation, and is read in onActivityCreated. displayNetwork then fills the views on each
 * resume. setNetwork swaps in another network and redraws, but only while the fragment has a view.
 * A row whose data is absent is hidden, and a row that is shown opens a browser or a dialer when
 * tapped.
 */
package com.quaderix.plugshare.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.model.Network;

public class NetworkInfoFragment extends Fragment {
	/**
	 * The same key is used for the creation argument and for the saved instance state.
	 */
	private static final String KEY_NETWORK = "NETWORK";

	private Network network;

	private void adjustInsets() {
		ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets barInsets = insets.getInsets(
					WindowInsetsCompat.Type.systemBars()
					| WindowInsetsCompat.Type.displayCutout()
				);
				// The top padding is set to zero and the other sides take the system bar and
				// cutout insets, so the content clears the navigation bar and side cutouts.
				v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
				return WindowInsetsCompat.CONSUMED;
			}
		});
	}

	private void displayNetwork() {
		// displayNetwork needs the inflated view. Before onCreateView or after the view is
		// destroyed, it returns without drawing.
		if (getView() == null) {
			return;
		}
		View view = getView();

		ImageView imageView = view.findViewById(R.id.image);
		Picasso.get()
				.load(network.getImage())
				.into(imageView);
		TextView textView = view.findViewById(R.id.description);
		textView.setText(network.getDescription());

		// Setup link
		View urlContainer = view.findViewById(R.id.url_container);
		// The website row is shown for any non-null URL, including an empty one, and tapping it
		// opens the URL with a VIEW intent.
		if (network.getUrl() != null) {
			urlContainer.setVisibility(View.VISIBLE);
			urlContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(network.getUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});

			textView = view.findViewById(R.id.url);
			textView.setText(network.getUrl());
		}
		else {
			urlContainer.setVisibility(View.GONE);
		}

		// Setup phone
		View callContainer = view.findViewById(R.id.call_container);
		if (network.getFormattedPhoneNumber() != null) {
			callContainer.setVisibility(View.VISIBLE);
			callContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + network.getFormattedPhoneNumber()));
					// The dial intent starts only if some app can handle it, so on a device
					// without a dialer the tap does nothing.
					if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
						startActivity(intent);
					}
				}
			});

			textView = view.findViewById(R.id.call);
			// The label shows the number as formatted by PhoneNumberUtils, while the tel: URI uses
			// the stored string unchanged.
			textView.setText(PhoneNumberUtils.formatNumber(network.getFormattedPhoneNumber()));
		}
		else {
			callContainer.setVisibility(View.GONE);
		}

		// Setup additional action
		View actionContainer = view.findViewById(R.id.action_container);
		// Whether the action row is shown depends only on the action name being non-empty. The
		// action URL is read only when the row is tapped, and is shown as it is.
		if (network.getActionName() != null && !network.getActionName().isEmpty()) {
			actionContainer.setVisibility(View.VISIBLE);
			actionContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(network.getActionUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			TextView textViewName = view.findViewById(R.id.action_name);
			textViewName.setText(network.getActionName());
			TextView textViewUrl = view.findViewById(R.id.action_url);
			textViewUrl.setText(network.getActionUrl());
		}
		else {
			actionContainer.setVisibility(View.GONE);
		}
	}

	public static NetworkInfoFragment newInstance(Network network) {
		NetworkInfoFragment fragment = new NetworkInfoFragment();
		Bundle args = new Bundle();
		args.putParcelable(KEY_NETWORK, network);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// After recreation the saved network is used, because setNetwork may have replaced the one
		// passed as an argument.
		if (savedInstanceState != null) {
			network = savedInstanceState.getParcelable(KEY_NETWORK);
		}
		else {
			network = getArguments().getParcelable(KEY_NETWORK);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_network_info, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		displayNetwork();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_NETWORK, network);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adjustInsets();
	}

	/**
	 * A call made before the view exists is ignored, and the field keeps its old network.
	 */
	public void setNetwork(Network network) {
		if (!isAdded() || getView() == null)
			return;
		this.network = network;
		displayNetwork();
	}
}
