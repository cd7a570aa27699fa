/*
 * A full-screen overlay that dims the screen behind a group of check-in action buttons and
 * animates them into view. When cancelled, it reverses the effect and closes the host activity.
 * onCreateView registers a one-shot layout listener, and onViewCreated finds the option
 * containers, hides the ones the arguments from newInstance rule out and applies window insets.
 * The first layout pass then runs startEntryAnimations, which needs measured positions.
 * checkOutClicked sends a repository check-out; on success it reports the result, broadcasts
 * "checked_out", clears the charging-now notification and finishes the activity.
 */
package com.quaderix.plugshare.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

public class CheckInFABOverlayFragment extends Fragment {

    /**
     * Scale endpoints for the buttons: 0 is fully collapsed and 1 is full size. Entry animations
     * grow from 0 to 1 and cancelClicked shrinks from 1 to 0.
     */
    private static final float BUTTON_SCALE_FROM = 0f;
    private static final float BUTTON_SCALE_TO = 1f;

    private static final String EXTRA_REVIEW = "review";
    private static final String EXTRA_IS_PRIVATE_LOCATION = "is_private_location";

    private static final String TAG = "CheckInFABOverlayFragment";

    private View mChargingNow;
    private View mCheckOut;
    private View mSuccessfulCharge;
    private View mCouldNotCharge;
    private View mTip;
    private View mWaiting;
    private FloatingActionButton mCancelButton;
    private View mRootView;

    /**
     * The listener removes itself on its first call so the entry animations run only once. It runs
     * after layout, so makeFABAnimatorSet can read real y and height values; before layout the
     * height would be 0 and the slide-in would cover no distance.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener viewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            startEntryAnimations();
        }
    };

    /**
     * Adds the system bar and display cutout insets to the view's initial left, right and bottom
     * padding, while the top stays at its initial value so the backdrop still spans the status bar
     * area. For example, an initial bottom padding of 16 with a 48 navigation bar inset gives 64.
     * Returning CONSUMED stops the insets from being dispatched further down.
     */
    private void adjustInsets() {
        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(requireView(),
                (view, windowInsets, initialPadding, initialMargin) -> {
                    final Insets systemWindowInsets = windowInsets
                            .getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

                    view.setPadding(systemWindowInsets.left + initialPadding.getLeft(),
                            initialPadding.getTop(),
                            systemWindowInsets.right + initialPadding.getRight(),
                            systemWindowInsets.bottom + initialPadding.getBottom());

                    return WindowInsetsCompat.CONSUMED;
                });
    }

    /**
     * Hides every option container at once with no animation. It then shrinks the cancel button
     * and fades the backdrop from dim to transparent together over 250 ms, and finishes the
     * activity only when that set ends.
     */
    private void cancelClicked() {
        mChargingNow.setVisibility(View.INVISIBLE);
        mWaiting.setVisibility(View.INVISIBLE);
        mCheckOut.setVisibility(View.INVISIBLE);
        mSuccessfulCharge.setVisibility(View.INVISIBLE);
        mCouldNotCharge.setVisibility(View.INVISIBLE);
        mTip.setVisibility(View.INVISIBLE);

        final ObjectAnimator x = ObjectAnimator.ofFloat(mCancelButton, "scaleX", BUTTON_SCALE_TO, BUTTON_SCALE_FROM);
        final ObjectAnimator y = ObjectAnimator.ofFloat(mCancelButton, "scaleY", BUTTON_SCALE_TO, BUTTON_SCALE_FROM);

        // ArgbEvaluator interpolates each colour channel separately. The end value 0 is
        // transparent black, so the alpha falls from the starting dim value to zero.
        final ValueAnimator background = ValueAnimator.ofObject(new ArgbEvaluator(),
                Color.parseColor("#BB000000"),
                0);
        background.addUpdateListener(animation -> mRootView.setBackgroundColor((Integer) animation.getAnimatedValue()));

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setDuration(250L);
        animatorSet.play(x).with(y).with(background);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The activity can be gone by the time the animation ends, hence the null check.
                // The cast requires the host to be CheckInActivity. Passing 0, 0 to
                // overridePendingTransition suppresses the default exit transition, so the fade
                // just played is the last visual.
                CheckInActivity activity = (CheckInActivity) getActivity();
                if (activity != null) {
                    activity.logCancelTappedFromReviewFlow();
                    activity.finish();
                    getActivity().overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Must be called after layout, because it reads the container's current y and height. The
     * container slides up from one height below its laid-out position and fades in while the
     * button inside it grows. For example, y=800 and height=56 animate from 856 to 800. The button
     * scale is set to 0 at once so it does not show at full size before the set starts.
     */
    private AnimatorSet makeFABAnimatorSet(View animationContainer, @IdRes int id) {
        View fab = mRootView.findViewById(id);
        fab.setScaleX(BUTTON_SCALE_FROM);
        fab.setScaleY(BUTTON_SCALE_FROM);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        ObjectAnimator y = ObjectAnimator.ofFloat(animationContainer, "y",
                animationContainer.getY() + animationContainer.getHeight(),
                animationContainer.getY());
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(animationContainer, "alpha", 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fab, "scaleX", BUTTON_SCALE_FROM, BUTTON_SCALE_TO);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fab, "scaleY", BUTTON_SCALE_FROM, BUTTON_SCALE_TO);
        animatorSet.play(y).with(fadeIn).with(scaleX).with(scaleY);
        return animatorSet;
    }

    /**
     * Values travel in the arguments bundle so they survive fragment recreation. A null
     * activeReview means there is no current check-in, and onViewCreated then hides the check-out
     * option.
     */
    public static CheckInFABOverlayFragment newInstance(boolean isPrivateLocation, @Nullable Review activeReview) {
        CheckInFABOverlayFragment fragment = new CheckInFABOverlayFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_PRIVATE_LOCATION, isPrivateLocation);
        args.putParcelable(EXTRA_REVIEW, activeReview);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The backdrop fades in while the cancel button rotates from 0 to 90 degrees and grows, all
     * alongside every button set. No duration or start delay is set on this set, so everything
     * starts together with each child's own timing.
     */
    private void startEntryAnimations() {
        ValueAnimator backgroundAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                0, Color.parseColor("#BB000000"));
        backgroundAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRootView.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });

        // Each container is paired with the button id inside it. Containers hidden in
        // onViewCreated are animated too but stay hidden.
        AnimatorSet chargingNowAnimatorSet = makeFABAnimatorSet(mChargingNow, R.id.charging_now);
        AnimatorSet stillWaitingAnimatorSet = makeFABAnimatorSet(mWaiting, R.id.waiting);
        AnimatorSet checkOutAnimatorSet = makeFABAnimatorSet(mCheckOut, R.id.check_out);
        AnimatorSet successfulChargeAnimatorSet = makeFABAnimatorSet(mSuccessfulCharge, R.id.successful_charge);
        AnimatorSet couldNotChargeAnimatorSet = makeFABAnimatorSet(mCouldNotCharge, R.id.could_not_charge);
        AnimatorSet tipAnimatorSet = makeFABAnimatorSet(mTip, R.id.tip);

        final View cancel = mRootView.findViewById(R.id.cancel);
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(cancel, "rotation", 0f, 90f);
        final ObjectAnimator x = ObjectAnimator.ofFloat(cancel, "scaleX", BUTTON_SCALE_FROM, BUTTON_SCALE_TO);
        final ObjectAnimator y = ObjectAnimator.ofFloat(cancel, "scaleY", BUTTON_SCALE_FROM, BUTTON_SCALE_TO);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(backgroundAnim).with(rotation).with(x).with(y)
                .with(tipAnimatorSet)
                .with(couldNotChargeAnimatorSet)
                .with(successfulChargeAnimatorSet)
                .with(checkOutAnimatorSet)
                .with(stillWaitingAnimatorSet)
                .with(chargingNowAnimatorSet);
        animatorSet.start();
    }

    /**
     * Perform check-out for the given {@code reviewId}. When complete, a broadcast will be sent out
     * with {@code "checked_out"} as its action, and the {@code reviewId} as {@code "review_id"} extra.
     * In the case of a failure, a snackbar will be displayed with an appropriate message.
     *
     * @param reviewId The {@code REVIEW_ID} of the review to check-out of.
     */
    public void checkOutClicked(int reviewId) {
        // The repository is looked up from Koin on each call. Either callback may arrive after the
        // fragment is detached, and the isAdded checks stop getView and getActivity from being
        // used then.
        KoinJavaComponent.<LocationDetailRepository>get(LocationDetailRepository.class).checkOut(
                reviewId,
                new ServiceCallback<Unit>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        if (!isAdded()) {
                            return;
                        }

                        Snackbar.make(getView(), R.string.error_check_out, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(Unit result) {
                        if (!isAdded()) {
                            return;
                        }

                        // RESULT_OK is set before finish() so the caller receives it. The
                        // broadcast goes through LocalBroadcastManager, so only in-process
                        // receivers registered for "checked_out" see it, with the id under
                        // "review_id".
                        getActivity().setResult(Activity.RESULT_OK);
                        Toast.makeText(getActivity(),
                                R.string.check_out_success,
                                Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent("checked_out");
                        intent.putExtra("review_id", reviewId);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        // Clears the notification posted under NOTIFICATION_ID_CHARGING_NOW.
                        NotificationManagerCompat.from(getActivity()).cancel(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW);
                        requireActivity().finish();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view. The layout
        // listener is registered here, before the first layout pass, so it fires on that pass.
        mRootView = inflater.inflate(R.layout.fragment_check_in_fab_overlay, container, false);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(viewLayoutListener);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the root outside any child that handles clicks cancels the overlay, the same as
        // the cancel button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClicked();
            }
        });

        mChargingNow = view.findViewById(R.id.charging_now_container);
        mWaiting = view.findViewById(R.id.waiting_container);
        mCheckOut = view.findViewById(R.id.check_out_container);
        mSuccessfulCharge = view.findViewById(R.id.successful_charge_container);
        mCouldNotCharge = view.findViewById(R.id.could_not_charge_container);
        mTip = view.findViewById(R.id.tip_container);

        mCancelButton = view.findViewById(R.id.cancel);
        mCancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelClicked();
                    }
                });

        // Requires the arguments from newInstance. A private location keeps the charging-now
        // container INVISIBLE, so it still takes space, and removes waiting and check-out.
        final boolean isPrivateLocation = getArguments().getBoolean(EXTRA_IS_PRIVATE_LOCATION);
        if (isPrivateLocation) {
            mChargingNow.setVisibility(View.INVISIBLE);
            mWaiting.setVisibility(View.GONE);
            mCheckOut.setVisibility(View.GONE);
        }

        // With an active review, waiting and tip are removed and charging-now is removed unless
        // the review is waiting. Without one, check-out is removed. For example, a public location
        // with a non-waiting review leaves check-out, successful charge and could-not-charge.
        final Review activeReview = getArguments().getParcelable(EXTRA_REVIEW);
        if (activeReview != null) {
            if (!activeReview.isWaiting()) {
                mChargingNow.setVisibility(View.GONE);
            }
            mWaiting.setVisibility(View.GONE);
            mTip.setVisibility(View.GONE);
        } else {
            mCheckOut.setVisibility(View.GONE);
        }

        // Called last because it uses requireView(), which is only valid once the view exists.
        adjustInsets();
    }
}
