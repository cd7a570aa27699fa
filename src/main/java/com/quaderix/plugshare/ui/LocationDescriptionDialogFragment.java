/*
 * Displays a location's name and description in a plain Dialog themed with the scale animation
 * style, filling the layout from fragment arguments and closing when OK is tapped. Instances must
 * come from newInstance, because onCreateView reads both strings from the arguments bundle.
 */
package com.quaderix.plugshare.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quaderix.plugshare.R;

public class LocationDescriptionDialogFragment extends DialogFragment
{

	/**
	 * Both values are stored under the keys that onCreateView reads back, so the text survives the
	 * fragment being recreated from its arguments.
	 */
	public static LocationDescriptionDialogFragment newInstance (String title, String description)
	{
		LocationDescriptionDialogFragment frag = new LocationDescriptionDialogFragment ();

		Bundle args = new Bundle ();

		args.putString ("location_name", title);
		args.putString ("description", description);
		frag.setArguments (args);

		return frag;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		// The dialog itself has no content; the framework puts the view returned by onCreateView
		// into it.
		Dialog dialog = new Dialog (getActivity (), R.style.ScaleAnimationTheme);
		return dialog;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View rootView = inflater.inflate (R.layout.dialog_fragment_location_description, container);
		TextView title = (TextView) rootView.findViewById (R.id.title);
		// getArguments is dereferenced directly, so creating the fragment without newInstance
		// throws a NullPointerException here.
		title.setText (getArguments ().getString ("location_name"));
		TextView descriptionText = (TextView) rootView.findViewById (R.id.description_text);
		descriptionText.setText (getArguments ().getString ("description"));
		Button okButton = (Button) rootView.findViewById (R.id.ok_button);
		okButton.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View view)
			{
				dismiss ();
			}
		});

		return rootView;
	}

}
