/*
 * Turns the activity_subscribe layout into one object whose fields hold typed references to
 * sixteen views: two card containers (annual and monthly) with their title, price, banner and
 * button views, plus a restore-purchase button, a scroll view and a toolbar inside its container.
 * inflate builds the view tree and hands its root to bind. bind looks up each view by id in a
 * fixed order and builds the binding only when all of them are found. If any lookup fails, bind
 * throws instead, so no partly filled instance can exist.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quaderix.plugshare.R;

/**
 * A non-null {@link ViewBinding} class instance representing the XML file associated with
 * activity_subscribe.
 *
 * <p>It contains all UI elements with IDs generated based on their IDs from the XML file,
 * ensuring type-safe access and eliminating the need for {@code findViewById} calls.
 */
public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts whatever view it receives to
   * RelativeLayout, so the layout's top element must be a RelativeLayout or the cast fails after
   * every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once in the constructor. Because bind stops before construction
   * whenever a lookup returns null, none of these fields is null on a built instance.
   */
  @NonNull
  public final TextView annualCurrentPlanBanner;

  @NonNull
  public final Button annualManageSubscriptionButton;

  @NonNull
  public final Button annualSubscribeButton;

  @NonNull
  public final MaterialCardView annualSubscriptionContainer;

  @NonNull
  public final TextView monthlyCurrentPlanBanner;

  @NonNull
  public final Button monthlyManageSubscriptionButton;

  @NonNull
  public final Button monthlySubscribeButton;

  @NonNull
  public final MaterialCardView monthlySubscriptionContainer;

  @NonNull
  public final MaterialButton restorePurchase;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView subscriptionAnnualPriceTextview;

  @NonNull
  public final TextView subscriptionAnnualTitleTextview;

  @NonNull
  public final TextView subscriptionMonthlyPriceTextview;

  @NonNull
  public final TextView subscriptionMonthlyTitleTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private, so instances come only from bind, which calls this only after every view has been
   * found; the argument order must match the field order used in bind's return statement.
   */
  private ActivitySubscribeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView annualCurrentPlanBanner, @NonNull Button annualManageSubscriptionButton,
      @NonNull Button annualSubscribeButton, @NonNull MaterialCardView annualSubscriptionContainer,
      @NonNull TextView monthlyCurrentPlanBanner, @NonNull Button monthlyManageSubscriptionButton,
      @NonNull Button monthlySubscribeButton, @NonNull MaterialCardView monthlySubscriptionContainer,
      @NonNull MaterialButton restorePurchase, @NonNull ScrollView scrollview,
      @NonNull TextView subscriptionAnnualPriceTextview,
      @NonNull TextView subscriptionAnnualTitleTextview,
      @NonNull TextView subscriptionMonthlyPriceTextview,
      @NonNull TextView subscriptionMonthlyTitleTextview, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.annualCurrentPlanBanner = annualCurrentPlanBanner;
    this.annualManageSubscriptionButton = annualManageSubscriptionButton;
    this.annualSubscribeButton = annualSubscribeButton;
    this.annualSubscriptionContainer = annualSubscriptionContainer;
    this.monthlyCurrentPlanBanner = monthlyCurrentPlanBanner;
    this.monthlyManageSubscriptionButton = monthlyManageSubscriptionButton;
    this.monthlySubscribeButton = monthlySubscribeButton;
    this.monthlySubscriptionContainer = monthlySubscriptionContainer;
    this.restorePurchase = restorePurchase;
    this.scrollview = scrollview;
    this.subscriptionAnnualPriceTextview = subscriptionAnnualPriceTextview;
    this.subscriptionAnnualTitleTextview = subscriptionAnnualTitleTextview;
    this.subscriptionMonthlyPriceTextview = subscriptionMonthlyPriceTextview;
    this.subscriptionMonthlyTitleTextview = subscriptionMonthlyTitleTextview;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the returned root is not part of any hierarchy yet and
   * the caller has to place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root from it, but
    // attaching is always false here. With attach true, the inflater would return the parent
    // rather than the layout root, and bind would then run on the wrong view.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the code after the block turns into the error message.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and landing on the
    // throw below. Only a full run through the block returns a binding.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both
      // monthly_subscribe_button and toolbar were absent, only monthly_subscribe_button would be
      // reported.
      id = R.id.annual_current_plan_banner;
      TextView annualCurrentPlanBanner = ViewBindings.findChildViewById(rootView, id);
      if (annualCurrentPlanBanner == null) {
        break missingId;
      }

      id = R.id.annual_manage_subscription_button;
      Button annualManageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (annualManageSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.annual_subscribe_button;
      Button annualSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (annualSubscribeButton == null) {
        break missingId;
      }

      id = R.id.annual_subscription_container;
      MaterialCardView annualSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (annualSubscriptionContainer == null) {
        break missingId;
      }

      id = R.id.monthly_current_plan_banner;
      TextView monthlyCurrentPlanBanner = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCurrentPlanBanner == null) {
        break missingId;
      }

      id = R.id.monthly_manage_subscription_button;
      Button monthlyManageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyManageSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.monthly_subscribe_button;
      Button monthlySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscribeButton == null) {
        break missingId;
      }

      id = R.id.monthly_subscription_container;
      MaterialCardView monthlySubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscriptionContainer == null) {
        break missingId;
      }

      id = R.id.restore_purchase;
      MaterialButton restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.subscription_annual_price_textview;
      TextView subscriptionAnnualPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAnnualPriceTextview == null) {
        break missingId;
      }

      id = R.id.subscription_annual_title_textview;
      TextView subscriptionAnnualTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAnnualTitleTextview == null) {
        break missingId;
      }

      id = R.id.subscription_monthly_price_textview;
      TextView subscriptionMonthlyPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMonthlyPriceTextview == null) {
        break missingId;
      }

      id = R.id.subscription_monthly_title_textview;
      TextView subscriptionMonthlyTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMonthlyTitleTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast happens only here, after all sixteen lookups have succeeded. A root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new ActivitySubscribeBinding((RelativeLayout) rootView, annualCurrentPlanBanner,
          annualManageSubscriptionButton, annualSubscribeButton, annualSubscriptionContainer,
          monthlyCurrentPlanBanner, monthlyManageSubscriptionButton, monthlySubscribeButton,
          monthlySubscriptionContainer, restorePurchase, scrollview, subscriptionAnnualPriceTextview,
          subscriptionAnnualTitleTextview, subscriptionMonthlyPriceTextview,
          subscriptionMonthlyTitleTextview, toolbar, toolbarContainer);
    }
    // getResourceName returns the full name, so a missing toolbar yields "Missing required view
    // with ID: com.quaderix.plugshare:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
