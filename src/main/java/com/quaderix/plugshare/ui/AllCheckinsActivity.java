/*
 * Shows the check-in reviews for one location as a paged, scrollable list inside an activity with
 * a toolbar. The activity passes the location to a single fragment through its arguments. The
 * fragment first requests the user's own reactions from the review repository and then fetches
 * reviews 20 per page, loading the next page when the loading footer scrolls into view. The
 * fragment's reviews list is the same object the adapter displays, so new pages, the footer
 * placeholder, reaction counts and edit or delete results all change that one list before the
 * adapter is notified. Reaction taps and detail-screen edits both set RESULT_OK on the hosting
 * activity.
 */
package com.quaderix.plugshare.ui;

import static org.koin.java.KoinJavaComponent.get;
import static org.koin.java.KoinJavaComponent.inject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType;
import com.quaderix.plugshare.core.data.reviews.ReviewRepository;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.core.framework.remoteconfig.StructuredQuestionsVariant;
import com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail.CheckinDetailActivity2024;
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckin2023Binding;
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckinStructuredQuestionsBinding;
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo;
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper;
import com.quaderix.plugshare.mobile.framework.ui.widgets.CheckinListItemViewHolder;
import com.quaderix.plugshare.mobile.framework.ui.widgets.CheckinStructuredQuestionsListItemViewHolder;
import com.quaderix.plugshare.mobile.framework.ui.widgets.OnReactionClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

public class AllCheckinsActivity extends AppCompatActivity {

    /**
     * Key used both for the activity's intent extra and for the fragment's argument bundle, so the
     * location is carried under one name through both steps.
     */
    private static final String EXTRA_LOCATION = "location";

    /**
     * Gives the toolbar container padding for the system bars and cutout on the left, top and
     * right, leaving the bottom at 0. The fragment's list pads left, right and bottom with top 0,
     * so between them every side is covered and no inset is applied twice. Returning CONSUMED
     * stops the insets from reaching child views.
     */
    private void adjustInsets(){
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
                );

                v.setPadding(bars.left, bars.top, bars.right, 0);

                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * Builds the launch intent; the location must be parcelable because onCreate reads it back
     * with getParcelableExtra.
     */
    public static Intent newIntent(Context context, PSLocation location) {
        Intent intent = new Intent(context, AllCheckinsActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity_basic_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because setSupportActionBar was called with
        // the layout's toolbar just above.
        actionBar.setDisplayHomeAsUpEnabled(true); // Enable up home button
        actionBar.setTitle(R.string.activity_all_checkins_title);

        adjustInsets();

        Intent intent = getIntent();
        PSLocation location = intent.getParcelableExtra(EXTRA_LOCATION);

        // After recreation the FragmentManager restores the earlier fragment itself, so a new one
        // is added only on first creation; otherwise a second fragment would replace the restored
        // one.
        if (savedInstanceState == null) {
            Fragment fragment = AllCheckinsFragment.newInstance(location);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }

    /**
     * Up simply finishes this activity, returning to whichever screen launched it rather than to a
     * declared parent.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }



    /**
     * Owns the review list, the pagination state and the adapter. Its lifecycle order matters:
     * onCreate gets the repository, onCreateView creates the RecyclerView, onActivityCreated reads
     * the arguments and wires scrolling, and onStart starts the first load.
     */
    public static class AllCheckinsFragment extends Fragment {

        /**
         * Request code that pairs startActivityForResult in startCheckinDetailActivity with the
         * branch in onActivityResult.
         */
        private static final int REQ_CHECKIN_EDITED = 451;
        public static final String EXTRA_CHECKINS_ARRAYLIST = "checkins";

        /**
         * Page size sent to the server and also the threshold for deciding that more pages may
         * exist.
         */
        private static final int PAGE_COUNT = 20;
        private RecyclerView recyclerView;

        private ArrayList<Review> reviews;
        private CheckinsAdapter adapter;
        /**
         * True while the last page returned a full PAGE_COUNT items; gates both the footer and the
         * scroll-triggered load.
         */
        private boolean shouldPaginate;
        /**
         * Set while a next-page request is in flight so repeated scroll events do not start
         * duplicate requests.
         */
        private boolean isLoadingRequest;

        /**
         * One-based page number of the most recent page requested.
         */
        private int latestPage = 1;

        private PSLocation location;

        private LinearLayoutManager recyclerViewLayoutManager;
        private PlugShareRepository plugShareRepository;
        private final Lazy<ReviewRepository> lazyReviewRepository = inject(ReviewRepository.class);

        /**
         * Fetches page latestPage, which is 1 on first use, and replaces the list and adapter with
         * a fresh copy of the result. For example, 20 results make shouldPaginate true and add a
         * footer, giving 21 items; 12 results show no footer.
         */
        private void loadInitialPage() {

            plugShareRepository.getReviews(location.getId(), PAGE_COUNT, latestPage, new ServiceCallback<List<Review>>() {
                @Override
                public void onSuccess(List<Review> result) {
                    // Callbacks can arrive after the fragment is detached; skipping then avoids
                    // touching a view or context that is no longer attached.
                    if (!isAdded()) return;

                    reviews = new ArrayList<>(result);

                    adapter = new CheckinsAdapter(reviews);

                    recyclerView.setAdapter(adapter);

                    shouldPaginate = result.size() >= PAGE_COUNT;

                    if (shouldPaginate) {
                        adapter.addFooter();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (!isAdded()) return;

                    Toast.makeText(getActivity(),
                        com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                        Toast.LENGTH_SHORT)
                    .show();
                }
            });
        }

        /**
         * The page counter is advanced before the request so the callback works on the new page
         * number; on failure it is stepped back so the next scroll retries the same page.
         */
        private void loadNextPage() {
            isLoadingRequest = true;
            latestPage += 1;

            plugShareRepository.getReviews(location.getId(), PAGE_COUNT, latestPage, new ServiceCallback<List<Review>>() {
                @Override
                public void onSuccess(List<Review> result) {
                    if (!isAdded()) return;

                    isLoadingRequest = false;
                    // Worked case: after page 1 (20 items plus footer), page 2 returns 7. The
                    // footer is removed, the 7 are appended to give 27, shouldPaginate becomes
                    // false and no footer is re-added, so scrolling stops loading.
                    shouldPaginate = result.size() >= PAGE_COUNT;

                    // Remove the loading footer.
                    adapter.removeFooter();

                    // Append the new page of reviews to the list and update the adapter.
                    reviews.addAll(result);

                    if (shouldPaginate) {
                        adapter.addFooter();
                    }

                    // A full refresh is used because removing the footer, appending and re-adding
                    // the footer shift positions in one step.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String error) {
                    if (!isAdded()) return;

                    isLoadingRequest = false;
                    // The footer added by the previous successful page stays in the list, so
                    // scrolling back onto it calls loadNextPage again for this page.
                    latestPage -= 1;
                }
            });
        }

        /**
         * The reactions map is not read here; both callbacks go on to loadInitialPage, so the
         * first page loads whether or not the reactions request succeeds.
         */
        private void loadSelfReactionsThenInitialPage() {

            lazyReviewRepository.getValue().getSelfReviewReactions(location.getId(),
                new ServiceCallback<Map<String,List<ReviewReactionType>>>() {
                    @Override
                    public void onSuccess(Map<String, List<ReviewReactionType>> reactions) {
                        loadInitialPage();
                    }

                    @Override
                    public void onFailure(@Nullable String error) {
                        loadInitialPage();
                    }
                });
        }

        /**
         * The location travels in the argument bundle so it survives fragment recreation;
         * onActivityCreated reads it back under the same key.
         */
        public static AllCheckinsFragment newInstance(PSLocation location) {

            AllCheckinsFragment fragment = new AllCheckinsFragment();

            Bundle args = new Bundle();
            args.putParcelable(EXTRA_LOCATION, location);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Displays the list it is given without copying it, so changes made by the fragment to
         * reviews are seen here after a notify call. When hasFooter is true, the last element is a
         * placeholder Review standing for the loading row.
         */
        private class CheckinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private static final int VIEW_TYPE_NORMAL = 0;
            private static final int VIEW_TYPE_FOOTER = 1;

            private boolean hasFooter;

            private final ArrayList<Review> adapterReviews;

            private final Lazy<ReviewMapper> reviewMapper = inject(ReviewMapper.class);

            private final RemoteConfigProvider remoteConfig =
                get(RemoteConfigProvider.class);

            /**
             * Computed once per adapter: true for any variant other than BASELINE and UNSPECIFIED.
             * It picks both the row layout and how each review is mapped;
             * startCheckinDetailActivity repeats the same test to choose the detail screen.
             */
            private final boolean showStructuredQuestionAnswers =
                remoteConfig.getCheckinPh2Configuration() !=
                    StructuredQuestionsVariant.BASELINE &&
                    remoteConfig.getCheckinPh2Configuration() !=
                        StructuredQuestionsVariant.UNSPECIFIED;

            public CheckinsAdapter(ArrayList<Review> reviews) {

                this.adapterReviews = reviews;

            }

            /**
             * The placeholder adds one to the list size, which both getItemViewType and the
             * fragment's scroll check depend on.
             */
            private void addFooter() {
                hasFooter = true;
                // Placeholder item that is shown as the loading footer.
                adapterReviews.add(new Review());
                notifyDataSetChanged();
            }

            /**
             * Removes the last element and assumes it is the footer placeholder, so it must only
             * be called while a footer is present; the empty check only prevents removal from an
             * empty list.
             */
            private void removeFooter() {
                hasFooter = false;
                if (!adapterReviews.isEmpty()) {
                    adapterReviews.remove(adapterReviews.size() - 1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public int getItemCount() {
                return adapterReviews.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Only the final position is treated as the footer, and only while hasFooter is
                // set; otherwise every row, including the last, is a normal review.
                if (hasFooter && (position == getItemCount()-1)) {
                    return VIEW_TYPE_FOOTER;
                }
                return VIEW_TYPE_NORMAL;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

                if (holder instanceof CheckinListItemViewHolder) {
                    CheckinListItemViewHolder itemHolder = (CheckinListItemViewHolder) holder;

                    itemHolder.bind(reviewMapper.getValue().toCheckinListItemVmo(
                        adapterReviews.get(i),
                        showStructuredQuestionAnswers),
                        onReactionClickListener
                    );

                    // The position is read when the click happens rather than captured from i,
                    // because rows can be removed or shifted without a rebind, as after a delete
                    // in onActivityResult; NO_POSITION means the row is being removed and the
                    // click is ignored.
                    itemHolder.itemView.setOnClickListener(v -> {
                        int position = itemHolder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            startCheckinDetailActivity(adapterReviews.get(position));
                        }
                    });

                } else if (holder instanceof CheckinStructuredQuestionsListItemViewHolder) {

                    CheckinStructuredQuestionsListItemViewHolder itemHolder =
                        (CheckinStructuredQuestionsListItemViewHolder) holder;

                    itemHolder.bind(
                        reviewMapper.getValue().toCheckinListItemVmo(
                            adapterReviews.get(i),
                            showStructuredQuestionAnswers),
                        onReactionClickListener
                    );

                    itemHolder.itemView.setOnClickListener(v -> {
                        int position = itemHolder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            startCheckinDetailActivity(adapterReviews.get(position));
                        }
                    });
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                              int viewType) {

                LayoutInflater inflater =
                    LayoutInflater.from(AllCheckinsFragment.this.getActivity());
                if (viewType == VIEW_TYPE_NORMAL) {

                    if (showStructuredQuestionAnswers) {
                        ListItemCheckinStructuredQuestionsBinding checkinListItem =
                            ListItemCheckinStructuredQuestionsBinding
                                .inflate(inflater, viewGroup, false);

                        // Comments are cut to eight lines in the list; the full text is on the
                        // detail screen.
                        checkinListItem.checkinCommentTextview.setMaxLines(8);

                        return new CheckinStructuredQuestionsListItemViewHolder(checkinListItem);

                    } else {
                        ListItemCheckin2023Binding checkinListItem =
                            ListItemCheckin2023Binding.inflate(inflater, viewGroup, false);

                        checkinListItem.checkinCommentTextview.setMaxLines(8);

                        return new CheckinListItemViewHolder(checkinListItem);

                    }
                }
                // Any view type other than VIEW_TYPE_NORMAL falls through to the loading footer
                // layout.
                View footerView = inflater.inflate(R.layout.list_footer_loading_view, viewGroup,
                        false);

                return new FooterViewHolder(footerView);
            }

            public class FooterViewHolder extends RecyclerView.ViewHolder {

                public FooterViewHolder(@NonNull View itemView) {
                    super(itemView);
                }
            }
        }

        private final AllCheckinsOnReactionClickListener onReactionClickListener =
            new AllCheckinsOnReactionClickListener();

        /**
         * Applies reaction changes to the local counts immediately and then sends the request; if
         * the request fails, the opposite change is applied to undo it. Successful responses leave
         * the local counts as they are.
         */
        private class AllCheckinsOnReactionClickListener implements OnReactionClickListener {

            private final Lazy<CognitoUserController> lazyUserController =
                    inject(CognitoUserController.class);

            private final Lazy<ReviewRepository> lazyReviewRepository =
                    inject(ReviewRepository.class);

            @Override
            public boolean onReactionClicked(@NonNull CheckinListItemVmo vmo,
                                             @NonNull ReviewReactionType reactionType,
                                             boolean isAdding) {

                if (isAdding) {
                    CognitoUserController userController = lazyUserController.getValue();

                    // Adding a reaction needs a signed-in user with a loaded user object, and is
                    // refused for the user's own review; returning false in these cases happens
                    // before any count changes or requests. Removal skips these checks.
                    if (!userController.isSignedIn() ||
                        userController.getUser() == null) {

                        return false;
                    }

                    if (vmo.isSelfWritten()) {
                        return false;
                    }

                    lazyReviewRepository.getValue().addReviewReaction(
                            vmo.getReviewId(), reactionType,
                            new ServiceCallback<Review>() {
                                @Override
                                public void onSuccess(Review updatedReview) {
                                }

                                @Override
                                public void onFailure(@Nullable String error) {
                                    // Undo on failure: an add is reversed by a decrement and a
                                    // removal below by an increment, as long as the fragment and
                                    // adapter still exist.
                                    if (!isAdded() || adapter == null) return;
                                    adapter.notifyItemChanged(updateReview(vmo.getReviewId(),
                                            reactionType, false));
                                }
                            });


                } else {

                    lazyReviewRepository.getValue().removeReviewReaction(vmo.getReviewId(),
                            reactionType, new ServiceCallback<Review>() {
                                @Override
                                public void onSuccess(Review updatedReview) {
                                }

                                @Override
                                public void onFailure(@Nullable String error) {
                                    if (!isAdded() || adapter == null) return;
                                    adapter.notifyItemChanged(updateReview(vmo.getReviewId(),
                                            reactionType, true));
                                }
                            });
                }
                // Optimistic local update, done before either request completes.
                adapter.notifyItemChanged(updateReview(vmo.getReviewId(),
                        reactionType, isAdding));

                // Tells the screen that opened this activity that reaction data changed.
                requireActivity().setResult(RESULT_OK);

                return isAdding;
            }


            /**
             * Finds the first review in the shared list with the given id and adjusts its count
             * for the reaction type. Adding turns a missing count into 1 and otherwise adds one,
             * so 3 becomes 4; removing subtracts one but never goes below 0 and leaves a missing
             * count missing. Returns the review's index for notifyItemChanged, or -1 if no review
             * matches.
             */
            private int updateReview(
                int reviewId,
                @NonNull ReviewReactionType reactionType,
                boolean isAdding
            ) {

                Review review = reviews.stream()
                        .filter(candidate -> candidate.getId() == reviewId)
                        .findFirst()
                        .orElse(null);

                if (review != null) {
                    Integer reactionCount =
                            review.getReviewReactionCounts().get(reactionType);

                    if (isAdding) {
                        if (reactionCount == null) {
                            reactionCount = 1;
                        } else {
                            reactionCount = reactionCount + 1;
                        }

                        review.getReviewReactionCounts().put(
                                reactionType, reactionCount);
                    } else {
                        if (reactionCount == null) {
                            //No action necessary
                        } else {
                            if (reactionCount > 0) {
                                reactionCount = reactionCount - 1;

                                review.getReviewReactionCounts().put(
                                        reactionType, reactionCount);
                            } else {
                                //No action necessary
                            }
                        }
                    }

                    return
                        reviews.indexOf(review);

                } else {
                    return
                        -1;

                }
            }
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The list is read from an argument key that newInstance does not set; onStart loads
            // from the server whenever this leaves the list null or empty.
            reviews = getArguments().getParcelableArrayList(EXTRA_CHECKINS_ARRAYLIST);
            location = getArguments().getParcelable(EXTRA_LOCATION);

            recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

            // Paginate
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Fires when the last visible row reaches the last item of the list, which is
                    // the footer placeholder while one is present. For example, with 20 reviews
                    // plus footer the check is position 20 or more.
                    if (recyclerViewLayoutManager.findLastVisibleItemPosition() >= reviews.size() - 1
                            && shouldPaginate && !isLoadingRequest) { // Paginate
                        loadNextPage();
                    }
                }
            });

            // Gives the list padding for the left, right and bottom insets with top 0,
            // complementing the toolbar padding set by the activity.
            ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    Insets bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    | WindowInsetsCompat.Type.displayCutout()
                    );

                    v.setPadding(bars.left, 0, bars.right, bars.bottom);

                    return WindowInsetsCompat.CONSUMED;
                }
            });
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Handles results from the detail screen. With RESULT_OK it reads the returned review
            // and the KEY_ACTION code, then replaces the matching review for an edit or removes it
            // for a delete, and notifies the adapter at that index.
            if (requestCode == REQ_CHECKIN_EDITED) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Review result = data.getParcelableExtra("review");

                        if (result != null) {

                            int actionKey = data.getIntExtra("KEY_ACTION", -1);

                            // Update or remove the edited review
                            for (int a = 0; reviews != null && a < reviews.size(); a++) {

                                if (reviews.get(a).getId() == result.getId()) {
                                    if (actionKey == CheckinDetailActivity.RESULT_EDITED) {

                                        reviews.set(a, result);
                                        recyclerView.getAdapter().notifyItemChanged(a);

                                    } else if (actionKey == CheckinDetailActivity.RESULT_DELETED) {

                                        reviews.remove(a);
                                        recyclerView.getAdapter().notifyItemRemoved(a);

                                    }
                                }

                            }

                        }
                    }

                    // RESULT_OK is passed on to the hosting activity even when no matching review
                    // or extras were found.
                    AllCheckinsFragment.this.getActivity().setResult(Activity.RESULT_OK);

                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Opens the 2024 detail screen when structured answers are enabled and the older one
         * otherwise, both for a result under REQ_CHECKIN_EDITED so edits and deletions come back
         * to onActivityResult.
         */
        private void startCheckinDetailActivity(Review review) {
            RemoteConfigProvider remoteConfig = get(RemoteConfigProvider.class);

            boolean showStructuredQuestionAnswers =
                remoteConfig.getCheckinPh2Configuration() !=
                    StructuredQuestionsVariant.BASELINE &&
                    remoteConfig.getCheckinPh2Configuration() !=
                        StructuredQuestionsVariant.UNSPECIFIED;

            Intent intent = showStructuredQuestionAnswers
                ? CheckinDetailActivity2024.newIntent(requireActivity(), review, location)
                : CheckinDetailActivity.newIntent(getActivity(), review, location);
            startActivityForResult(intent, REQ_CHECKIN_EDITED);
        }


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Resolved here so it is ready before onStart can trigger the first load.
            plugShareRepository = get(PlugShareRepository.class);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The inflated layout's root is the RecyclerView itself, and the cast relies on that.
            recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_all_checkins, container, false);

            return recyclerView;
        }

        @Override
        public void onStart() {
            super.onStart();

            // onStart runs on every return to the foreground; reviews are loaded only while the
            // list is still null or empty, so a list that is already filled is kept across returns
            // to this screen.
            if (reviews == null || reviews.isEmpty()) {
                loadSelfReactionsThenInitialPage();
            }
        }
    }

}
