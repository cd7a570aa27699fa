/*
 * Lists the user's saved payment sources and lets them choose the active one, swipe a card away to
 * remove it after a confirmation dialog, or open the add-card screen. The activity is a passive
 * view: onCreate builds the presenter, and every onResume calls presenter.start, which rebuilds
 * the rows and calls back displayPaymentSourcesList to attach a fresh adapter. The adapter and row
 * holders pass counts, binding and clicks to that same presenter, which then redraws rows through
 * notifyListItemChanged and notifyListItemRemoved. The position of a pending delete is kept in the
 * dialog's arguments so onStart can reattach a callback after the activity is recreated.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.DisplayMetricsExtensionsKt;
import com.quaderix.plugshare.databinding.ActivityManagePaymentMethodsBinding;
import com.quaderix.plugshare.databinding.ListItemPaymentSourceBinding;
import com.quaderix.plugshare.mobile.framework.ui.recyclerview.SwipeDeleteItemTouchHelperCallback;
import com.quaderix.plugshare.mobile.framework.ui.widgets.ConfirmationDialogFragment;

public class ManagePaymentMethodsActivity extends AppCompatActivity
        implements ManagePaymentMethodsContract.View {

    /**
     * Argument key holding the swiped row's adapter position; onStart reads it back from a
     * restored dialog.
     */
    private static final String KEY_POSITION_TO_DELETE = "POSITION_TO_DELETE";
    /**
     * Fragment tag used to find a delete dialog that is still showing after the activity is
     * recreated.
     */
    private static final String TAG_CONFIRM_DELETE_SOURCE_DIALOG =
            "CONFIRM_DELETE_SOURCE_DIALOG";
    private ActivityManagePaymentMethodsBinding binding;
    private ManagePaymentMethodsPresenter presenter;
    /**
     * Assigned only in displayPaymentSourcesList, so it stays null until presenter.start first
     * runs in onResume.
     */
    private PaymentSourceListAdapter paymentSourceListAdapter;

    /**
     * Shares system bar and cutout insets among four views: the root takes the bottom, the toolbar
     * container takes the top and sides, and the list and add button take the sides only.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Apply insets to bottom
                Insets navBarInsets =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());
                // Left, top and right are zeroed here because the child listeners below apply
                // those edges themselves.
                v.setPadding(0, 0, 0, navBarInsets.bottom);
                // Returned unconsumed so the toolbar container, list and button still receive the
                // insets.
                return insets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Apply insets to top and sides
                Insets statusBarInsets =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());
                // Bottom stays 0 because the root already pads the bottom.
                v.setPadding(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, 0);
                // Consuming stops the insets from reaching this view's children, so nothing inside
                // the toolbar is padded a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        // Apply insets to recycler view sides
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Apply insets to sides
                Insets insetsToApply =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());
                // Top is left to the toolbar container and bottom to the root, so only the sides
                // are padded here.
                v.setPadding(insetsToApply.left, 0, insetsToApply.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(binding.addCardButton, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Apply insets to sides
                Insets insetsToApply =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());
                // Same side-only padding as the list, keeping the button aligned with the rows.
                v.setPadding(insetsToApply.left, 0, insetsToApply.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * The position is stored twice: in the dialog's arguments, which are kept with the fragment
     * across recreation, and in the callback, which is not.
     */
    private void displayDeletePaymentSourceConfirmation(int position) {
        ConfirmationDialogFragment dialog =
                ConfirmationDialogFragment.newInstance(R.string.confirm_remove_card);
        // requireArguments throws if the dialog has no arguments bundle, so the position is added
        // to the bundle the factory created.
        Bundle args = dialog.requireArguments();
        args.putInt(KEY_POSITION_TO_DELETE, position);
        // Fragment callbacks are not restored with the fragment, which is why onStart sets a new
        // one after recreation.
        dialog.setCallback(new DeleteConfirmationDialogCallback(position));
        dialog.show(getSupportFragmentManager(), TAG_CONFIRM_DELETE_SOURCE_DIALOG);
    }

    private void initUI() {
        // create swipe-to-delete on recycler view's items
        new ItemTouchHelper(new SwipeDeleteItemTouchHelperCallback(this) {

            // Returning 0 turns swiping off for rows the presenter marks as not removable, which
            // is the Google Pay row; card rows keep the parent's directions.
            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return presenter.isRemoveable(viewHolder.getAdapterPosition())
                        ? super.getSwipeDirs(recyclerView, viewHolder)
                        : 0;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                displayDeletePaymentSourceConfirmation(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(binding.recyclerView);

        // set plus drawable for add-card button
        VectorDrawableCompat plusDrawable =
                VectorDrawableCompat.create(getResources(), R.drawable.ic_add_black_24dp, null);
        if (plusDrawable != null) {
            // The helper's result for 32 is cast to int, which drops any fraction.
            int iconSize = (int)DisplayMetricsExtensionsKt.dpToPixels(32, this);
            // Bounds are required because setCompoundDrawables draws with the drawable's own
            // bounds, unlike the intrinsic-bounds variant.
            plusDrawable.setBounds(0, 0, iconSize, iconSize);
            plusDrawable.setTint(getResources().getColor(R.color.plugshare_blue));
            binding.addCardButton.setCompoundDrawables(plusDrawable, null, null, null);
        }
    }

    @Override
    public void notifyListItemChanged(int position) {
        // Makes the adapter rebind that row, so it pulls fresh values from the presenter's item.
        paymentSourceListAdapter.notifyItemChanged(position);
    }

    private void onAddCardButtonClicked() {
        AddCardActivity.start(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setTitle(R.string.payment_methods);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ManagePaymentMethodsActivity.class));
    }

    @Override
    public void displayError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayPaymentSourcesList() {
        // A new adapter is built on every presenter.start, so the whole list redraws with current
        // data, for example a card added on the add-card screen.
        paymentSourceListAdapter = new PaymentSourceListAdapter(presenter);
        binding.recyclerView.setAdapter(paymentSourceListAdapter);
    }

    @Override
    public void notifyListItemRemoved(int position) {
        // Called after the presenter has already dropped the item, so getItemCount is one lower
        // and matches the removal.
        paymentSourceListAdapter.notifyItemRemoved(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManagePaymentMethodsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        // Created before initUI because the swipe callback asks the presenter about each row; the
        // rows themselves load later, in onResume.
        presenter = new ManagePaymentMethodsPresenter(this,
                PSApplication.paymentSourceManager.getValue());
        initUI();
        adjustInsets();
        binding.addCardButton.setOnClickListener(v -> onAddCardButtonClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen rebuilds the rows from the
        // manager.
        presenter.start();
    }

    @Override protected void onStart() {
        super.onStart();
        // If a delete confirmation is currently showing, re-attach a delete
        // confirmation callback for the position it was shown for.
        ConfirmationDialogFragment dialog =
                (ConfirmationDialogFragment) getSupportFragmentManager().findFragmentByTag(
                        TAG_CONFIRM_DELETE_SOURCE_DIALOG
                );
        if (dialog != null) {
            Bundle args = dialog.getArguments();
            // getInt returns 0 when the key is absent.
            int position = args.getInt(KEY_POSITION_TO_DELETE);
            dialog.setCallback(new DeleteConfirmationDialogCallback(position));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Each callback is bound to a single row position captured when the dialog was shown.
     */
    private class DeleteConfirmationDialogCallback implements ConfirmationDialogFragment.ConfirmationDialogCallback {

        private final int position;

        public DeleteConfirmationDialogCallback(int position) {
            this.position = position;
        }

        @Override public void onCancelled() {
            // Redrawing the row puts the swiped item back in view, since the swipe animation moved
            // it off screen.
            notifyListItemChanged(position);
        }

        @Override public void onConfirmed() {
            // The presenter looks up the item at this stored position when it starts the removal.
            presenter.onItemDelete(position);
        }
    }

    /**
     * Holds no data itself; row count, binding and clicks are all answered by the presenter.
     */
    @SuppressWarnings("ConstantConditions")
    private class PaymentSourceListAdapter
            extends RecyclerView.Adapter<PaymentSourceViewHolder> {

        private final ManagePaymentMethodsContract.PaymentSourceListPresenter presenter;

        public PaymentSourceListAdapter(ManagePaymentMethodsContract.PaymentSourceListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            return presenter.getItemCount();
        }

        public void onItemClicked(int adapterPosition) {
            presenter.onItemClicked(adapterPosition);
        }

        @Override
        public void onBindViewHolder(@NonNull PaymentSourceViewHolder holder,
                                     int position) {
            presenter.onBindViewHolder(holder, position);
        }

        @NonNull
        @Override
        public PaymentSourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new PaymentSourceViewHolder(
                    ListItemPaymentSourceBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            );
        }
    }

    /**
     * An inner class, so it can reach the activity's adapter field and use the activity as the
     * context for colours.
     */
    @SuppressWarnings("ConstantConditions")
    class PaymentSourceViewHolder extends RecyclerView.ViewHolder
            implements ManagePaymentMethodsContract.PaymentSourceListItemView {

        @NonNull private final ListItemPaymentSourceBinding paymentSourceBinding;

        public PaymentSourceViewHolder(
                ListItemPaymentSourceBinding paymentSourceBinding) {
            super(paymentSourceBinding.getRoot());
            this.paymentSourceBinding = paymentSourceBinding;
            paymentSourceBinding.getRoot()
                    .setOnClickListener(
                            view -> paymentSourceListAdapter.onItemClicked(getAdapterPosition())
                    );
        }

        /**
         * INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
         * the active row changes.
         */
        @Override public void setActiveIndicatorVisibility(boolean visible) {
            if (visible) {
                paymentSourceBinding.indicatorIcon.setVisibility(View.VISIBLE);
            } else {
                paymentSourceBinding.indicatorIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void setBrandImage(@DrawableRes int brandImageRes) {
            paymentSourceBinding.cardBrandLogo.setImageResource(brandImageRes);
            // Clearing the description means the logo image gets no spoken label.
            paymentSourceBinding.cardBrandLogo.setContentDescription(
                    null);
        }

        @Override
        public void setExpiration(@NonNull String expiration) {
            paymentSourceBinding.cardExpiration.setText(expiration);
            paymentSourceBinding.cardExpiration.setContentDescription(expiration);
        }

        @Override
        public void setExpired(boolean expired) {
            // Both branches set every style because holders are recycled; without the else branch,
            // bold red text from an expired card would carry over to another row.
            if (expired) {
                paymentSourceBinding.cardSummary.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                paymentSourceBinding.cardExpiration.setTextColor(
                        ContextCompat.getColor(ManagePaymentMethodsActivity.this,
                                com.quaderix.plugshare.core.app.R.color.red));
                paymentSourceBinding.cardExpiration.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                paymentSourceBinding.cardSummary.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                paymentSourceBinding.cardExpiration.setTextColor(
                        ContextCompat.getColor(ManagePaymentMethodsActivity.this,
                                com.quaderix.plugshare.core.app.R.color.black));
                paymentSourceBinding.cardExpiration.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        @Override
        public void setSummary(@NonNull String summary) {
            // The same text is used for the spoken description, so the row reads aloud as it
            // appears on screen.
            paymentSourceBinding.cardSummary.setText(summary);
            paymentSourceBinding.cardSummary.setContentDescription(summary);
        }
    }
}
