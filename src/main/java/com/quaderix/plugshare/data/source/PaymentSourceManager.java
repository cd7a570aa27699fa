/*
 * Holds the in-memory list of the user's payment sources, which of them is active, and whether
 * Google Pay is available or chosen instead. refreshPaymentSources reloads the last-used id from
 * preferences, asks the PaymentsClient whether Google Pay is ready when a readiness request
 * exists, then fetches the list from the repository and recomputes googlePayActive.
 * makePaymentSourceActive and makeGooglePayActive switch between a card and Google Pay and keep
 * the stored preference in step. One shared instance is used, so every caller sees the same list
 * and flags.
 */
package com.quaderix.plugshare.data.source;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.quaderix.plugshare.core.app.monitoring.property.PaymentMethodAddedProperty;
import com.quaderix.plugshare.core.app.pwps.IPaymentSourceManager;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.ui.pspayment.GooglePay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The PaymentSourceManager is used to manage the fetching and caching of payment sources
 * available to the device user.
 */
public class PaymentSourceManager implements IPaymentSourceManager {

    /**
     * Notified when a refresh finishes, whether the fetch succeeded or failed.
     */
    public interface PaymentSourceManagerCallback {
        void onPaymentSourcesLoaded();
    }

    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static PaymentSourceManager INSTANCE;

    private final PlugShareDataSource repository;
    private final SharedPreferences preferences;
    private final PaymentsClient paymentsClient;

    private final List<PaymentSource> paymentSources = new ArrayList<>();

    /**
     * Id of the chosen payment source; -1 when Google Pay is chosen or nothing is stored. Each
     * refresh reloads it from the "last_payment_source_id" preference.
     */
    private int activePaymentSourceId;

    /**
     * True when Google Pay was picked or the stored id matches no loaded source; recomputed after
     * each fetch.
     */
    private boolean googlePayActive;
    /**
     * Set only by the readiness check in refreshPaymentSources and reset to false at the start of
     * each refresh.
     */
    private boolean googlePayAvailable;

    private PaymentSourceManager(PlugShareDataSource repository,
                                 SharedPreferences preferences,
                                 PaymentsClient paymentsClient) {
        this.repository = repository;
        this.preferences = preferences;
        this.paymentsClient = paymentsClient;
    }

    public static PaymentSourceManager getInstance(PlugShareDataSource repository,
                                                   SharedPreferences preferences,
                                                   PaymentsClient paymentsClient) {
        if (INSTANCE == null) {
            INSTANCE = new PaymentSourceManager(repository, preferences, paymentsClient);
        }
        return INSTANCE;
    }

    private int getPositionOfLastUsedPaymentSource() {
        return getPositionOfPaymentSource(activePaymentSourceId);
    }

    /**
     * Linear search by id that returns the list index, or -1 when no source has that id: with ids
     * [7, 9], id 9 gives 1 and id 3 gives -1.
     */
    private int getPositionOfPaymentSource(int paymentSourceId) {
        for (int i = 0; i < paymentSources.size(); i++) {
            PaymentSource source = paymentSources.get(i);
            if (source.getId() == paymentSourceId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends locally without a backend call. The new source becomes active only when no active
     * source is found and Google Pay is unavailable, so a first card gets selected.
     */
    public void addPaymentSource(PaymentSource paymentSource) {
        paymentSources.add(paymentSource);

        // If the active payment method is not set and Google Pay isn't available...
        if (getActivePaymentSource() == null && !isGooglePayAvailable()) {

            // Set the payment method we just added!
            makePaymentSourceActive(paymentSource.getId());
        }
    }

    @Override
    public void clearPaymentSources() {
        paymentSources.clear();
    }

    @Override
    public PaymentSource getActivePaymentSource() {
        final int position = getPositionOfLastUsedPaymentSource();

        // Null when Google Pay was chosen (id -1) or the stored id is not in the current list, for
        // instance after the list was cleared or that source removed.
        if (activePaymentSourceId < 0 || paymentSources == null || position < 0) {
            return null;
        }

        return paymentSources.get(position);
    }

    /**
     * Index of the active source in getPaymentSources(), or -1 when none is active.
     */
    public int getActivePaymentSourcePosition() {
        return getPositionOfLastUsedPaymentSource();
    }

    @Override
    public PaymentSource getFirstCardPaymentSource() {
        // Returns the first entry of the list as loaded or appended, or null when the list is
        // empty.
        if (paymentSources != null && paymentSources.size() > 0) {
            return paymentSources.get(0);
        }

        return null;
    }

    @Override
    public List<PaymentSource> getPaymentSources() {
        // Returns the manager's own list rather than a copy, so callers see later refreshes and
        // removals, and any change they make alters the cache.
        return paymentSources;
    }

    public boolean isGooglePayActive() {
        return googlePayActive;
    }

    public boolean isGooglePayAvailable() {
        return googlePayAvailable;
    }

    /**
     * Removing the stored id and setting -1 makes getActivePaymentSource return null while Google
     * Pay is chosen; a later refresh keeps Google Pay active because -1 matches no source.
     */
    public void makeGooglePayActive() {
        preferences.edit().remove("last_payment_source_id").apply();
        activePaymentSourceId = -1;
        googlePayActive = true;
    }

    /**
     * Persists the id so the next refresh restores it. The id is not checked against the list, and
     * an unknown id yields a null active source.
     */
    public void makePaymentSourceActive(int id) {
        preferences.edit().putInt("last_payment_source_id", id).apply();
        activePaymentSourceId = id;
        googlePayActive = false;
    }

    /**
     * Looks the source up locally first and fails with a null message, without calling the
     * backend, when it is absent. The stored active id is left as it is, so removing the active
     * card makes getActivePaymentSource return null.
     */
    public void removePaymentSource(final int paymentSourceId, final ServiceCallback<Void> callback) {

        // Find the target payment source by its id
        PaymentSource targetPaymentSource = null;
        for (PaymentSource paymentSource : paymentSources) {
            if (paymentSource.getId() == paymentSourceId) {
                targetPaymentSource = paymentSource;
                break;
            }
        }

        if (targetPaymentSource == null) {
            callback.onFailure(null);
            return;
        }

        final PaymentSource finalTarget = targetPaymentSource;
        repository.removePaymentSource(paymentSourceId, new ServiceCallback<Void>() {

            @Override
            public void onSuccess(Void model) {

                // Now that the backend removed the payment source, remove it locally
                paymentSources.remove(finalTarget);

                // Return to callback
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    public void refreshPaymentSources() {
        refreshPaymentSources(null);
    }

    public void refreshPaymentSources(@Nullable final PaymentSourceManagerCallback callback) {
        // Restores the last choice before loading; -1 when nothing is stored or Google Pay was
        // chosen.
        activePaymentSourceId = preferences.getInt("last_payment_source_id", -1);
        // Cleared first, so a skipped readiness check leaves Google Pay unavailable.
        googlePayAvailable = false;

        final JSONObject googlePayRequest = GooglePay.getIsReadyToPayRequest();

        // If a Google Pay readiness request is available, ask whether Google Pay can be used
        if (googlePayRequest != null) {
            final IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(googlePayRequest.toString());
            final Task<Boolean> task = paymentsClient.isReadyToPay(request);
            task.addOnCompleteListener(completedTask -> {
                // Availability follows whether the readiness task succeeded. The list is fetched
                // only after this point, so googlePayAvailable is settled before the callback
                // runs.
                googlePayAvailable = completedTask.isSuccessful();

                fetchPaymentSources(callback);
            });
        } else {

            // Without a Google Pay readiness request, just fetch the payment sources
            fetchPaymentSources(callback);
        }
    }

    private void fetchPaymentSources(@Nullable final PaymentSourceManagerCallback callback) {
        repository.getPaymentSources(new ServiceCallback<List<PaymentSource>>() {

            @Override
            public void onSuccess(List<PaymentSource> model) {

                // Replaces the cached list with the server's rather than merging the two.
                paymentSources.clear();
                paymentSources.addAll(model);

                // Reports to monitoring whether the user has at least one payment source.
                Monitoring.setProperties(new PaymentMethodAddedProperty(model.size() > 0));

                // Google Pay is active when the last payment method is missing
                // or no longer linked to this account
                googlePayActive = getPositionOfLastUsedPaymentSource() < 0;

                // Notify the callback
                if (callback != null) {
                    callback.onPaymentSourcesLoaded();
                }
            }

            // On failure the cached list is kept as it was and the callback still fires, so
            // callers waiting on a load are released.
            @Override
            public void onFailure(String errorMessage) {
                if (callback != null) {
                    callback.onPaymentSourcesLoaded();
                }

                googlePayActive = getPositionOfLastUsedPaymentSource() < 0;
            }
        });
    }
}
