/*
 * Screen where the user enters a card to save as a payment method. onCreate builds the layout, a
 * Stripe client and an AddCardPresenter, then forwards the add-button tap to the presenter. The
 * presenter drives the screen back through the AddCardContract.View methods here: spinner, button,
 * error text, and finishing on success. Stripe's setup-intent confirmation returns to
 * onActivityResult, which routes the outcome to the presenter's update or failure paths. The
 * presenter's payment source is saved and restored through the Bundle callbacks, so a confirmation
 * that outlives an activity recreation can still be matched to it.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.databinding.ActivityAddCardBinding;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;

import org.koin.java.KoinJavaComponent;

public class AddCardActivity extends AppCompatActivity implements AddCardContract.View {
    
	private static final String TAG = "AddCardActivity";
	private ActivityAddCardBinding binding;
	private Stripe stripe;
	private AddCardContract.Presenter presenter;
	
	/**
	 * Three inset listeners split the system insets: the root takes only the bottom inset as
	 * padding, the toolbar container takes the top inset, and the card widget adds the left and
	 * right insets to its own padding.
	 */
	private void adjustInsets() {
		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				// Including ime() makes the bottom padding follow the on-screen keyboard, so the
				// form is lifted above it when the keyboard opens.
				Insets systemWindowInsets = insets.getInsets(
						WindowInsetsCompat.Type.systemBars()
								| WindowInsetsCompat.Type.displayCutout()
								| WindowInsetsCompat.Type.ime());
				v.setPadding(0, 0, 0, systemWindowInsets.bottom);
				// Returning the insets unconsumed lets them reach child views such as the toolbar
				// container and the card widget, whose own listeners need them.
				return insets;
			}
		});
		ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets systemWindowInsets = insets.getInsets(
						WindowInsetsCompat.Type.systemBars()
								| WindowInsetsCompat.Type.displayCutout());
				v.setPadding(0, systemWindowInsets.top, 0, 0);
				// Consuming here stops the top inset from reaching the toolbar's children, so it
				// is applied only once.
				return WindowInsetsCompat.CONSUMED;
			}
		});
		// Horizontal padding is the widget's initial padding plus the current side insets; for
		// example, 16 px initial left padding with a 24 px cutout gives 40 px. Top and bottom keep
		// their initial values.
		SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(binding.cardMultilineWidget, (view, windowInsets, initialPadding, initialMargin) -> {
			Insets insets = windowInsets.getInsets((WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()));
			view.setPadding(
					initialPadding.getLeft() + insets.left,
					initialPadding.getTop(),
					initialPadding.getRight() + insets.right,
					initialPadding.getBottom()
			);
			return WindowInsetsCompat.CONSUMED;
		});
	}
	
	/**
	 * A null card is passed through as-is; the presenter turns it into the credit-card error
	 * message.
	 */
	private void onAddPaymentMethodButtonClicked() {

		PaymentMethodCreateParams.Card card = binding.cardMultilineWidget.getPaymentMethodCard();
		presenter.onAddPaymentMethod(card);
    }
    
	/**
	 * getSupportActionBar only returns this toolbar after setSupportActionBar, so the order
	 * matters; the up arrow leads to onSupportNavigateUp.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.add_card);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * No extras are passed, so the presenter starts with no payment source unless one is restored
	 * from saved state.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AddCardActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void displayAddCardSuccess() {

		// Hiding the button before finish stops a further tap from starting another confirmation
		// while the activity closes.
		setAddCardButtonVisibility(false);
		finish();
    }

    @Override
	public void displayError(String message) {

		// The error view is shown here and emptied and removed in hideError, which the presenter
		// calls at the start of each add attempt.
		binding.errorTextView.setVisibility(View.VISIBLE);
		binding.errorTextView.setText(message);
    }

	@Override
	public AppCompatActivity getStripeCallbackActivity() {
		return this;
	}
	
	@Override
	public void hideError() {
		binding.errorTextView.setText("");
		binding.errorTextView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handle the result of stripe.confirmSetupIntent
		stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
			@Override
			public void onSuccess(@NonNull SetupIntentResult result) {
				SetupIntent setupIntent = result.getIntent();
				StripeIntent.Status status = setupIntent.getStatus();
				
				// Only Succeeded is reported to the backend, with the intent id so the presenter
				// can check it against its stored source. RequiresPaymentMethod becomes a failure
				// with the default card message. Any other status leaves the spinner and button as
				// they are.
				if (status == StripeIntent.Status.Succeeded) {
				    presenter.updateCardSetupIntent(
				    		setupIntent.getId(),
								status.getCode()
					);
				} else if (status == StripeIntent.Status.RequiresPaymentMethod) {
					presenter.onConfirmSetupIntentFailed(null);
				}
			}
			
			@Override
			public void onError(@NonNull Exception e) {
                // The localized message is both logged and shown; if it is null, the presenter
                // falls back to the default card error.
                Monitoring.log("onError: " + e.getLocalizedMessage());
				presenter.onConfirmSetupIntentFailed(e.getLocalizedMessage());
			}
		});
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This sets the app-wide default to light mode, not just this screen, before the layout is
		// inflated.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		
		binding = ActivityAddCardBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		
		adjustInsets();
		setupToolbar();
		
		binding.addPaymentMethodButton.setOnClickListener(view -> onAddPaymentMethodButtonClicked());
		
		// The client uses the application context and the publishable key held by
		// PaymentConfiguration.
		stripe = new Stripe(
				getApplicationContext(),
				PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey()
		);

		// The presenter is built after the Stripe client because it holds that client to confirm
		// setup intents. The repository comes from Koin and the payment source manager from the
		// application's shared instance.
		presenter = new AddCardPresenter(
				this,
				KoinJavaComponent.get(PlugShareRepository.class),
				stripe,
                PSApplication.paymentSourceManager.getValue()
		);
		
		// State is loaded both here and in onRestoreInstanceState; both read the same key, so the
		// second load repeats the first.
		if (savedInstanceState != null) {
			presenter.loadState(savedInstanceState);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		presenter.loadState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		presenter.start();
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// onBackPressed closes the screen; the value returned comes from the superclass.
		onBackPressed();
		return super.onSupportNavigateUp();
    }

	@Override
	public void setAddCardButtonVisibility(boolean visibility) {
		
			// INVISIBLE keeps the button's space, so the layout does not shift while loading,
			// unlike the spinner, which uses GONE.
			if (visibility) {
				binding.addPaymentMethodButton.setVisibility(View.VISIBLE);
			} else {
				binding.addPaymentMethodButton.setVisibility(View.INVISIBLE);
			}
    }

	@Override
	public void showLoadingProgressSpinner(boolean visibility) {
		
		if (visibility) {
		    binding.progressSpinner.setVisibility(View.VISIBLE);
		    } else {
		    binding.progressSpinner.setVisibility(View.GONE);
		}
	}

	@Override
	public void displayError(int errorId) {
		
			// The string resource id is resolved here and handed to the String overload, so both
			// error paths share one display routine.
			String errorMessage = getString(errorId);
		displayError(errorMessage);
	}
}
