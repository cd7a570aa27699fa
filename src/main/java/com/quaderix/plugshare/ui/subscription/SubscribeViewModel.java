/*
 * Queries Google Play Billing for the two ad-free subscription products and turns each into a
 * Subscription that carries ready-made BillingFlowParams. It exposes these, with a loading flag
 * and toast messages, as LiveData. loadSubscriptions and restorePurchases start asynchronous
 * queries whose callbacks update the LiveData with postValue. restorePurchases marks owned plans
 * in the already loaded map, so it changes the UI only after loadSubscriptions has produced data.
 * Purchase analytics look up the purchased product in that same map and report it to Monitoring
 * and Braze.
 */
package com.quaderix.plugshare.ui.subscription;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.billing.NewPurchaseProcessedEvent;
import com.quaderix.plugshare.billing.PurchaseHandler;
import com.quaderix.plugshare.core.app.util.SingleLiveEvent;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeViewModel extends ViewModel {

   private static final String TAG = SubscribeViewModel.class.getSimpleName();

   /**
    * Fixed ids and names reported to Braze, chosen by whether the purchased product is the annual
    * one.
    */
   private static final String BRAZE_PRODUCT_NAME_ANNUAL_SUB = "SampleApp Ad-Free Annual";
   private static final String BRAZE_PRODUCT_NAME_MONTHLY_SUB = "SampleApp Ad-Free Monthly";
   private static final String BRAZE_PRODUCT_ID_ANNUAL_SUB = "AD_FREE_ANNUAL_SUB";
   private static final String BRAZE_PRODUCT_ID_MONTHLY_SUB = "AD_FREE_MONTHLY_SUB";

   private final BillingClient billingClient;
   private final BillingPreferences billingPreferences;
   private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
   private final SingleLiveEvent<Integer> toastMessageStringResId = new SingleLiveEvent<>();
   /**
    * Created lazily in getSubscriptionsList. The query and restore callbacks and
    * logPurchaseToAnalytics use it directly, so getSubscriptionsList must be called before any of
    * them; the activity does this in subscribeUi.
    */
   private MutableLiveData<Map<String, Subscription>> subscriptions;

   public SubscribeViewModel(BillingClient billingClient, BillingPreferences billingPreferences) {
      this.billingClient = billingClient;
      this.billingPreferences = billingPreferences;
   }

   /**
    * Uses the purchase token as the transaction id, alongside the product's id and name.
    */
   @NonNull
   private HashMap<String, String> getPurchaseParams(NewPurchaseProcessedEvent newPurchaseProcessedEvent,
                                                     Subscription subscription) {
      ProductDetails productDetails = subscription.getProductDetails();
      HashMap<String, String> params = new HashMap<>();

      params.put("transaction_id", newPurchaseProcessedEvent.getPurchaseToken());
      params.put("item_id", productDetails.getProductId());
      params.put("item_name", productDetails.getName());

      return params;
   }

   /**
    * Any product id other than the annual one is reported under the monthly id and name.
    */
   private void logPurchaseToBraze(Context context, Subscription subscription) {
      String productIdStr;
      String productNameStr;

      if (subscription.getProductDetails().getProductId().equals("plugshare.subscription.adfree.annual")) {
         productIdStr = BRAZE_PRODUCT_ID_ANNUAL_SUB;
         productNameStr = BRAZE_PRODUCT_NAME_ANNUAL_SUB;
      } else {
         productIdStr = BRAZE_PRODUCT_ID_MONTHLY_SUB;
         productNameStr = BRAZE_PRODUCT_NAME_MONTHLY_SUB;
      }

      // Converts micros to an amount with two decimals: 4990000 / 1000000 = 4.99. With
      // RoundingMode.UNNECESSARY, a value needing more than two decimals, such as 4995000 (4.995),
      // throws ArithmeticException instead of rounding.
      BigDecimal purchasePrice = new BigDecimal(subscription.getPricingPhase().getPriceAmountMicros())
            .divide(BigDecimal.valueOf(1000000), 2, RoundingMode.UNNECESSARY);

      BrazeProperties properties = new BrazeProperties();

      properties.addProperty("app_id", context.getPackageName());
      properties.addProperty("product name", productNameStr);

      Braze.getInstance(context).logPurchase(productIdStr, subscription.getPricingPhase().getPriceCurrencyCode(),
            purchasePrice, properties);
   }

   /**
    * Builds one Subscription per product that has at least one offer, keyed by product id. Each is
    * priced from the first pricing phase of its first offer and gets a single-product
    * BillingFlowParams. It is marked current when its id equals the stored ad-free product id.
    */
   private Map<String, Subscription> mapProductDetailsToSubscriptions(List<ProductDetails> productDetailsList) {
      Map<String, Subscription> subscriptionMap = new HashMap<>(2);

      for (ProductDetails productDetails : productDetailsList) {
         List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();

         // Products without offer details are skipped, so the map can hold fewer entries than were
         // queried.
         if (subscriptionOfferDetailsList == null || subscriptionOfferDetailsList.isEmpty()) {
            continue;
         }

         ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = subscriptionOfferDetailsList.get(0);

         // Use the first pricing phase of the first offer
         ProductDetails.PricingPhase pricingPhase = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0);
         String formattedPriceString = pricingPhase.getFormattedPrice();
         String currentProductId = billingPreferences.getAdFreeSubscriptionProductId();
         String currentPurchaseToken = billingPreferences.getAdFreeSubscriptionPurchaseToken();
         String productDetailsProductId = productDetails.getProductId();
         // A null stored id compares unequal, so with no stored plan no product is marked current.
         boolean isCurrentPlan = productDetailsProductId.equals(currentProductId);
         BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();

         productDetailsParamsBuilder
               .setProductDetails(productDetails)
               .setOfferToken(subscriptionOfferDetails.getOfferToken());

         BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = null;

         // When a different plan is stored together with its purchase token, the flow becomes a
         // plan switch. The old token goes into SubscriptionUpdateParams, and the old product id
         // with replacement mode 3 goes into the product params. If either stored value is
         // missing, a plain new purchase flow is built.
         if (currentProductId != null && !isCurrentPlan && currentPurchaseToken != null) {
            subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                  .setOldPurchaseToken(currentPurchaseToken)
                  .build();

            productDetailsParamsBuilder.setSubscriptionProductReplacementParams(
                  BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                        .setOldProductId(currentProductId)
                        .setReplacementMode(3)
                        .build()
            );
         }

         ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

         productDetailsParamsList.add(productDetailsParamsBuilder.build());

         BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
               .setProductDetailsParamsList(productDetailsParamsList);

         if (subscriptionUpdateParams != null) {
            billingFlowParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams);
         }

         // A product id that appears twice keeps only the later entry.
         subscriptionMap.put(productDetailsProductId,
               new Subscription(productDetails, pricingPhase, formattedPriceString,
                     billingFlowParamsBuilder.build(), isCurrentPlan));
      }

      return subscriptionMap;
   }

   /**
    * Sets current-plan on the existing Subscription objects in place, for every product id in
    * every purchase found in the map, and never clears it. It then re-posts the same map so
    * observers redraw. A null or empty map is re-posted unchanged.
    */
   private void restorePurchasedSubscription(List<Purchase> subscriptionPurchases) {
      Map<String, Subscription> subscriptionMap = subscriptions.getValue();

      if (subscriptionMap != null && !subscriptionMap.isEmpty()) {
         for (Purchase purchase : subscriptionPurchases) {
            for (String productId : purchase.getProducts()) {
               Subscription subscription = subscriptionMap.get(productId);

               if (subscription != null) {
                  subscription.setCurrentPlan(true);
               }
            }
         }
      }

      subscriptions.postValue(subscriptionMap);
   }

   public LiveData<Boolean> getLoading() {
      return loading;
   }

   /**
    * Lazily creates the LiveData, so the first caller, normally the activity, fixes the instance
    * that later posts go to.
    */
   public LiveData<Map<String, Subscription>> getSubscriptionsList() {
      if (subscriptions == null) {
         subscriptions = new MutableLiveData<>();
      }

      return subscriptions;
   }

   public LiveData<Integer> getToastMessageStringResId() {
      return toastMessageStringResId;
   }

   /**
    * Queries both ad-free product ids as subscriptions. The loading flag stays true until the
    * callback, which posts either the mapped subscriptions or a toast message.
    */
   public void loadSubscriptions() {
      loading.postValue(true);

      List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

      productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.quaderix.plugshare.subscription.adfree")
            .setProductType(BillingClient.ProductType.SUBS)
            .build());

      productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId("plugshare.subscription.adfree.annual")
            .setProductType(BillingClient.ProductType.SUBS)
            .build());

      QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder().setProductList(productList);

      billingClient.queryProductDetailsAsync(builder.build(),
            (billingResult, productDetailsQueryResult) -> {
               List<ProductDetails> productDetailsList = productDetailsQueryResult.getProductDetailsList();

               Log.d(TAG, "queryProductDetailsAsync: billingResult = " + billingResult + "list= " + productDetailsList);

               if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                  // An OK response with no products shows the empty-purchases message and leaves
                  // the current map untouched.
                  if (productDetailsList.isEmpty()) {
                     toastMessageStringResId.postValue(R.string.empty_purchases_message);
                  } else {
                     subscriptions.postValue(mapProductDetailsToSubscriptions(productDetailsList));
                  }
               } else {
                  // Any non-OK response shows the general network error string from the core app
                  // module.
                  toastMessageStringResId.postValue(com.quaderix.plugshare.core.app.R.string.general_error_network_request);
               }

               // Posted in every branch, so the spinner is always dismissed once the callback
               // runs.
               loading.postValue(false);
            }
      );
   }

   /**
    * Only the first product id of the event is considered. Nothing is logged if the map is not
    * loaded or that product is not in it.
    */
   public void logPurchaseToAnalytics(Context context, NewPurchaseProcessedEvent event) {
      List<String> productIds = event.getProducts();

      if (productIds != null && !productIds.isEmpty() && subscriptions.getValue() != null) {
         Subscription subscription = subscriptions.getValue().get(productIds.get(0));

         if (subscription != null) {
            Monitoring.track(new SubscriptionPurchasedEvent(getPurchaseParams(event, subscription)));
            logPurchaseToBraze(context, subscription);
         }
      }
   }

   /**
    * Opens the store's subscription page for the annual product and the app package as a VIEW
    * intent, using the context passed in.
    */
   public void onManageAnnualSubscriptionClicked(Context context) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions?sku=plugshare.subscription.adfree.annual&package=com.quaderix.Plugshare")));
   }

   public void onManageMonthlySubscriptionClicked(Context context) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions?sku=com.quaderix.plugshare.subscription.adfree&package=com.quaderix.Plugshare")));
   }

   /**
    * Returns without any toast or loading change if the client is not ready, for example before
    * setup finishes.
    */
   public void restorePurchases() {
      if (!billingClient.isReady()) {
         return;
      }

      loading.postValue(true);

      QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build();

      billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
         Log.d(TAG, "onQueryPurchasesResponse() called with: billingResult = [" +
               billingResult + "], purchases = [" + purchases + "]");

         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases.isEmpty()) {
               toastMessageStringResId.postValue(R.string.empty_purchases_message);
            } else {
               // Purchases are handed to PurchaseHandler with the stored preferences before the
               // loaded plans are marked current.
               PurchaseHandler.updatePurchases(billingClient, billingPreferences, purchases);
               restorePurchasedSubscription(purchases);
            }
         } else {
            toastMessageStringResId.postValue(com.quaderix.plugshare.core.app.R.string.general_error_network_request);
         }

         loading.postValue(false);
      });
   }

   /**
    * Ignores the requested class and always builds a SubscribeViewModel from the client and
    * preferences given to its constructor, casting it to the requested type.
    */
   public static class Factory extends ViewModelProvider.NewInstanceFactory {

      private final BillingClient billingClient;
      private final BillingPreferences billingPreferences;

      public Factory(@NonNull BillingClient billingClient, @NonNull BillingPreferences billingPreferences) {
         this.billingClient = billingClient;
         this.billingPreferences = billingPreferences;
      }

      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
         return (T)new SubscribeViewModel(billingClient, billingPreferences);
      }
   }
}
