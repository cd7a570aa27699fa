/*
 * Adds a card in two stages. First it asks the repository for a payment source carrying a Stripe
 * setup intent, then it confirms that intent with the entered card through Stripe. Stripe's result
 * arrives via the activity's onActivityResult and comes back in updateCardSetupIntent or
 * onConfirmSetupIntentFailed. On a successful backend update, the returned source is added to the
 * shared PaymentSourceManager and the view closes. The payment source is the only state kept
 * across attempts and recreations, so a retry reuses the same setup intent.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.data.source.PaymentSourceManager;

public class AddCardPresenter implements AddCardContract.Presenter {

	private static final String KEY_PAYMENT_SOURCE = "PAYMENT_SOURCE";
	private final Stripe stripe;
	private final PaymentSourceManager paymentSourceManager;
	private PlugShareDataSource repository;
	private AddCardContract.View view;
	/**
	 * Null until the backend creates a setup intent or state is restored; once set, later attempts
	 * reuse its client secret instead of requesting a new one.
	 */
	@Nullable private PaymentSource paymentSource;

	public AddCardPresenter(
			AddCardContract.View view,
			PlugShareDataSource repository,
			Stripe stripe,
			PaymentSourceManager paymentSourceManager) {

		this.view = view;
		this.repository = repository;
		this.stripe = stripe;
		this.paymentSourceManager = paymentSourceManager;
	}

	private void confirmSetupIntent(PaymentMethodCreateParams.Card card, String clientSecret) {

		PaymentMethodCreateParams paymentParams = PaymentMethodCreateParams.create(card);
		ConfirmSetupIntentParams confirmParams = ConfirmSetupIntentParams.create(paymentParams, clientSecret);
		// Stripe starts confirmation from the view's activity, and its result is delivered to that
		// activity's onActivityResult rather than to this presenter.
		stripe.confirmSetupIntent(view.getStripeCallbackActivity(), confirmParams);
	}

	@Override
	public void loadState(Bundle savedInstanceState) {

		// Yields null when the bundle holds no saved source, which leaves the next add attempt to
		// create one.
		paymentSource = savedInstanceState.getParcelable(KEY_PAYMENT_SOURCE);
	}

	@Override
	public void updateCardSetupIntent(String setupIntentId, String status) {

		// The id check ties the Stripe result to the intent this presenter holds. A mismatch
		// re-enables the button with an error instead of updating the backend.
		if (paymentSource.getSetupIntentId().equals(setupIntentId)) {

			repository.updateCardSetupIntent(paymentSource.getId(), setupIntentId, status, new ServiceCallback<PaymentSource>() {
				@Override
				public void onFailure(String errorMessage) {
					view.displayError(errorMessage);
					view.showLoadingProgressSpinner(false);
					view.setAddCardButtonVisibility(true);
				}

				@Override
				public void onSuccess(PaymentSource paymentSource) {
					// The parameter shadows the field, so the source returned by the backend is
					// the one registered; the field keeps its earlier value.
					paymentSourceManager.addPaymentSource(paymentSource);
					view.displayAddCardSuccess();
					view.showLoadingProgressSpinner(false);
				}

			});
		} else {
			view.showLoadingProgressSpinner(false);
			view.displayError("Setup intent ids do not match");
			view.setAddCardButtonVisibility(true);
		}
	}

	@Override
	public void start() {
	
	}

	@Override
	public void onAddPaymentMethod(PaymentMethodCreateParams.Card card) {

		// With a null card no request is made, and the button and spinner are left as they were.
		if (card == null) {
			view.displayError(R.string.error_credit_card);
		} else {
			// The spinner is shown, the button hidden and any old error cleared before any network
			// or Stripe call, so a second tap cannot start a parallel attempt.
			view.showLoadingProgressSpinner(true);
			view.setAddCardButtonVisibility(false);
			view.hideError();
			// Create a card setup intent first if there is none yet
			if (paymentSource == null) {
				repository.createCardSetupIntent(new ServiceCallback<PaymentSource>() {
					@Override
					public void onFailure(String errorMessage) {
						view.showLoadingProgressSpinner(false);
						view.displayError(errorMessage);
						view.setAddCardButtonVisibility(true);
					}

					@Override
					public void onSuccess(PaymentSource paymentSource) {

						// The new source is stored before confirming so updateCardSetupIntent can
						// compare ids, and so a retry after a failed confirmation skips this
						// backend call.
						AddCardPresenter.this.paymentSource = paymentSource;
						confirmSetupIntent(card, AddCardPresenter.this.paymentSource.getSetupIntentClientSecret());
					}
				});
			} else {
				confirmSetupIntent(card, paymentSource.getSetupIntentClientSecret());
			}
		}
	}

	@Override
	public void onConfirmSetupIntentFailed(@Nullable String errorMessage) {
		
		// A null message, as sent for RequiresPaymentMethod, shows the default card error; either
		// way the spinner stops and the button returns for a retry.
		if (errorMessage != null) {
		    view.displayError(errorMessage);
		} else {
		    view.displayError(R.string.error_credit_card_default);
		}
		view.showLoadingProgressSpinner(false);
		view.setAddCardButtonVisibility(true);
	}

	@Override
	public void saveState(Bundle outState) {

		// A null source is written as null and restores as null.
		outState.putParcelable(KEY_PAYMENT_SOURCE, paymentSource);
	}

}
