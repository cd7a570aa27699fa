/*
 * Shows the second onboarding screen with log-in, sign-up and skip choices. Log-in and sign-up
 * open the sign-in activity for a result under one shared request code. A successful result, or a
 * skip, opens the main bottom-navigation activity in a fresh task.
 */
package com.quaderix.plugshare.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.databinding.FragmentOnboardingSecondBinding;
import com.quaderix.plugshare.ui.main.BottomNavMainActivity;
import com.quaderix.plugshare.userregistration.SignInSignUpActivity;

public class OnboardingSecondFragment extends Fragment {

    // === Constants ===

    private static final int REQ_LOG_IN_SIGN_UP = 847;

    // === Instance variables ===

    private FragmentOnboardingSecondBinding binding;

    // === Public methods ===

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Log-in and sign-up share REQ_LOG_IN_SIGN_UP, so a RESULT_OK from either flow lands here;
        // any other result code, such as the user backing out, does nothing.
        if (requestCode == REQ_LOG_IN_SIGN_UP) {
            if (resultCode == Activity.RESULT_OK) {
                // Start main activity
                startMainActivity();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentOnboardingSecondBinding.inflate(inflater, container, false);

        binding.logIn.setOnClickListener(v -> onLogInClicked());
        binding.signUp.setOnClickListener(v -> onSignUpClicked());
        binding.skip.setOnClickListener(v -> onSkipClicked());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the binding doesn't outlive the view it was inflated for.
        binding = null;
    }

    // === Private methods ===

    private void onLogInClicked() {
        // Uses the same request code as sign-up, so onActivityResult can't tell the two flows
        // apart.
        startActivityForResult(SignInSignUpActivity.newSignInIntent(requireContext()),
                REQ_LOG_IN_SIGN_UP);
    }

    private void onSignUpClicked() {
        startActivityForResult(SignInSignUpActivity.newIntent(requireContext()),
                REQ_LOG_IN_SIGN_UP);
    }

    private void onSkipClicked() {
        // Skipping goes straight to the main screen without signing in.
        startMainActivity();
    }

    private void startMainActivity() {
        Intent intent = new Intent(requireContext(), BottomNavMainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before the main activity
        // starts, so back navigation can't return to onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
