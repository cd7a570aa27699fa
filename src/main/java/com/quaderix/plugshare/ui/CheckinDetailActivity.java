/*
 * Shows one check-in review for a location: the activity reads the review and location from its
 * intent, titles the toolbar with the location name, and on first creation hosts a nested fragment
 * that renders the reviewer, stats, result icon, connector, comment, helpful reaction and any
 * owner response. The fragment edits through CheckInActivity for a result, deletes after a
 * confirmation dialog that calls back into its onActivityResult, and sends helpful reactions
 * through ReviewRepository. Each edit, deletion or confirmed reaction is reported to the caller
 * through setResult with RESULT_OK, a RESULT_ACTION code and the current review. The activity pads
 * the toolbar container for top, left and right insets, and the fragment pads its own root for
 * left, right and bottom insets.
 */
package com.quaderix.plugshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.extensions.ReviewExtensionsKt;
import com.quaderix.plugshare.core.app.extensions.UserExtensionsKt;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType;
import com.quaderix.plugshare.core.data.model.review.ReviewResponse;
import com.quaderix.plugshare.core.data.reviews.ReviewRepository;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity;
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity;
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * <b>Location:</b> com.quaderix.plugshare.ui.<br>
 * Displays the details of a checkin {@link Review}
 */
public class CheckinDetailActivity extends AppCompatActivity {

    /**
     * Key for the review in the launch intent, in the fragment arguments, in the edit result read
     * back from CheckInActivity, and in the result this screen returns.
     */
    public static final String EXTRA_REVIEW = "review";

    /**
     * Key for the location in the launch intent and the fragment arguments; onCreate needs it to
     * title the toolbar.
     */
    public static final String EXTRA_LOCATION = "location";

    /**
     * Placed under RESULT_ACTION when the review was edited or a helpful reaction was confirmed;
     * the outer result code stays RESULT_OK.
     */
    public static final int RESULT_EDITED = 101;

    /**
     * Placed under RESULT_ACTION just before the activity finishes after a successful delete.
     */
    public static final int RESULT_DELETED = 102;

    /**
     * Extra key whose int value tells the caller whether the returned review was edited or
     * deleted.
     */
    public static final String RESULT_ACTION = "KEY_ACTION";

    /**
     * Both extras are needed: onCreate dereferences the location for the title, and the fragment
     * dereferences the review in its own onCreate.
     */
    public static Intent newIntent(Context context, Review review, PSLocation location) {
        Intent intent = new Intent(context, CheckinDetailActivity.class);
        intent.putExtra(EXTRA_REVIEW, review);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the toolbar lookup below, or findViewById returns null.
        setContentView(R.layout.activity_checkin);

        // Read on every creation, including recreation, because the toolbar title is rebuilt each
        // time; a missing location extra throws at the setTitle call.
        PSLocation psLocation = getIntent().getParcelableExtra(EXTRA_LOCATION);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(psLocation.getName());

        adjustInsets();

        // On first load, load fragment, check for savedInstance to prevent double add
        if (savedInstanceState == null) {
            // Read only on first creation; after recreation the fragment manager restores the
            // fragment, which rebuilds its review from its own arguments bundle.
            Review review = getIntent().getParcelableExtra(EXTRA_REVIEW);

            CheckinDetailFragment fragment = CheckinDetailFragment.newInstance(review, psLocation);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back through onBackPressed so the result already stored by setResult reaches the
        // caller, then returns whatever the superclass reports.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Renders the review and owns every action on it; the enclosing activity only supplies the
     * toolbar and the container.
     */
    public static class CheckinDetailFragment extends Fragment {

        /**
         * Tags the confirmation dialog's callback; it must differ from REQ_UPDATE_CHECKIN so
         * onActivityResult can tell a delete confirmation from an edit result.
         */
        private static final int REQ_DELETE_CHECKIN = 897;

        /**
         * Request code for the edit activity; its RESULT_OK data carries the updated review under
         * EXTRA_REVIEW.
         */
        private static final int REQ_UPDATE_CHECKIN = 43;

        /**
         * Longest comment excerpt quoted in a prefilled message; see startSendMessageActivity for
         * how the cut is applied.
         */
        private static final int MAX_COMMENT_SNIPPET_LENGTH = 70;

        /**
         * Author of the review, taken from the review in onCreate; it may be null, and every use
         * checks it except startProfileActivity, which is only reachable when it is set.
         */
        private User user;

        /**
         * Current copy of the review: replaced after an edit and mutated in place when a reaction
         * is confirmed, then sent back to the caller in the result.
         */
        private Review review;

        private PSLocation location;

        /**
         * Bound in onViewCreated and hidden in onResume and displayUserDetails, so both of those
         * rely on the view having been created first.
         */
        private Button sendMessage;

        /**
         * Resolved from Koin only on the first getValue call, which happens when a profile is
         * opened.
         */
        private final Lazy<ProfileFeatureNavigation> profileFeatureNavigation = KoinJavaComponent.inject(ProfileFeatureNavigation.class);

        private final CognitoUserController cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);

        /**
         * Refreshed on every onResume; null means signed out, which hides messaging and sends
         * helpful taps to sign-in.
         */
        private User loggedInUser;

        private final RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(RemoteConfigProvider.class);

        /**
         * Lazily injected; serves deletion, adding and removing reactions, and the user's own
         * reactions for the helpful box.
         */
        private final Lazy<ReviewRepository> reviewRepository = KoinJavaComponent.inject(ReviewRepository.class);

        private final CombineProblemAndCommentUseCase combineProblemAndCommentUseCase = KoinJavaComponent.get(CombineProblemAndCommentUseCase.class);
        private final OutletsHelper outletsHelper = KoinJavaComponent.get(OutletsHelper.class);

        /**
         * Pads the fragment root by the system bar and cutout insets on the left, right and
         * bottom, leaving the top to the activity's toolbar container; returning CONSUMED stops
         * the insets reaching child views. requireView means it can only run once the view exists,
         * hence the call in onViewCreated.
         */
        private void adjustInsets() {
            ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                    Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    view.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom);
                    return WindowInsetsCompat.CONSUMED;
                }
            });
        }

        /**
         * The review and location go into the arguments bundle so a recreated fragment can restore
         * them without the activity.
         */
        public static CheckinDetailFragment newInstance(Review review, PSLocation psLocation) {
            CheckinDetailFragment fragment = new CheckinDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable(CheckinDetailActivity.EXTRA_REVIEW, review);
            args.putParcelable(CheckinDetailActivity.EXTRA_LOCATION, psLocation);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Arguments are set by newInstance; creating the fragment any other way leaves them
            // null and this line throws.
            review = getArguments().getParcelable(CheckinDetailActivity.EXTRA_REVIEW);

            location = getArguments().getParcelable(CheckinDetailActivity.EXTRA_LOCATION);

            user = review.getUser();

            Monitoring.log("Display review - " + review.getId());
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            // The menu only appears when onResume has called setHasOptionsMenu(true), which
            // happens only for the review's author; the edit icon is tinted opaque white.
            inflater.inflate(R.menu.checkin_detail, menu);
            MenuItem item = menu.findItem(R.id.edit);
            Drawable drawable = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(drawable, 0xFFFFFFFF);
            item.setIcon(drawable);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_checkin_detail, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            sendMessage = view.findViewById(R.id.message_user);
            adjustInsets();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == com.quaderix.plugshare.R.id.edit) {
                Intent intent = CheckInActivity.newUpdateReviewIntent(getActivity(), review, location);
                // Started from the fragment so its onActivityResult receives REQ_UPDATE_CHECKIN.
                startActivityForResult(intent, REQ_UPDATE_CHECKIN);
                return true;
            } else if (item.getItemId() == com.quaderix.plugshare.R.id.delete) {
                DeleteCheckinConfirmationDialog deleteCheckin = new DeleteCheckinConfirmationDialog();
                // The target link is how DeleteCheckinConfirmationDialog reaches this fragment's
                // onActivityResult with REQ_DELETE_CHECKIN.
                deleteCheckin.setTargetFragment(this, REQ_DELETE_CHECKIN);
                deleteCheckin.show(getParentFragmentManager(), null);
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case REQ_UPDATE_CHECKIN:
                    if (resultCode == Activity.RESULT_OK) {
                        // RESULT_OK is taken to mean data carries the edited review; the screen
                        // redraws with it when onResume runs loadReviewIntoUI after this callback.
                        review = data.getParcelableExtra(CheckinDetailActivity.EXTRA_REVIEW);

                        // notify list of edit
                        Intent result = new Intent();
                        result.putExtra(CheckinDetailActivity.RESULT_ACTION, CheckinDetailActivity.RESULT_EDITED);
                        result.putExtra(CheckinDetailActivity.EXTRA_REVIEW, review);
                        // Only stores the result; the activity stays open, so the caller learns of
                        // the edit once the user leaves.
                        getActivity().setResult(Activity.RESULT_OK, result);
                    }
                    break;
                case REQ_DELETE_CHECKIN:
                    if (resultCode == Activity.RESULT_OK) {
                        // Reached only from the dialog's positive button, which passes RESULT_OK
                        // with null data.
                        deleteReview();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);

            }
        }

        private void deleteReview() {
            // The progress dialog stays up until either callback dismisses it.
            final PSProgressMessageDialogFragment dialog = PSProgressMessageDialogFragment.newInstance(com.quaderix.plugshare.mobile.framework.ui.R.string.general_removing);
            dialog.show(getParentFragmentManager(), null);

            reviewRepository.getValue().deleteReview(review.getId(), new ServiceCallback<Unit>() {
                @Override
                public void onSuccess(Unit other) {
                    // A reply after the fragment is detached is dropped, since getActivity would
                    // be null and the dialog may already be gone.
                    if (!isAdded()) {
                        return;
                    }

                    dialog.dismiss();

                    // notify list of deletion
                    Intent result = new Intent();
                    result.putExtra(CheckinDetailActivity.RESULT_ACTION, CheckinDetailActivity.RESULT_DELETED);
                    result.putExtra(CheckinDetailActivity.EXTRA_REVIEW, review);
                    // The result has to be set before finish so the caller receives RESULT_DELETED
                    // with the removed review.
                    getActivity().setResult(Activity.RESULT_OK, result);

                    getActivity().finish();
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }

                    dialog.dismiss();

                    // On failure the review is kept and the screen stays open, so the user can
                    // retry from the menu.
                    Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            loggedInUser = cognitoUserController.getUser();
            // The author viewing their own review gets the edit and delete menu and no message
            // button; anyone else gets no menu.
            if (user != null && loggedInUser != null && user.getId() == loggedInUser.getId()) {
                setHasOptionsMenu(true);
                sendMessage.setVisibility(View.GONE);
            } else {
                setHasOptionsMenu(false);
            }
            // Signed-out viewers cannot message, whoever wrote the review.
            if (loggedInUser == null) {
                sendMessage.setVisibility(View.GONE);
            }
            // Redrawn on every resume so edits, sign-in changes and reaction state are picked up.
            loadReviewIntoUI();
        }

        private void loadReviewIntoUI() {
            // Returns quietly when there is no view yet, so it is harmless to call early.
            View view = getView();

            if (view == null) {
                return;
            }

            displayUserDetails();

            TextView stats = view.findViewById(R.id.checkin_stats);
            TextView date = view.findViewById(R.id.checkin_date);
            ImageView resultIcon = view.findViewById(R.id.checkin_result_icon);
            ImageView connectorType = view.findViewById(R.id.connector_image);
            TextView textComment = view.findViewById(R.id.checkin_text);

            // Relative to now, for example a review created two hours ago shows as "2 hours ago".
            date.setText(DateUtils.getRelativeTimeSpanString(review.getCreatedAt().getTime()));
            // Only a positive kilowatt value is shown; zero or less hides the stats line.
            if (review.getKilowatts() > 0) {
                stats.setText(getString(com.quaderix.plugshare.mobile.framework.ui.R.string.kw_format, UnitsHelper.getFormattedKilowatts(review.getKilowatts())));
                stats.setVisibility(View.VISIBLE);
            } else {
                stats.setVisibility(View.GONE);
            }

            // A rating of 1 gets the positive icon, -1 the negative one, and any other value, such
            // as 0, the tip icon.
            if (review.getRating() == 1) {
                resultIcon.setImageResource(R.drawable.ic_checkin_positive_48px);
            } else if (review.getRating() == -1) {
                resultIcon.setImageResource(R.drawable.ic_checkin_neg_48px);
            } else {
                resultIcon.setImageResource(R.drawable.ic_checkin_tip_48px);
            }

            // A connector type of 0 or below hides the connector image instead of looking up a
            // drawable.
            if (review.getConnectorType() > 0) {
                int outletDrawable = outletsHelper.getOutletDrawableRes(review.getConnectorType(), 0);
                connectorType.setImageResource(outletDrawable);
                connectorType.setVisibility(View.VISIBLE);
            } else {
                connectorType.setVisibility(View.GONE);
            }

            final String problem = ReviewExtensionsKt.decodeProblem(review, getResources());

            // The decoded problem and the free-text comment are merged into one styled text; when
            // both are empty the result is empty.
            final Spannable text = combineProblemAndCommentUseCase.invoke(problem, review.getComment());

            if (!text.toString().isEmpty()) {
                textComment.setText(text);
            } else {
                // The text is cleared first so the no-comment hint is shown instead of leftover
                // text.
                textComment.setText("");
                textComment.setHint(getString(R.string.checkin_no_comment));
            }

            CheckBox helpfulCheckBox = view.findViewById(R.id.reaction_helpful_checkbox);

            updateHelpfulCheckBox(helpfulCheckBox);

            // The checkbox has already flipped its own state when this runs, so isChecked is the
            // state the user asked for.
            helpfulCheckBox.setOnClickListener(v -> {
                // start sign-in sign-up activity
                if (loggedInUser == null) {
                    startSignInSignUpActivity();
                    return;
                }

                if (helpfulCheckBox.isChecked()) {
                    // The box stays checked only when addReviewReaction actually sent a request;
                    // it returns false when signed out or when the viewer wrote the review.
                    helpfulCheckBox.setChecked(addReviewReaction(review.getId(), ReviewReactionType.HELPFUL));
                } else {
                    // removeReviewReaction always returns false, so the box is unchecked at once
                    // while the request is still pending.
                    helpfulCheckBox.setChecked(removeReviewReaction(review.getId(), ReviewReactionType.HELPFUL));
                }
                // Redraws the checked state and label from the repository's own-reaction list and
                // the cached counts.
                updateHelpfulCheckBox(helpfulCheckBox);
            });

            helpfulCheckBox.setVisibility(View.VISIBLE);

            View responseContainer = view.findViewById(R.id.response_container);
            // The response block is shown only when the review carries a response, otherwise the
            // whole container is hidden.
            if (review.getResponse() != null) {
                ReviewResponse response = review.getResponse();
                TextView responseTitle = view.findViewById(R.id.response_title);
                TextView responseCreatedAt = view.findViewById(R.id.response_date);
                TextView responseMessage = view.findViewById(R.id.response_message);

                // Minute resolution with abbreviated forms, so a response from ninety seconds ago
                // reads as a short "1 min. ago" style string.
                final CharSequence createdAt = DateUtils.getRelativeTimeSpanString(
                        response.getCreatedAt().getTime(),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_ABBREV_RELATIVE);

                responseTitle.setText(response.getTitle());
                responseCreatedAt.setText(createdAt);
                responseMessage.setText(response.getMessage());
                responseContainer.setVisibility(View.VISIBLE);
            } else {
                responseContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Checked when the repository lists HELPFUL among the user's own reactions for this
         * review; the label uses the cached count, with a missing entry read as 0. The reaction
         * count map is dereferenced directly, so it must not be null.
         */
        private void updateHelpfulCheckBox(CheckBox checkBox) {
            List<ReviewReactionType> reactions = reviewRepository.getValue().getSelfReviewReactionsForReview(review.getId());
            boolean isHelpfulChecked = reactions != null && reactions.contains(ReviewReactionType.HELPFUL);

            Map<ReviewReactionType, Integer> reactionCounts = review.getReviewReactionCounts();
            Integer helpfulCount = null != reactionCounts.get(ReviewReactionType.HELPFUL) ?
                    reactionCounts.get(ReviewReactionType.HELPFUL) : 0;

            // The user's own reaction always counts: if it is checked but the cache says 0, the
            // label shows 1 instead of the call-to-action text.
            if (isHelpfulChecked && helpfulCount == 0) {
                helpfulCount = 1;
            }

            checkBox.setChecked(isHelpfulChecked);

            // For example, a count of 3 picks the plural form with 3, while a count of 0 with the
            // box unchecked shows the call-to-action string.
            if (helpfulCount > 0) {
                checkBox.setText(getResources()
                        .getQuantityString(com.quaderix.plugshare.mobile.framework.ui.R.plurals.reaction_helpful_description, helpfulCount, helpfulCount));
            } else {
                checkBox.setText(getString(com.quaderix.plugshare.mobile.framework.ui.R.string.reaction_helpful_cta));
            }
        }

        /**
         * Adjusts the review's reaction count map in place: when incrementing, a missing entry
         * becomes 1 and 4 becomes 5; when decrementing, 4 becomes 3 and a missing entry stays
         * missing.
         */
        private void updateCachedReview(ReviewReactionType reactionType, boolean shouldIncrement) {
            final Map<ReviewReactionType, Integer> reactionCounts = review.getReviewReactionCounts();
            final Integer count = reactionCounts.get(reactionType);
            if (shouldIncrement) {
                if (count == null)
                    reactionCounts.put(reactionType, 1);
                else
                    reactionCounts.put(reactionType, count + 1);
            } else {
                if (count != null)
                    reactionCounts.put(reactionType, count - 1);
            }
        }

        /**
         * Once the server confirms a reaction, the cached count, the activity result and the helpful
         * box follow it. A reply after the fragment is detached changes nothing.
         */
        private void onReactionConfirmed(ReviewReactionType reviewReactionType, boolean added) {
            if (!isAdded()) {
                return;
            }
            updateCachedReview(reviewReactionType, added);
            Intent data = new Intent();
            data.putExtra(CheckinDetailActivity.RESULT_ACTION, CheckinDetailActivity.RESULT_EDITED);
            data.putExtra(CheckinDetailActivity.EXTRA_REVIEW, review);
            // isAdded above ensures there is an activity for requireActivity to return.
            requireActivity().setResult(Activity.RESULT_OK, data);
            View view = getView();
            if (view != null) {
                // The view may already be gone while the fragment is still added, so the box is
                // only refreshed when it exists.
                updateHelpfulCheckBox(view.findViewById(R.id.reaction_helpful_checkbox));
            }
        }

        /**
         * Refuses signed-out viewers and the review's author, returning false so the box unchecks.
         * Otherwise it returns true right after sending, before the server replies; a failure
         * leaves the cached count and the result unchanged.
         */
        private boolean addReviewReaction(int reviewId, ReviewReactionType reviewReactionType) {
            if (loggedInUser == null) {
                return false;
            }

            if (user != null && loggedInUser.getId() == user.getId()) {
                return false;
            }

            // The cached count and the activity result are updated only once the server confirms
            // the reaction.
            reviewRepository.getValue().addReviewReaction(reviewId, reviewReactionType, new ServiceCallback<Review>() {
                @Override
                public void onSuccess(Review result) {
                    onReactionConfirmed(reviewReactionType, true);
                }

                @Override
                public void onFailure(@Nullable String message) {
                    // Do nothing for now
                }
            });

            return true;
        }

        private boolean removeReviewReaction(int reviewId, ReviewReactionType reviewReactionType) {
            // Unlike adding, no sign-in or authorship check is made here; the cached count only
            // drops after the server confirms.
            reviewRepository.getValue().removeReviewReaction(reviewId, reviewReactionType, new ServiceCallback<Review>() {
                @Override
                public void onSuccess(Review result) {
                    onReactionConfirmed(reviewReactionType, false);
                }

                @Override
                public void onFailure(@Nullable String message) {
                    // Do nothing for now
                }
            });

            return false;
        }

        /**
         * Fills the reviewer block; with no author it falls back to the default image, the
         * anonymous name and no vehicle or message button.
         */
        private void displayUserDetails() {
            View view = getView();

            if (view == null) {
                return;
            }

            // User/Reviewer vars
            View userInfo = view.findViewById(R.id.user_info_container);
            ImageView profileIcon = view.findViewById(R.id.profile_image);
            TextView userNameText = view.findViewById(R.id.user_name);
            TextView vehicleNameText = view.findViewById(R.id.checkin_vehicle);

            if (user != null) {
                // Only enable opening profile if user is not deleted.
                if (!user.isDeleted()) {
                    // Deleted users keep their name and image but get no click, so their profile
                    // cannot be opened.
                    userInfo.setOnClickListener(v -> startProfileActivity());
                }
                String imageUrl = UserExtensionsKt.profilePhotoUrl(user);

                // check if user image is null. If it is, then get vehicle default image
                if (imageUrl == null) {
                    // Without a profile photo the review's vehicle default image is used; the
                    // placeholder and error drawables cover loading and failed loads.
                    imageUrl = review.getVehicleDefaultImg();
                }

                Picasso
                        .get()
                        .load(imageUrl)
                        .placeholder(R.drawable.default_user_image_64dp)
                        .error(R.drawable.default_user_image_64dp)
                        .into(profileIcon);

                // A null or blank display name shows the anonymous name.
                if (user.getDisplayName() != null && !user.getDisplayName().trim().isEmpty()) {
                    userNameText.setText(user.getDisplayName());
                } else {
                    userNameText.setText(getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name));
                }

                if (review.getVehicleName() != null) {
                    vehicleNameText.setText(review.getVehicleName());
                } else {
                    // INVISIBLE rather than GONE keeps the vehicle line's space in the layout.
                    vehicleNameText.setVisibility(View.INVISIBLE);
                }

                // Hides the button for signed-out viewers, the author's own review and deleted
                // authors; this branch only hides, so the button otherwise keeps the visibility
                // already set.
                if (loggedInUser == null || user.getId() == loggedInUser.getId() || user.isDeleted()) {
                    sendMessage.setVisibility(View.GONE);
                }

                sendMessage.setOnClickListener(v -> {
                    // Unverified email shows the confirmation-required dialog instead of opening
                    // the message composer.
                    if (cognitoUserController.isUserEmailVerified()) {
                        startSendMessageActivity();
                    } else {
                        final RequireEmailConfirmationDialog dialog = new RequireEmailConfirmationDialog();
                        dialog.show(getParentFragmentManager(), null);
                    }
                });
            } else {
                Picasso
                        .get()
                        .load(R.drawable.default_user_image_64dp)
                        .into(profileIcon);

                userNameText.setText(getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name));
                vehicleNameText.setVisibility(View.INVISIBLE);
                sendMessage.setVisibility(View.GONE);
            }
        }

        private void startProfileActivity() {
            // Logs the author id, or that the author is null, before navigating to the author's
            // profile.
            Monitoring.log("startProfileActivity");
            if (user != null) {
                Monitoring.log("User id - " + user.getId());
            } else {
                Monitoring.log("User is null");
            }
            profileFeatureNavigation.getValue().startOtherUserProfileActivity(
                    requireContext(), user.getId()
            );
        }

        private void startSendMessageActivity() {
            RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(RemoteConfigProvider.class);
            // When remote config has messaging turned off, a snackbar explains it and no message
            // is composed.
            if (!remoteConfigProvider.featureMessagingEnabled()) {
                Snackbar.make(getView(), R.string.notice_messaging_disabled, Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Builds the prefilled message: the prefix, the location name, then an optional quoted
            // comment excerpt, ending with a blank line for the user to type after.
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.checkin_message_prefix));
            builder.append(location.getName());
            if (review.getComment() == null || review.getComment().isEmpty()) {
                // no need to add any extra information
            } else {
                builder.append("\n\n\"");
                // Comments shorter than the limit are quoted whole. A 100-character comment is cut
                // to 70 characters plus "...", while one of exactly 70 characters is cut at 70,
                // which keeps all of it, and gets no "...".
                if (review.getComment().length() < MAX_COMMENT_SNIPPET_LENGTH) {
                    builder.append(review.getComment());
                } else {
                    builder.append(review.getComment().substring(0, MAX_COMMENT_SNIPPET_LENGTH));
                    if (review.getComment().length() > MAX_COMMENT_SNIPPET_LENGTH) {
                        builder.append("...");
                    }
                }
                builder.append("\"");
            }
            builder.append("\n\n");
            // The compose screen is addressed to the review's author with the built text.
            Intent intent = MessageThreadActivity.newComposeMessageIntent(getActivity(), user, builder.toString());
            startActivity(intent);
        }

        private void startSignInSignUpActivity() {
            Intent intent = SignInSignUpActivity.newIntent(requireContext());
            startActivity(intent);
        }
    }

    /**
     * Confirms a delete: the positive button calls the target fragment's onActivityResult with the
     * target request code, RESULT_OK and null data, while cancel only dismisses. A target fragment
     * must be set before show, or getTargetFragment returns null on confirm.
     */
    public static class DeleteCheckinConfirmationDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.confirm_delete_checkin)
                    .setPositiveButton(
                            com.quaderix.plugshare.mobile.framework.ui.R.string.general_yes,
                            (dialog, which) -> getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null))
                    .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null)
                    .create();
        }
    }

    /**
     * Pads the toolbar container by the system bar and cutout insets on the top, left and right,
     * leaving the bottom to the fragment root; CONSUMED keeps the insets from reaching its
     * children.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(com.quaderix.plugshare.R.id.toolbar_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }
}
