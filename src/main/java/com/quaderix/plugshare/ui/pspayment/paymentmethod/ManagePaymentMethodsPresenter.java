/*
 * Keeps an in-memory list of rows built from the payment source manager, with an optional Google
 * Pay row first and then one row per saved card, and answers the adapter's count, bind, swipe,
 * click and delete requests from it. start rebuilds the list and has the view attach an adapter.
 * Clicks move the active flag between rows, tell the manager which source is active and log an
 * analytics event. Deletes call the manager asynchronously and drop the row on success. The view
 * is told which positions to redraw, so rows and adapter stay in step only while every change goes
 * through these methods.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PaymentMethodChangedOnPaymentMethodsScreen;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.data.source.PaymentSourceManager;

import java.util.ArrayList;

public class ManagePaymentMethodsPresenter
        implements ManagePaymentMethodsContract.Presenter,
        ManagePaymentMethodsContract.PaymentSourceListPresenter {

    /**
     * Row id for Google Pay. The row's googlePay flag, not this id, picks the Google Pay calls
     * in place of the card-id calls.
     */
    private static final int ID_GOOGLE_PAY = 233;
    /**
     * Source for Google Pay availability and state, the active card, the card list and removals.
     */
    private final PaymentSourceManager paymentSourceManager;
    /**
     * Order is the Google Pay row at index 0 when available, then cards in the manager's order;
     * onItemClicked and activateDefaultSource rely on that layout.
     */
    private ArrayList<PaymentSourceListItem> paymentSourceListItems = new ArrayList<>();
    private ManagePaymentMethodsContract.View view;

    public ManagePaymentMethodsPresenter(ManagePaymentMethodsContract.View view, PaymentSourceManager paymentSourceManager) {
        this.view = view;
        this.paymentSourceManager = paymentSourceManager;
    }

    /**
     * Makes the first row active after the active row was deleted, which is Google Pay when
     * available, otherwise the first card; with no rows it returns false and nothing is active.
     */
    private boolean activateDefaultSource() {
        if (paymentSourceListItems.size() > 0) {
            PaymentSourceListItem item = paymentSourceListItems.get(0);
            item.setActive(true);
            view.notifyListItemChanged(0);
            int id = item.id;
            // The googlePay flag, not the id, picks the manager call, so the Google Pay row's id
            // is never sent to the manager.
            if (item.googlePay) {
                paymentSourceManager.makeGooglePayActive();
            } else {
                paymentSourceManager.makePaymentSourceActive(id);
            }
            return true;
        }
        return false;
    }

    private void logPaymentMethodChangedOnPaymentMethodsScreen(PaymentMethodChangedOnPaymentMethodsScreen.PaymentType paymentType) {
        Monitoring.track(new AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
                new PaymentMethodChangedOnPaymentMethodsScreen(paymentType)));
    }

    private void makePaymentSourceListItems() {
        paymentSourceListItems.clear();
        // Added before the cards so that the Google Pay row, when present, is always at index 0.
        if (paymentSourceManager.isGooglePayAvailable()) {
            PaymentSourceListItem gpListItem =
                new PaymentSourceListItem(
                    ID_GOOGLE_PAY,
                    R.drawable.ic_google_pay_mark_800_gray,
                    "Google Pay",
                    paymentSourceManager.isGooglePayActive());
            paymentSourceListItems.add(gpListItem);
        }
        PaymentSource activeSource = paymentSourceManager.getActivePaymentSource();
        // -1 stands for no active card in the comparison below.
        int activeId = -1;
        if (activeSource != null) {
            activeId = activeSource.getId();
        }
        for (PaymentSource source : paymentSourceManager.getPaymentSources()) {
            // Marks only the card whose id equals the active source's id; the Google Pay row's
            // flag comes from isGooglePayActive instead.
            boolean tagged = activeId == source.getId();
            PaymentSourceListItem listItem = new PaymentSourceListItem(source, tagged);
            paymentSourceListItems.add(listItem);
        }
    }

    private void onGooglePaySourceSelected() {
        paymentSourceManager.makeGooglePayActive();
    }

    private void onPaymentSourceSelected(int id) {
        paymentSourceManager.makePaymentSourceActive(id);
    }

    @Override
    public int getItemCount() {
        return paymentSourceListItems.size();
    }

    @Override
    public boolean isRemoveable(int adapterPosition) {
        // Only the Google Pay row refuses swiping; every card row can be swiped.
        return !paymentSourceListItems.get(adapterPosition).googlePay;
    }

    @Override
    public void onBindViewHolder(ManagePaymentMethodsActivity.PaymentSourceViewHolder holder, int position) {
        PaymentSourceListItem item = paymentSourceListItems.get(position);
        holder.setBrandImage(item.brandDrawableRes);
        holder.setSummary(item.summary);
        holder.setExpiration(item.expiration);
        holder.setExpired(item.expired);
        holder.setActiveIndicatorVisibility(item.active);
    }

    @Override
    public void onItemClicked(int adapterPosition) {
        // If Google Pay is available and active, deactivate it; otherwise deactivate the
        // currently active card. Then activate the selected item.
        if (paymentSourceManager.isGooglePayAvailable() &&
            paymentSourceManager.isGooglePayActive()) {
            // When Google Pay is active its row sits at index 0, so only that index is checked.
            PaymentSourceListItem item = paymentSourceListItems.get(0);
            if (item.googlePay) {
                item.setActive(false);
                view.notifyListItemChanged(0);
            }
        } else {
            PaymentSource activeSource = paymentSourceManager.getActivePaymentSource();
            if (activeSource != null) {
                // Scans for the row whose id matches the active card and clears the first match.
                for (int i = 0; i < paymentSourceListItems.size(); i++) {
                    PaymentSourceListItem item = paymentSourceListItems.get(i);
                    if (item.id == activeSource.getId()) {
                        item.setActive(false);
                        view.notifyListItemChanged(i);
                        break;
                    }
                }
            }
        }

        // The selected row is then set active. For example, with Google Pay at row 0 and the
        // active card at row 1, clicking row 2 clears row 1, marks row 2 and passes row 2's id to
        // makePaymentSourceActive.
        PaymentSourceListItem item = paymentSourceListItems.get(adapterPosition);
        item.setActive(true);
        int id = item.id;
        if (item.googlePay) {
            onGooglePaySourceSelected();
            logPaymentMethodChangedOnPaymentMethodsScreen(PaymentMethodChangedOnPaymentMethodsScreen.PaymentType.GOOGLE);
        } else {
            onPaymentSourceSelected(id);
            logPaymentMethodChangedOnPaymentMethodsScreen(PaymentMethodChangedOnPaymentMethodsScreen.PaymentType.CARD);
        }
        // Redrawn after any row cleared above, so both the old and the new indicator update.
        view.notifyListItemChanged(adapterPosition);
    }

    @Override
    public void onItemDelete(int adapterPosition) {
        // The item object is kept so the success path can find its current index even if other
        // rows moved meanwhile.
        PaymentSourceListItem listItem = paymentSourceListItems.get(adapterPosition);
        paymentSourceManager.removePaymentSource(
                listItem.id,
                new ServiceCallback<Void>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        view.displayError(errorMessage);
                        // Redraws the row at the swiped position so the item reappears after the
                        // failed removal.
                        view.notifyListItemChanged(adapterPosition);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Rows do not override equals, so indexOf matches this exact object; if
                        // start rebuilt the list meanwhile it returns -1 and nothing changes.
                        int position = paymentSourceListItems.indexOf(listItem);
                        if (position < 0) {
                            return;
                        }
                        paymentSourceListItems.remove(position);
                        view.notifyListItemRemoved(position);
                        // Keeps a row selected: deleting the active card at row 1 with Google Pay
                        // at row 0 makes Google Pay active.
                        if (listItem.active) {
                            activateDefaultSource();
                        }
                    }
                }
        );
    }

    @Override
    public void start() {
        // The rows must exist before the view creates an adapter, which reads the count right
        // away.
        makePaymentSourceListItems();
        view.displayPaymentSourcesList();
    }

    /**
     * One display row; the card constructor reads a PaymentSource, and the id-based constructor
     * builds the Google Pay row.
     */
    private static class PaymentSourceListItem {

        final int id;
        final int brandDrawableRes;
        final String summary;
        final String expiration;
        boolean expired;
        /**
         * The only field changed after construction, flipped by clicks and by
         * activateDefaultSource.
         */
        boolean active;
        final boolean googlePay;

        public PaymentSourceListItem(PaymentSource paymentSource,
                                     boolean active) {
            this.id = paymentSource.getId();
            this.brandDrawableRes = paymentSource.toCardBrand().getIcon();
            // Joins card type and last four digits with a hyphen, so type T and digits 1234 give
            // T-1234.
            this.summary = paymentSource.getCardType() + "-" +
                    paymentSource.getLastFour();
            this.active = active;
            // Month and year are joined as returned, with only a slash added between them.
            this.expiration = paymentSource.getExpMonth() + "/" +
                    paymentSource.getExpYear();
            this.expired = paymentSource.isExpired();
            this.googlePay = false;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * Google Pay row: empty expiration, never expired, and googlePay set to true.
         */
        public PaymentSourceListItem(int id,
                int brandDrawableRes,
                String summary,
                boolean active) {
            this.id = id;
            this.brandDrawableRes = brandDrawableRes;
            this.summary = summary;
            expiration = "";
            this.expired = false;
            this.active = active;
            this.googlePay = true;
        }
    }
}
