/*
 * Shows the first onboarding screen, where the user can grant location access or skip. A tap on
 * allow starts a runtime request for both location permissions, and a tap on skip reports straight
 * to the host. A grant is passed on through LocationPermissionRequestCallback, which the host
 * activity must implement before the fragment attaches.
 */
package com.quaderix.plugshare.ui.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.databinding.FragmentOnboardingFirstBinding;

public class OnboardingFirstFragment extends Fragment {

    // === Constants ===

    private static final int PERMISSION_REQUEST_SHOW_DEVICE_LOCATION = 1015;

    // === Interfaces ===

    public interface LocationPermissionRequestCallback {
        /**
         * Called only after the system reports the first requested permission as granted.
         */
        void onLocationPermissionGranted();
        /**
         * Called when the user taps skip, with no permission request made.
         */
        void onSkip();
    }

    // === Instance variables ===

    private FragmentOnboardingFirstBinding binding;
    /**
     * Set from the host context in onAttach and used by the skip button and the permission result;
     * nothing in this class clears it.
     */
    private LocationPermissionRequestCallback locationPermissionRequestCallback;

    // === Public methods ===

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context must implement the callback, so a host that doesn't fails here at
            // attach time rather than at the first tap.
            locationPermissionRequestCallback = (LocationPermissionRequestCallback) context;
        } catch (ClassCastException ex) {
            // Rethrown with the context's description so the crash message names the host that
            // lacks the interface.
            throw new ClassCastException(context.toString()
                    + " must implement LocationPermissionRequestCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment framework adds the returned
        // root to the container itself.
        binding = FragmentOnboardingFirstBinding.inflate(inflater, container, false);

        binding.allow.setOnClickListener(v -> onAllowClicked());
        binding.skip.setOnClickListener(v -> onSkipClicked());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the binding doesn't hold the destroyed view hierarchy while the fragment
        // instance lives on, for example on the back stack; it must not be used again until the
        // next onCreateView.
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the first result is checked, which belongs to ACCESS_COARSE_LOCATION, the first
            // entry in the request. An empty array (request cancelled) or a denial calls neither
            // callback.
            case PERMISSION_REQUEST_SHOW_DEVICE_LOCATION: {
                // Location permission granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionRequestCallback.onLocationPermissionGranted();
                }
            } break;

            default:
                // Codes this fragment didn't issue fall through to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // === Private methods ===

    private void onAllowClicked() {
        // The result comes back to this fragment's onRequestPermissionsResult, tagged with
        // PERMISSION_REQUEST_SHOW_DEVICE_LOCATION.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_SHOW_DEVICE_LOCATION);
    }

    private void onSkipClicked() {
        locationPermissionRequestCallback.onSkip();
    }
}
