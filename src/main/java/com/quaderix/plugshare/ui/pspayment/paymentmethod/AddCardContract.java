/*
 * Contract between the add-card screen and its presenter. The View takes UI commands: spinner,
 * button, errors, success, and the activity used for Stripe callbacks. The Presenter takes user
 * actions, Stripe outcomes and Bundle state calls from the view.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.model.PaymentMethodCreateParams;

public class AddCardContract {

	interface Presenter {

		void loadState(Bundle savedInstanceState);

		/**
		 * Called with a confirmed setup intent's id and status code, which the presenter matches
		 * against its stored payment source.
		 */
		void updateCardSetupIntent(String setupIntentId, String status);

		void start();

		void onAddPaymentMethod(PaymentMethodCreateParams.Card card);

		void onConfirmSetupIntentFailed(@Nullable String errorMessage);

		void saveState(Bundle state);

	}

	interface View {


		void showLoadingProgressSpinner(boolean visibility);

		void setAddCardButtonVisibility(boolean visibility);

		void displayAddCardSuccess();

		AppCompatActivity getStripeCallbackActivity();

		void displayError(String errorMessage);

		void displayError(int errorId);

		void hideError();

	}

}
