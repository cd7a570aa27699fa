/*
 * Shows the monthly and annual ad-free subscription offers and lets the user buy one, manage the
 * current plan in the store, or restore earlier purchases. onCreate builds a BillingClient and
 * hands it, with the stored billing preferences, to SubscribeViewModel through its Factory. It
 * then observes the view model's LiveData and connects the client; once setup finishes it asks the
 * view model for product details if it holds none yet. Purchase updates from the client go to
 * PurchaseHandler. Between onStart and onStop the activity listens on the default EventBus,
 * logging new purchases through the view model and closing itself when a processed purchase
 * includes either ad-free product.
 */
package com.quaderix.plugshare.ui.subscription;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.quaderix.plugshare.billing.NewPurchaseProcessedEvent;
import com.quaderix.plugshare.billing.PurchaseHandler;
import com.quaderix.plugshare.billing.PurchaseProcessedEvent;
import com.quaderix.plugshare.core.app.util.DisplayMetricsExtensionsKt;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;
import com.quaderix.plugshare.databinding.ActivitySubscribeBinding;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSSpinnerDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscribeActivity extends AppCompatActivity {

   private static final String TAG = SubscribeActivity.class.getSimpleName();

   private ActivitySubscribeBinding binding;
   /**
    * Created in onCreate and also used by the view model, the subscribe buttons and the purchase
    * listener; onDestroy ends its connection.
    */
   private BillingClient billingClient;
   private SubscribeViewModel viewModel;

   /**
    * Splits the system-bar and cutout insets between the two parts of the screen. The toolbar
    * container takes the top and sides, and the scroll view takes the bottom and sides, so neither
    * edge is padded twice.
    */
   private void adjustInsets() {
      ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
         @NonNull
         @Override
         public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat windowInsets) {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(insets.left, insets.top, insets.right, 0);
            // Returning CONSUMED stops these insets from being dispatched to the container's
            // children, so they don't add the same padding again.
            return WindowInsetsCompat.CONSUMED;
         }
      });

      ViewCompat.setOnApplyWindowInsetsListener(binding.scrollview, new OnApplyWindowInsetsListener() {
         @NonNull
         @Override
         public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat windowInsets) {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(insets.left, 0, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
         }
      });
   }

   /**
    * Reports a checkout start with the product id, name and price. The price is converted from
    * micros as a double, so 4990000 micros becomes 4.99.
    */
   private void logBeginCheckoutToAnalytics(ProductDetails productDetails,
                                            ProductDetails.PricingPhase pricingPhase) {
      Map<String, Object> eventParamMap = new HashMap<>();

      eventParamMap.put("item_id", productDetails.getProductId());
      eventParamMap.put("item_name", productDetails.getName());
      eventParamMap.put("currency", "USD");
      eventParamMap.put("value", pricingPhase.getPriceAmountMicros() / 1E6);

      Monitoring.track(new SubscriptionCheckoutStartedEvent(eventParamMap));
   }

   /**
    * Uses the same parameters as the checkout event but takes the currency code from the pricing
    * phase. It is called from updateSubscriptions each time a plan is shown, so every new emission
    * of the subscription map logs another view.
    */
   private void logSubscriptionViewToAnalytics(ProductDetails productDetails,
                                               ProductDetails.PricingPhase pricingPhase) {
      Map<String, Object> eventParamMap = new HashMap<>();

      eventParamMap.put("item_id", productDetails.getProductId());
      eventParamMap.put("item_name", productDetails.getName());
      eventParamMap.put("currency", pricingPhase.getPriceCurrencyCode());
      eventParamMap.put("value", pricingPhase.getPriceAmountMicros() / 1E6);

      Monitoring.track(new SubscriptionViewedEvent(eventParamMap));
   }

   /**
    * Looks the spinner up by its fragment tag. Repeated true values then don't stack dialogs, and
    * false only dismisses a dialog that is actually showing.
    */
   private void showLoadingDialog(boolean show) {
      PSSpinnerDialog spinnerDialog = (PSSpinnerDialog)getSupportFragmentManager().findFragmentByTag("loading_dialog");

      if (show && spinnerDialog == null) {
         spinnerDialog = PSSpinnerDialog.newInstance();

         // commitNow adds the fragment synchronously, so the next call to this method already
         // finds it by tag.
         getSupportFragmentManager()
               .beginTransaction()
               .add(spinnerDialog, "loading_dialog")
               .commitNow();
      } else if (!show && spinnerDialog != null) {
         spinnerDialog.dismiss();
      }
   }

   private void showToast(@StringRes int messageId) {
      Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
   }

   /**
    * Ties the three view model streams to this activity's lifecycle. Values posted from billing
    * callbacks reach these methods on the main thread, and only while the activity is at least
    * started.
    */
   private void subscribeUi() {
      viewModel.getSubscriptionsList().observe(this, this::updateSubscriptions);
      viewModel.getLoading().observe(this, this::showLoadingDialog);
      viewModel.getToastMessageStringResId().observe(this, this::showToast);
   }

   /**
    * For the current plan, shows the banner and reduces the title's top padding from 16 dp to 8 dp
    * to make room for it. For any other plan, removes the banner from the layout and restores the
    * 16 dp.
    */
   private void updateSubscriptionTitleTextView(TextView subscriptionTitleTextView,
                                                View currentPlanBanner, Boolean shouldShowBanner) {
      if (shouldShowBanner) {
         currentPlanBanner.setVisibility(View.VISIBLE);

         subscriptionTitleTextView.setPadding(0,
               (int)DisplayMetricsExtensionsKt.dpToPixels(8, this),
               0,
               0);
      } else {
         currentPlanBanner.setVisibility(View.GONE);

         subscriptionTitleTextView.setPadding(0,
               (int)DisplayMetricsExtensionsKt.dpToPixels(16, this),
               0,
               0);
      }
   }

   /**
    * Fills in the annual card and then the monthly card from the map, which is keyed by product
    * id. A current plan gets a manage button that opens the store page. Any other plan gets a
    * subscribe button that launches the BillingFlowParams prepared by the view model. A product
    * missing from the map only has its subscribe button made invisible.
    */
   private void updateSubscriptions(Map<String, Subscription> subscriptions) {
      Subscription annualSubscription = subscriptions.get("plugshare.subscription.adfree.annual");

      if (annualSubscription != null) {
         updateSubscriptionTitleTextView(binding.subscriptionAnnualTitleTextview,
               binding.annualCurrentPlanBanner, annualSubscription.isCurrentPlan());

         binding.subscriptionAnnualPriceTextview.setText(annualSubscription.getFormattedPriceString());

         if (annualSubscription.isCurrentPlan()) {
            binding.annualManageSubscriptionButton.setVisibility(View.VISIBLE);
            binding.annualSubscribeButton.setVisibility(View.GONE);

            binding.annualManageSubscriptionButton.setOnClickListener(v ->
                  viewModel.onManageAnnualSubscriptionClicked(SubscribeActivity.this));
         } else {
            binding.annualManageSubscriptionButton.setVisibility(View.GONE);
            binding.annualSubscribeButton.setVisibility(View.VISIBLE);

            // The listener is replaced on every update, so a click always launches the params of
            // the Subscription from the latest emission.
            binding.annualSubscribeButton.setOnClickListener(v -> {
               billingClient.launchBillingFlow(this, annualSubscription.getBillingFlowParams());
               logBeginCheckoutToAnalytics(annualSubscription.getProductDetails(), annualSubscription.getPricingPhase());
            });
         }

         binding.annualSubscriptionContainer.setVisibility(View.VISIBLE);

         logSubscriptionViewToAnalytics(annualSubscription.getProductDetails(), annualSubscription.getPricingPhase());
      } else {
         // INVISIBLE keeps the button's space in the layout. The container's visibility is not
         // changed here.
         binding.annualSubscribeButton.setVisibility(View.INVISIBLE);
      }

      Subscription monthlySubscription = subscriptions.get("com.quaderix.plugshare.subscription.adfree");

      if (monthlySubscription != null) {
         updateSubscriptionTitleTextView(binding.subscriptionMonthlyTitleTextview,
               binding.monthlyCurrentPlanBanner, monthlySubscription.isCurrentPlan());

         binding.subscriptionMonthlyPriceTextview.setText(monthlySubscription.getFormattedPriceString());

         if (monthlySubscription.isCurrentPlan()) {
            binding.monthlyManageSubscriptionButton.setVisibility(View.VISIBLE);
            binding.monthlySubscribeButton.setVisibility(View.GONE);

            binding.monthlyManageSubscriptionButton.setOnClickListener(v ->
                  viewModel.onManageMonthlySubscriptionClicked(SubscribeActivity.this));
         } else {
            binding.monthlyManageSubscriptionButton.setVisibility(View.GONE);
            binding.monthlySubscribeButton.setVisibility(View.VISIBLE);

            binding.monthlySubscribeButton.setOnClickListener(v -> {
               billingClient.launchBillingFlow(this, monthlySubscription.getBillingFlowParams());
               logBeginCheckoutToAnalytics(monthlySubscription.getProductDetails(), monthlySubscription.getPricingPhase());
            });
         }

         binding.monthlySubscriptionContainer.setVisibility(View.VISIBLE);
         logSubscriptionViewToAnalytics(monthlySubscription.getProductDetails(), monthlySubscription.getPricingPhase());
      } else {
         binding.monthlySubscribeButton.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      binding = ActivitySubscribeBinding.inflate(getLayoutInflater());

      setContentView(binding.getRoot());

      // The toolbar's navigation icon behaves like the back action.
      binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

      // A null purchase list is ignored; otherwise the purchases go to PurchaseHandler together
      // with this client and the billing preferences. The result code is not inspected here.
      billingClient = BillingClient.newBuilder(this)
            .setListener((billingResult, purchases) -> {
               if (purchases != null) {
                  PurchaseHandler.handlePurchases(billingClient, BillingPreferences.getInstance(this), purchases);
               }
            })
            .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                  .enableOneTimeProducts().build())
            .enableAutoServiceReconnection()
            .build();

      // The factory runs only when no view model is retained for this activity. A retained view
      // model is returned as it is, with the client it was first given.
      SubscribeViewModel.Factory factory = new SubscribeViewModel.Factory(billingClient,
            BillingPreferences.getInstance(this));

      viewModel = new ViewModelProvider(this, factory).get(SubscribeViewModel.class);

      binding.restorePurchase.setOnClickListener(v -> viewModel.restorePurchases());

      // Observers are attached before the connection starts, so anything posted from the setup
      // callback is delivered to the UI.
      subscribeUi();

      billingClient.startConnection(new BillingClientStateListener() {
         @Override
         public void onBillingServiceDisconnected() {
         }

         @Override
         public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // The result code is logged but not checked. A failed setup still reaches
            // loadSubscriptions, whose callback handles any non-OK response.
            Log.d(TAG, "onBillingSetupFinished() called with: billingResult = [" + billingResult + "]");

            // Products are queried only when the view model holds no non-empty map. A view model
            // that already has data therefore does not query again.
            if (viewModel.getSubscriptionsList().getValue() == null ||
                  viewModel.getSubscriptionsList().getValue().isEmpty()) {
               viewModel.loadSubscriptions();
            }
         }
      });

      adjustInsets();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();

      // Pairs with startConnection in onCreate.
      billingClient.endConnection();
   }

   /**
    * EventBus calls this only while the activity is registered, between onStart and onStop. The
    * analytics lookup depends on the view model's loaded subscription map.
    */
   @Subscribe
   public void onNewPurchase(NewPurchaseProcessedEvent event) {
      viewModel.logPurchaseToAnalytics(this, event);
   }

   /**
    * Closes the screen when a processed purchase includes either ad-free product id. Purchases of
    * other products leave it open.
    */
   @Subscribe
   public void onPurchase(PurchaseProcessedEvent event) {
      Log.d(TAG, "onPurchase: " + event.getProducts());

      if (event.getProducts().contains("com.quaderix.plugshare.subscription.adfree") ||
            event.getProducts().contains("plugshare.subscription.adfree.annual")) {
         finish();
      }
   }

   @Override
   protected void onStart() {
      super.onStart();

      // Because registration lasts only from onStart to onStop, events posted while the activity
      // is stopped are not delivered here.
      EventBus.getDefault().register(this);
   }

   @Override
   protected void onStop() {
      super.onStop();

      EventBus.getDefault().unregister(this);
   }
}
