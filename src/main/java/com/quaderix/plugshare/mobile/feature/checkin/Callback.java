/*
 * Declares six callbacks, one for cancellation and five for clicks, each on a different check-in
 * option.
 */
package com.quaderix.plugshare.mobile.feature.checkin;

public interface Callback {
    public abstract void onCancelled();

    public abstract void onChargedSuccessfullyClicked();

    public abstract void onChargingNowClicked();

    public abstract void onCommentClicked();

    public abstract void onCouldNotChargedClicked();

    public abstract void onWaitingClicked();
}
