package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.User;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.preferences.BillingPreferences;
import com.quaderix.plugshare.core.ui.web.WebPageActivity;
import com.quaderix.plugshare.databinding.FragmentProfileMiscBinding;
import com.quaderix.plugshare.ui.activity.FeedActivity;
import com.quaderix.plugshare.ui.addlocation.AddHomeLocationActivity;
import com.quaderix.plugshare.ui.addlocation.EditLocationActivity;
import com.quaderix.plugshare.ui.alerts.ManageAlertsActivity;
import com.quaderix.plugshare.ui.leaderboards.LeaderboardActivity;
import com.quaderix.plugshare.ui.messages.list.MessageListActivity;
import com.quaderix.plugshare.ui.pspayment.paymentmethod.ManagePaymentMethodsActivity;
import com.quaderix.plugshare.ui.pspayment.sessionhistory.SessionHistoryActivity;
import com.quaderix.plugshare.ui.settings.SettingsActivity;
import com.quaderix.plugshare.ui.subscription.SubscribeActivity;
import com.quaderix.plugshare.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.userregistration.deviceauth.DeviceAuthLogInActivity;
import com.quaderix.plugshare.util.Utils;
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileMiscFragment extends Fragment implements ProfileMiscContract.View {
  /**
   * Item ids only need to be distinct from one another, because each row carries one and
   * handleItemClick switches on it.
   */
  private static final int ITEM_ACTIVITY = 378;
  private static final int ITEM_ALERTS = 716;
  private static final int ITEM_COMPANY_WEBSITE = 272;
  private static final int ITEM_FAQ = 955;
  private static final int ITEM_HOME_CHARGER = 944;
  private static final int ITEM_LEADERBOARDS = 654;
  private static final int ITEM_MESSAGES = 786;
  private static final int ITEM_OPEN_SOURCE = 585;
  private static final int ITEM_PAYMENT_HISTORY = 248;
  private static final int ITEM_PAYMENT_METHODS = 173;
  private static final int ITEM_PLUGSHARE_FOR_BUSINESS = 826;
  private static final int ITEM_PLUGSHARE_STORE = 176;
  private static final int ITEM_PRIVACY_POLICY = 79;
  private static final int ITEM_SEND_FEEDBACK = 434;
  private static final int ITEM_SETTINGS = 732;
  private static final int ITEM_SUBSCRIPTION = 417;
  private static final int ITEM_TERMS_OF_USE = 869;
  private static final int ITEM_VEHICLE_LOG_IN = 217;

  /**
   * Every entry here has icon resource 0, so bindNavigationItem hides the icon and these rows show
   * text only.
   */
  private static final List<NavigationItem> ABOUT_LIST_ITEMS =
      Arrays.asList(
          new NavigationItem(ITEM_FAQ, 0, R.string.title_faq),
          new NavigationItem(ITEM_SEND_FEEDBACK, 0, R.string.title_send_feedback),
          new NavigationItem(ITEM_PLUGSHARE_FOR_BUSINESS, 0, R.string.title_plugshare_for_business),
          new NavigationItem(ITEM_COMPANY_WEBSITE, 0, R.string.title_company_website),
          new NavigationItem(ITEM_TERMS_OF_USE, 0, R.string.terms_of_use),
          new NavigationItem(ITEM_PRIVACY_POLICY, 0, R.string.title_privacy_policy),
          new NavigationItem(ITEM_OPEN_SOURCE, 0, R.string.title_open_source_licenses));
  /**
   * Shown only to a logged-in user. initLoggedInList rewrites the home-charger entry's label
   * before each display, so it says either "your home" or "add home" depending on the user's saved
   * locations.
   */
  private static final List<NavigationItem> loggedInListItems =
      Arrays.asList(
          new NavigationItem(
              ITEM_MESSAGES, R.drawable.ic_chat_bubble_outline_black_24dp, R.string.item_messages),
          new NavigationItem(
              ITEM_PAYMENT_HISTORY,
              R.drawable.ic_baseline_receipt_long_24dp,
              R.string.title_payment_history),
          new NavigationItem(
              ITEM_PAYMENT_METHODS,
              R.drawable.ic_credit_card_black_24dp,
              R.string.item_payment_methods),
          new NavigationItem(
              ITEM_ALERTS, R.drawable.ic_notifications_black_24dp, R.string.item_alerts),
          new NavigationItem(
              ITEM_HOME_CHARGER, R.drawable.ic_home_black_24dp, R.string.item_add_home),
          new NavigationItem(
              ITEM_VEHICLE_LOG_IN, R.drawable.ic_qr_code_24dp, R.string.title_device_auth_vehicle));
  /**
   * showManageSubscription reads index 0 of this list and refreshes only that row, so the
   * subscription entry must stay first or the wrong row would be relabelled.
   */
  private static final List<NavigationItem> MISC_LIST_ITEMS =
      Arrays.asList(
          new NavigationItem(
              ITEM_SUBSCRIPTION,
              R.drawable.ic_store_black_24dp,
              R.string.item_subscribe_to_plugshare_subscription),
          new NavigationItem(
              ITEM_ACTIVITY, R.drawable.ic_calendar_view_day_black_24dp, R.string.item_activity),
          new NavigationItem(
              ITEM_LEADERBOARDS, R.drawable.ic_leaderboard_black_24dp, R.string.item_leaderboards),
          new NavigationItem(
              ITEM_PLUGSHARE_STORE, R.drawable.ic_store_black_24dp, R.string.item_plugshare_store),
          new NavigationItem(ITEM_SETTINGS, R.drawable.ic_baseline_settings_24, R.string.item_settings));

  /**
   * Assigned in onCreateView and set to null in onDestroyView, so methods that touch views only
   * work while the fragment's view exists.
   */
  private FragmentProfileMiscBinding binding;
  /**
   * Left unset until the first displayLoggedInView after a view is created. Later calls reuse it
   * and only notify it of changes.
   */
  private NavigationItemsAdapter loggedInListItemsAdapter;
  /**
   * Built in onCreateView, which runs before onResume starts the presenter and leads to
   * showManageSubscription using this adapter.
   */
  private NavigationItemsAdapter miscListAdapter;

  private ProfileMiscPresenter presenter;

  /**
   * Routes a row tap by its item id, and ids with no case are ignored. Four account items, payment
   * methods, payment history, messages and home charger, first check that the user's email is
   * verified. If it isn't, they show the confirmation dialog and break out without opening
   * anything.
   */
  private void handleItemClick(int item) {
    switch (item) {
      case ITEM_PRIVACY_POLICY:
        showPrivacyPolicy();
        break;

      case ITEM_PAYMENT_METHODS:
        if (!BaseApplication.cognitoUserController.isUserEmailVerified()) {
          RequireEmailConfirmationDialog.showDialog(
                  requireContext(), getParentFragmentManager(), BaseApplication.cognitoUserController);
          break;
        }
        showPaymentMethods();
        break;

      case ITEM_PLUGSHARE_STORE:
        showPlugShareStore();
        break;

      case ITEM_VEHICLE_LOG_IN:
        showVehicleLogIn();
        break;

      case ITEM_PAYMENT_HISTORY:
        if (!BaseApplication.cognitoUserController.isUserEmailVerified()) {
          RequireEmailConfirmationDialog.showDialog(
                  requireContext(), getParentFragmentManager(), BaseApplication.cognitoUserController);
          break;
        }
        showPaymentHistory();
        break;

      case ITEM_COMPANY_WEBSITE:
        showCompanyWebsite();
        break;

      case ITEM_ACTIVITY:
        showActivityFeed();
        break;

      case ITEM_SUBSCRIPTION:
        // The presenter picks between the subscribe screen and store management using the purchase
        // state cached at its last check.
        presenter.showSubscription();
        break;

      case ITEM_SEND_FEEDBACK:
        sendFeedbackEmail();
        break;

      case ITEM_OPEN_SOURCE:
        showOpenSourceLicenses();
        break;

      case ITEM_LEADERBOARDS:
        showLeaderboards();
        break;

      case ITEM_ALERTS:
        showManageAlerts();
        break;

      case ITEM_SETTINGS:
        showSettings();
        break;

      case ITEM_MESSAGES:
        if (!BaseApplication.cognitoUserController.isUserEmailVerified()) {
          RequireEmailConfirmationDialog.showDialog(
                  requireContext(), getParentFragmentManager(), BaseApplication.cognitoUserController);
          break;
        }
        showMessageList();
        break;

      case ITEM_PLUGSHARE_FOR_BUSINESS:
        showPlugshareForBusiness();
        break;

      case ITEM_TERMS_OF_USE:
        showTermsOfUse();
        break;

      case ITEM_HOME_CHARGER:
        if (!BaseApplication.cognitoUserController.isUserEmailVerified()) {
          RequireEmailConfirmationDialog.showDialog(
                  requireContext(), getParentFragmentManager(), BaseApplication.cognitoUserController);
          break;
        }
        // The presenter opens the edit screen if the cached user has a location and the add screen
        // if not. It does nothing when no user is cached.
        presenter.manageHomeCharger();
        break;

      case ITEM_FAQ:
        showFaq();
        break;
    }
  }

  /**
   * The About list never changes after this, so it gets one adapter and one divider per created
   * view. Turning off nested scrolling leaves scrolling to the enclosing layout.
   */
  private void initAboutList() {
    NavigationItemsAdapter adapter = new NavigationItemsAdapter(ABOUT_LIST_ITEMS);
    binding.aboutList.setAdapter(adapter);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
    binding.aboutList.addItemDecoration(itemDecoration);
    binding.aboutList.setNestedScrollingEnabled(false);
  }

  /**
   * Runs on every displayLoggedInView, which can mean every resume. It first sets the home-charger
   * label in the shared list, then either attaches a new adapter or redraws the existing one. The
   * divider for this list is added in onCreateView, not here, so repeated calls do not stack
   * decorations.
   */
  private void initLoggedInList(boolean isSharingHomeCharger) {
    if (isSharingHomeCharger) {
      for (NavigationItem navigationItem : loggedInListItems) {
        if (navigationItem.id == ITEM_HOME_CHARGER) {
          navigationItem.stringRes = R.string.item_your_home;
        }
      }
    } else {
      for (NavigationItem navigationItem : loggedInListItems) {
        if (navigationItem.id == ITEM_HOME_CHARGER) {
          navigationItem.stringRes = R.string.item_add_home;
        }
      }
    }
    // A freshly inflated binding has no adapter, so a recreated view gets a new adapter instead of
    // notifying one bound to the old view.
    if (binding.loggedInList.getAdapter() == null) {
      loggedInListItemsAdapter = new NavigationItemsAdapter(loggedInListItems);
      binding.loggedInList.setAdapter(loggedInListItemsAdapter);
    } else {
      loggedInListItemsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The subscription label is applied later through showManageSubscription, so the row first shows
   * whatever label the static list currently holds.
   */
  private void initMiscList() {
    miscListAdapter = new NavigationItemsAdapter(MISC_LIST_ITEMS);
    binding.miscList.setAdapter(miscListAdapter);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
    binding.miscList.addItemDecoration(itemDecoration);
    binding.miscList.setNestedScrollingEnabled(false);
  }

  private void initSocialSection() {
    binding.versionString.setText(Utils.getAppVersionString(requireContext()));
    binding.versionString.setOnLongClickListener(view -> false);

    binding.copyright.setText(getString(R.string.recargo_copyright_format, Calendar.getInstance().get(Calendar.YEAR)));

    binding.companyInstagram.setOnClickListener(view -> openInstagram());
    binding.companyTwitter.setOnClickListener(view -> openTwitter());
    binding.companyFacebook.setOnClickListener(view -> openFacebook());
  }

  /**
   * Reports whether the active network is connected or connecting. getActiveNetworkInfo returns
   * null when there is no active network, which counts as offline here. The result decides whether
   * the terms and privacy pages load remotely or from the bundled assets.
   */
  private boolean isOnline() {
    ConnectivityManager cm =
        (ConnectivityManager)
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    return netInfo != null && netInfo.isConnectedOrConnecting();
  }

  private void openFacebook() {
    Intent intent =
        new Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.facebook.com/evmap"));
    startActivity(intent);
  }

  private void openInstagram() {
    Intent intent =
        new Intent(
            Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/evmap"));
    startActivity(intent);
  }

  private void openTwitter() {
    Intent intent =
        new Intent(
            Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/evmap"));
    startActivity(intent);
  }

  /**
   * The ACTION_SENDTO selector with a bare mailto: address limits the chooser to email apps, while
   * the ACTION_SEND intent carries the recipient and the subject built by the presenter.
   */
  private void sendFeedbackEmail() {
    Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
    emailSelectorIntent.setData(Uri.parse("mailto:"));

    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"info@evmap.example"});
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, presenter.makeFeedbackSubject(getContext()));
    emailIntent.setSelector(emailSelectorIntent);

    startActivity(Intent.createChooser(emailIntent, null));
  }

  private void showActivityFeed() {
    FeedActivity.start(requireContext());
  }

  private void showCompanyWebsite() {
    Intent intent =
        WebPageActivity.newIntent(
            getContext(), getString(R.string.app_name), "https://company.evmap.example");
    startActivity(intent);
  }

  private void showFaq() {
    Intent intent =
        WebPageActivity.newIntent(
            getContext(), getString(R.string.title_faq), "https://www.evmap.example/documentation/android");
    startActivity(intent);
  }

  private void showLeaderboards() {
    LeaderboardActivity.start(requireContext());
  }

  private void showLogIn() {
    Intent intent = SignInSignUpActivity.newSignInIntent(requireContext());
    startActivity(intent);
  }

  private void showManageAlerts() {
    ManageAlertsActivity.start(requireContext());
  }

  private void showMessageList() {
    MessageListActivity.start(requireContext());
  }

  private void showOpenSourceLicenses() {
    OssLicensesMenuActivity.setActivityTitle(getString(R.string.title_open_source_licenses));
    startActivity(new Intent(requireContext(), OssLicensesMenuActivity.class));
  }

  private void showPaymentHistory() {
    startActivity(new Intent(requireContext(), SessionHistoryActivity.class));
  }

  private void showPaymentMethods() {
    ManagePaymentMethodsActivity.start(requireContext());
  }

  /**
   * The trailing boolean is passed through to WebPageActivity as given. The analytics event is
   * logged after the page has been launched.
   */
  private void showPlugShareStore() {
    Intent intent =
        WebPageActivity.newIntent(
            requireContext(), getString(R.string.item_plugshare_store), "https://store.evmap.example", true);
    startActivity(intent);

    BaseApplication.firebaseAnalytics.logEvent("plugsharestore", null);
  }

  private void showPlugshareForBusiness() {
    Intent intent =
        WebPageActivity.newIntent(
            getContext(),
            getString(R.string.title_plugshare_for_business),
            "https://company.evmap.example/business.html");
    startActivity(intent);
  }

  /**
   * Shows the online page when a network is available and the copy bundled in the app's assets
   * when offline. Terms of use below follows the same rule.
   */
  private void showPrivacyPolicy() {
    String url =
        isOnline() ? "https://www.evgroup.example/privacy-embed.html" : "file:///android_asset/privacy-embed.html";
    Intent intent =
        WebPageActivity.newIntent(getContext(), getString(R.string.title_privacy_policy), url);
    startActivity(intent);
  }

  private void showSettings() {
    SettingsActivity.start(requireContext());
  }

  private void showSignUp() {
    Intent intent = SignInSignUpActivity.newIntent(requireContext());
    startActivity(intent);
  }

  private void showTermsOfUse() {
    String url =
        isOnline() ? "https://www.evgroup.example/terms-embed.html" : "file:///android_asset/terms-embed.html";
    Intent intent =
        WebPageActivity.newIntent(getContext(), getString(R.string.title_terms_of_use), url);
    startActivity(intent);
  }

  private void showVehicleLogIn() {
    startActivity(new Intent(requireContext(), DeviceAuthLogInActivity.class));
  }

  /**
   * Called from the presenter's start. Picasso shows the default avatar while loading and also
   * uses it when the load fails. The list step comes last so the home-charger label matches the
   * user's current locations.
   */
  @Override
  public void displayLoggedInView(
      String userProfileImageUrl, String userName, String email, boolean isSharingHomeCharger) {
    Picasso.get()
        .load(userProfileImageUrl)
        .placeholder(R.drawable.default_user_image_64dp)
        .error(R.drawable.default_user_image_64dp)
        .into(binding.profileImage);
    binding.userName.setText(userName);
    binding.userName.setContentDescription(userName);
    binding.email.setText(email);
    binding.email.setContentDescription(email);

    binding.loggedOutContainer.setVisibility(View.GONE);
    binding.loggedInContainer.setVisibility(View.VISIBLE);

    initLoggedInList(isSharingHomeCharger);
  }

  /**
   * Only toggles visibility; the logged-in list and its adapter remain as they were.
   */
  @Override
  public void displayLoggedOutView() {
    binding.loggedInContainer.setVisibility(View.GONE);
    binding.loggedOutContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Presenter callbacks that may arrive after an async call check this, so the view is only
   * updated while the fragment is attached.
   */
  @Override
  public boolean isActive() {
    return isAdded();
  }

  /**
   * The presenter is built once per fragment instance and so outlives view recreation. It keeps
   * its cached user and purchase state across views.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter =
        new ProfileMiscPresenter(this, BaseApplication.plugShareRepository, BaseApplication.cognitoUserController,
            BillingPreferences.getInstance(requireContext()));
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Sets up everything that should happen only once per view: click listeners, the logged-in
    // list divider, the static lists and the footer.
    binding = FragmentProfileMiscBinding.inflate(inflater, container, false);

    binding.viewProfile.setOnClickListener(view -> presenter.showUserProfile());
    binding.logIn.setOnClickListener(view -> showLogIn());
    binding.signUp.setOnClickListener(view -> showSignUp());

    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
    binding.loggedInList.addItemDecoration(itemDecoration);
    binding.loggedInList.setNestedScrollingEnabled(false);

    initMiscList();
    initAboutList();
    initSocialSection();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  /**
   * Pairs with the registration in onResume, so purchase events reach the presenter only while the
   * fragment is resumed.
   */
  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(presenter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // start runs before registration and re-reads the purchase state itself, so any purchase made
    // while paused is still shown on return.
    presenter.start();
    EventBus.getDefault().register(presenter);
  }

  /**
   * A count of zero or less hides the label but keeps its space. Otherwise the number is grouped
   * by locale, for example 12345 becomes "12,345" in a US locale, and inserted into the format
   * string.
   */
  @Override
  public void setTotalStations(int totalStations) {
    if (totalStations <= 0) {
      binding.totalStations.setVisibility(View.INVISIBLE);
    } else {
      NumberFormat numberFormat = NumberFormat.getIntegerInstance();
      String formattedTotalStations =
          String.format(
              getString(
                  R.string.total_stations_format), numberFormat.format(totalStations));
      binding.totalStations.setText(formattedTotalStations);
      binding.totalStations.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showAddHomeLocation() {
    startActivity(new Intent(requireContext(), AddHomeLocationActivity.class));
  }

  @Override
  public void showEditHomeLocation(PSLocation homeLocation) {
    startActivity(EditLocationActivity.newIntent(requireContext(), homeLocation));
  }

  /**
   * Only the label of the first misc row changes, and only that row is redrawn.
   */
  @Override
  public void showManageSubscription(boolean hasPurchases) {
    NavigationItem subscriptionItem = MISC_LIST_ITEMS.get(0);
    if (hasPurchases) {
      subscriptionItem.stringRes = R.string.item_plugshare_subscription;
    } else {
      subscriptionItem.stringRes = R.string.item_subscribe_to_plugshare_subscription;
    }
    miscListAdapter.notifyItemChanged(0);
  }

  /**
   * Opens the store's subscription-management page for the ad-free product through ACTION_VIEW. It
   * is chosen by the presenter when a purchase token exists.
   */
  @Override
  public void showManageSubscriptionActivity() {
    String url =
        "https://play.google.com/store/account/subscriptions"
            + "?sku=com.quaderix.plugshare.subscription.adfree&package=com.quaderix.Plugshare";
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
  }

  @Override
  public void showMyProfile(User user) {
    startActivity(MyProfileActivity.newIntent(requireContext(), user, false));
  }

  @Override
  public void showSubscribeActivity() {
    startActivity(new Intent(requireContext(), SubscribeActivity.class));
  }

  /**
   * A row's id and icon are fixed; the label is mutable so the code can relabel the home-charger
   * and subscription rows in place.
   */
  private static class NavigationItem {
    private final int id;
    private final int iconRes;
    private int stringRes;

    public NavigationItem(int id, int iconRes, int stringRes) {
      this.id = id;
      this.iconRes = iconRes;
      this.stringRes = stringRes;
    }
  }

  /**
   * The click listener is set once per holder and reads itemId when the tap happens, so a recycled
   * holder reports the row it is currently bound to.
   */
  public class NavigationItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView title;
    private int itemId;

    public NavigationItemViewHolder(@NonNull View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.icon);
      title = itemView.findViewById(R.id.title);
      itemView.setOnClickListener(view -> handleItemClick(itemId));
    }

    private void bindNavigationItem(NavigationItem navigationItem) {
      this.itemId = navigationItem.id;
      // An icon resource of 0 means the row has no icon. GONE removes the icon so the title takes
      // its space.
      if (navigationItem.iconRes > 0) {
        icon.setImageResource(navigationItem.iconRes);
        icon.setContentDescription(navigationItem.iconRes + " Icon");
        ImageViewCompat.setImageTintList(
            icon, ColorStateList.valueOf(Color.parseColor("#99000000")));
        icon.setVisibility(View.VISIBLE);
      } else {
        icon.setVisibility(View.GONE);
      }
      title.setText(navigationItem.stringRes);
      // The description is copied from the resolved title text, so it follows any relabelling.
      title.setContentDescription(title.getText());
    }
  }

  /**
   * Holds the list it is given without copying it, so in-place label changes appear once the
   * adapter is notified.
   */
  private class NavigationItemsAdapter extends RecyclerView.Adapter<NavigationItemViewHolder> {
    private final List<NavigationItem> navigationItems;

    public NavigationItemsAdapter(List<NavigationItem> navigationItems) {
      this.navigationItems = navigationItems;
    }

    @Override
    public int getItemCount() {
      return navigationItems.size();
    }

    @Override
    public void onBindViewHolder(
        @NonNull NavigationItemViewHolder holder, int position) {
      holder.bindNavigationItem(navigationItems.get(position));
    }

    @NonNull
    @Override
    public NavigationItemViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
      View itemView =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.list_item_icon_text, parent, false);
      return new NavigationItemViewHolder(itemView);
    }
  }
}
