package com.quaderix.plugshare.ui;

import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.core.app.BaseApplication;

/**
 * Simple fragment class that reports the currently displayed instance as the current screen
 * to Firebase Analytics.
 */
public class PSTrackedFragment extends Fragment {

    /**
     * Uses the runtime subclass's simple name, so each subclass reports its own screen.
     */
    private void sendScreenView() {
        BaseApplication.firebaseAnalytics
                .setCurrentScreen(requireActivity(), getClass().getSimpleName(), null);
    }

    /**
     * Show and hide transactions do not call onResume, so a fragment becoming visible is reported
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            sendScreenView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenView();
    }
}
