/*
 * Ties the check-in FAB overlay layout to typed fields. Either inflate method builds the view tree
 * from the layout resource and can add it to a parent; both then pass the root to bind. Bind looks
 * up fourteen child views by ID, one action icon and one TableRow per action, in a fixed order. It
 * returns a binding only when all fourteen are found. Otherwise it stops at the first missing ID
 * and throws NullPointerException naming that resource.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quaderix.plugshare.R;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * fragment_check_in_fab_overlay.xml</code>.
 */
public final class FragmentCheckInFabOverlayBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
     * LinearLayout before storing it here.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The cancel action is the one control typed as a FloatingActionButton; every other action
     * icon is an ImageView.
     */
    @NonNull
    public final FloatingActionButton cancel;

    /**
     * Each action view has a TableRow container found by its own ID, so a row and its icon are
     * separate references.
     */
    @NonNull
    public final TableRow cancelContainer;

    @NonNull
    public final ImageView chargingNow;

    @NonNull
    public final TableRow chargingNowContainer;

    @NonNull
    public final ImageView checkOut;

    @NonNull
    public final TableRow checkOutContainer;

    @NonNull
    public final ImageView couldNotCharge;

    @NonNull
    public final TableRow couldNotChargeContainer;

    @NonNull
    public final ImageView successfulCharge;

    @NonNull
    public final TableRow successfulChargeContainer;

    @NonNull
    public final ImageView tip;

    @NonNull
    public final TableRow tipContainer;

    @NonNull
    public final ImageView waiting;

    @NonNull
    public final TableRow waitingContainer;

    /**
     * Private: only bind creates instances, and only after every lookup returned non-null, so no
     * field of a built binding is null.
     */
    private FragmentCheckInFabOverlayBinding(@NonNull final LinearLayout rootView,
            @NonNull final FloatingActionButton cancel, @NonNull final TableRow cancelContainer,
            @NonNull final ImageView chargingNow,
            @NonNull final TableRow chargingNowContainer, @NonNull final ImageView checkOut,
            @NonNull final TableRow checkOutContainer,
            @NonNull final ImageView couldNotCharge,
            @NonNull final TableRow couldNotChargeContainer,
            @NonNull final ImageView successfulCharge,
            @NonNull final TableRow successfulChargeContainer, @NonNull final ImageView tip,
            @NonNull final TableRow tipContainer,
            @NonNull final ImageView waiting,
            @NonNull final TableRow waitingContainer
    ) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.cancelContainer = cancelContainer;
        this.chargingNow = chargingNow;
        this.chargingNowContainer = chargingNowContainer;
        this.checkOut = checkOut;
        this.checkOutContainer = checkOutContainer;
        this.couldNotCharge = couldNotCharge;
        this.couldNotChargeContainer = couldNotChargeContainer;
        this.successfulCharge = successfulCharge;
        this.successfulChargeContainer = successfulChargeContainer;
        this.tip = tip;
        this.tipContainer = tipContainer;
        this.waiting = waiting;
        this.waitingContainer = waitingContainer;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link FragmentCheckInFabOverlayBinding} from a {@link
     * LayoutInflater}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link FragmentCheckInFabOverlayBinding}.
     */
    @NonNull
    public static FragmentCheckInFabOverlayBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root is detached
        // and the caller must add getRoot() to a view hierarchy itself.
        return FragmentCheckInFabOverlayBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link FragmentCheckInFabOverlayBinding} from a {@link
     * LayoutInflater} and a parent {@link ViewGroup}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent {@link ViewGroup} where the layout will be attached.
     * @param attachToParent Whether to attach the inflated layout to the parent {@link ViewGroup}.
     * @return A new instance of {@link FragmentCheckInFabOverlayBinding}.
     */
    @NonNull
    public static FragmentCheckInFabOverlayBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater's attach flag is always false, so inflate returns the layout's own root
        // rather than the parent; the parent, if given, only supplies layout parameters for that
        // root.
        final View root = inflater.inflate(R.layout.fragment_check_in_fab_overlay, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here. A caller passing attachToParent true must also pass
            // a non-null parent, or this call throws.
            parent.addView(root);
        }
        return FragmentCheckInFabOverlayBinding.bind(root);
    }

    /**
     * Binds a {@link View} to an instance of {@link FragmentCheckInFabOverlayBinding}.
     *
     * @param rootView The root {@link View} to bind.
     * @return A new instance of {@link FragmentCheckInFabOverlayBinding}.
     */
    @NonNull
    public static FragmentCheckInFabOverlayBinding bind(@NonNull final View rootView) {
        // Holds the resource ID of the first view that could not be found; it is read only after a
        // break out of the block below.
        int id;
        // Any break leaves this block before the return, so control falls through to the exception
        // code after it.
        missingId:
        {
            // findChildViewById searches only the descendants of rootView, not rootView itself,
            // and returns null when no descendant has the ID.
            final FloatingActionButton cancel = ViewBindings.findChildViewById(rootView,
                    R.id.cancel
            );
            // Lookups run in this order and stop at the first miss. If both tip and waiting were
            // absent, only tip's ID would be reported.
            if (cancel == null) {
                id = R.id.cancel;
                break missingId;
            }

            final TableRow cancelContainer = ViewBindings.findChildViewById(rootView,
                    R.id.cancel_container
            );
            if (cancelContainer == null) {
                id = R.id.cancel_container;
                break missingId;
            }

            final ImageView chargingNow = ViewBindings.findChildViewById(rootView,
                    R.id.charging_now
            );
            if (chargingNow == null) {
                id = R.id.charging_now;
                break missingId;
            }

            final TableRow chargingNowContainer = ViewBindings.findChildViewById(rootView,
                    R.id.charging_now_container
            );
            if (chargingNowContainer == null) {
                id = R.id.charging_now_container;
                break missingId;
            }

            // Same pattern for the check-out icon: a null result records its ID and abandons the
            // remaining lookups.
            final ImageView checkOut = ViewBindings.findChildViewById(rootView, R.id.check_out);
            if (checkOut == null) {
                id = R.id.check_out;
                break missingId;
            }

            final TableRow checkOutContainer = ViewBindings.findChildViewById(rootView,
                    R.id.check_out_container
            );
            if (checkOutContainer == null) {
                id = R.id.check_out_container;
                break missingId;
            }

            final ImageView couldNotCharge = ViewBindings.findChildViewById(rootView,
                    R.id.could_not_charge
            );
            if (couldNotCharge == null) {
                id = R.id.could_not_charge;
                break missingId;
            }

            final TableRow couldNotChargeContainer = ViewBindings.findChildViewById(rootView,
                    R.id.could_not_charge_container
            );
            if (couldNotChargeContainer == null) {
                id = R.id.could_not_charge_container;
                break missingId;
            }

            // The successful-charge icon and its container are checked as two separate required
            // views; either one missing fails the bind.
            final ImageView successfulCharge = ViewBindings.findChildViewById(rootView,
                    R.id.successful_charge
            );
            if (successfulCharge == null) {
                id = R.id.successful_charge;
                break missingId;
            }

            final TableRow successfulChargeContainer = ViewBindings.findChildViewById(rootView,
                    R.id.successful_charge_container
            );
            if (successfulChargeContainer == null) {
                id = R.id.successful_charge_container;
                break missingId;
            }

            final ImageView tip = ViewBindings.findChildViewById(rootView, R.id.tip);
            if (tip == null) {
                id = R.id.tip;
                break missingId;
            }

            final TableRow tipContainer = ViewBindings.findChildViewById(rootView,
                    R.id.tip_container
            );
            if (tipContainer == null) {
                id = R.id.tip_container;
                break missingId;
            }

            // The waiting icon and its container come last, so they are checked only when every
            // earlier view was found.
            final ImageView waiting = ViewBindings.findChildViewById(rootView, R.id.waiting);
            if (waiting == null) {
                id = R.id.waiting;
                break missingId;
            }

            final TableRow waitingContainer = ViewBindings.findChildViewById(rootView,
                    R.id.waiting_container
            );
            if (waitingContainer == null) {
                id = R.id.waiting_container;
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a LinearLayout raises
            // ClassCastException here rather than the missing-view error.
            return new FragmentCheckInFabOverlayBinding((LinearLayout) rootView, cancel,
                    cancelContainer, chargingNow,
                    chargingNowContainer, checkOut,
                    checkOutContainer, couldNotCharge,
                    couldNotChargeContainer,
                    successfulCharge,
                    successfulChargeContainer,
                    tip, tipContainer, waiting,
                    waitingContainer
            );
        }
        // getResourceName gives the full name in package:type/entry form, such as an entry under
        // id ending in cancel_container.
        final String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix plus that resource name, so the failing view can be
        // identified without a numeric ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
