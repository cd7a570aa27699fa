/*
 * Shows a trip's warnings as a single-choice list in a dialog and reports the tapped warning's id
 * to the target fragment. newInstance puts the warnings in the arguments bundle. onCreateDialog
 * reads them back, wraps them in a WarningsDialogPresenter behind a list adapter and builds the
 * dialog. Each row binds through the presenter into a view holder that formats the start and end
 * names and picks text for the warning type. A tap passes the id to the target's onActivityResult
 * and then dismisses the dialog.
 */
package com.quaderix.plugshare.ui.tripplanner.tripoverview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.core.app.util.DisplayMetricsExtensionsKt;
import com.quaderix.plugshare.core.data.model.trips.TripWarning;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.databinding.ListItemTripWarningBinding;
import com.quaderix.plugshare.mobile.framework.ui.R;

import java.util.ArrayList;
import java.util.List;

public class WarningsDialogFragment extends DialogFragment {
    /**
     * Extra key under which the selected warning id is returned; it has package visibility so the
     * receiving fragment can read it.
     */
    static final String KEY_WARNING_ID = "WARNING_ID";

    private static final String KEY_WARNINGS = "WARNINGS";
    private static final String TAG = "WarningsDialogFragment";

    private WarningsListAdapter warningsListAdapter;

    /**
     * Copies into an ArrayList because putParcelableArrayList takes one, which also requires
     * TripWarning to be Parcelable.
     */
    public static WarningsDialogFragment newInstance(List<TripWarning> warnings) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_WARNINGS, new ArrayList<>(warnings));
        WarningsDialogFragment fragment = new WarningsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calls the target's onActivityResult directly, with RESULT_OK and the target request code.
     * Without a target the tap only dismisses. The position indexes the adapter, which keeps the
     * warnings in their given order.
     */
    private void returnSelectedWarningId(int warningPosition) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            TripWarning warning = warningsListAdapter.getItem(warningPosition);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(KEY_WARNING_ID, warning.getId());
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    resultIntent);
        }
    }

    private class WarningsListAdapter extends BaseAdapter {
        private final WarningsDialogContract.WarningsListPresenter presenter;

        public WarningsListAdapter(WarningsDialogContract.WarningsListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override public int getCount() {
            return presenter.getWarningsCount();
        }

        @Override public TripWarning getItem(int position) {
            return presenter.getItem(position);
        }

        /**
         * Rows have no own ids; the position serves as the id.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * A new row inflates its binding and keeps the holder in the view's tag. A recycled row
         * reuses that holder, and the presenter then rebinds it to the new position.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            WarningsViewHolder holder;
            if (convertView == null) {
                ListItemTripWarningBinding binding =
                        ListItemTripWarningBinding.inflate(getLayoutInflater(), parent, false);
                convertView = binding.getRoot();
                holder = new WarningsViewHolder(binding);
                convertView.setTag(holder);
            } else {
                holder = (WarningsViewHolder) convertView.getTag();
            }
            presenter.bindWarningsListViewHolder(position, holder);
            return convertView;
        }
    }

    public class WarningsViewHolder implements WarningsDialogContract.WarningsListView {
        private final ListItemTripWarningBinding warningBinding;

        public WarningsViewHolder(ListItemTripWarningBinding warningBinding) {
            this.warningBinding = warningBinding;
        }

        @Override public void setStartEndLocations(String startName, String endName) {
            String startEndText = String.format(
                    getString(com.quaderix.plugshare.map.R.string.format_warning_start_end),
                    startName, endName);
            warningBinding.startEndLocations.setText(startEndText);
        }

        /**
         * Only types 1 and 2 have title and detail text; any other value is logged and sets no
         * text.
         */
        @Override public void setWarningType(int warningType) {
            if (warningType == 1) {
                warningBinding.warningType.setText(com.quaderix.plugshare.map.R.string.warning_type_title_no_chargers);
                warningBinding.warningDetail.setText(com.quaderix.plugshare.map.R.string.warning_type_detail_no_chargers);
            } else if (warningType == 2) {
                warningBinding.warningType.setText(com.quaderix.plugshare.map.R.string.warning_type_title_no_fast_chargers);
                warningBinding.warningDetail.setText(com.quaderix.plugshare.map.R.string.warning_type_detail_no_fast_chargers);
            } else {
                Monitoring.log("Unhandled warning type: " + warningType);
            }
        }
    }


    @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An empty list is used when the fragment was created without arguments.
        List<TripWarning> warnings = new ArrayList<>();
        if (getArguments() != null) {
            warnings = getArguments().getParcelableArrayList(KEY_WARNINGS);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        warningsListAdapter = new WarningsListAdapter(new WarningsDialogPresenter(warnings));

        builder.setTitle(com.quaderix.plugshare.map.R.string.title_warnings)
                .setSingleChoiceItems(warningsListAdapter, 0, (dialog, which) -> {
                    returnSelectedWarningId(which);
                    dialog.dismiss();
                })
                .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok,
                        null);

        AlertDialog dialog = builder.create();
        // The list view comes from the created dialog. The divider is light gray and 1 dp high,
        // converted to pixels for the current density and truncated to an int.
        ListView listView = dialog.getListView();
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight((int) DisplayMetricsExtensionsKt.dpToPixels(1, requireContext()));

        return dialog;
    }
}
