/*
 * Declares the two-way contract for the payment methods screen: the activity implements View and
 * its row holder implements PaymentSourceListItemView, while the presenter implements Presenter
 * and PaymentSourceListPresenter. Every position passed across is a RecyclerView adapter position
 * into the presenter's row list.
 */
package com.quaderix.plugshare.ui.pspayment.paymentmethod;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ManagePaymentMethodsContract {

    interface PaymentSourceListItemView {
        void setSummary(@NonNull String summary);
        void setExpiration(@NonNull String expiration);
        void setExpired(boolean expired);
        void setBrandImage(@DrawableRes int brandImageRes);
        void setActiveIndicatorVisibility(boolean visible);
    }

    interface PaymentSourceListPresenter {
        void onItemClicked(int adapterPosition);
        void onItemDelete(int adapterPosition);
        int getItemCount();
        boolean isRemoveable(int adapterPosition);
        /**
         * Takes the activity's concrete holder type rather than PaymentSourceListItemView, which
         * ties this interface to that class.
         */
        void onBindViewHolder(ManagePaymentMethodsActivity.PaymentSourceViewHolder holder, int position);
    }

    interface Presenter {
        void start();
    }

    interface View {
        void displayError(String errorMessage);
        void displayPaymentSourcesList();
        void notifyListItemChanged(int position);
        void notifyListItemRemoved(int position);
    }

}
