/*
 * Runs the sign-up and email sign-in screen by switching one layout between two modes, driven by
 * the activity-scoped view model's state. Button taps go to the view model, except Forgot
 * Password, which is tracked and then starts its own activity. The view model's email-invalid flag
 * sets or clears the email field's error. The privacy and terms sentence is made tappable by
 * finding each title inside the formatted text. The binding exists only between onCreateView and
 * onDestroyView, so every view access belongs inside that window.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpViewModel.EmailSignInState
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpViewModel.LandingState
import com.quaderix.plugshare.mobile.feature.userregistration.databinding.FragmentSignInLandingBinding
import com.quaderix.plugshare.mobile.feature.userregistration.forgotpassword.ForgotPasswordActivity
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity
import com.quaderix.plugshare.core.app.R as CoreR
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Displays social and email sign up fields and buttons
 */
class LandingFragment : Fragment() {

    /**
     * Scoped to the host activity, so the activity and this fragment share one instance and its
     * state.
     */
    private val viewModel: SignInSignUpViewModel by activityViewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * through the non-null assertion.
     */
    private var _binding: FragmentSignInLandingBinding? = null

    private val binding get() = _binding!!

    /**
     * Each clickable range is found by searching the formatted sentence for the title's own text,
     * so the format string must contain both titles word for word. For example, a terms title of
     * 12 characters found at index 25 gets a span from 25 up to 37.
     */
    private fun setPrivacyPolicyAndTermsTextClickable() {
        val termsOfUse = getString(R.string.terms_of_use)
        val privacyPolicy = getString(R.string.privacy_policy)
        val privacyPolicyAndTerms =
            getString(R.string.registration_privacy_policy_and_terms_format,
                      termsOfUse,
                      privacyPolicy)
        val spannableString = SpannableString(privacyPolicyAndTerms)

        val termsClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTermsOfUse()
            }
        }

        // indexOf returns the first match, so the span lands on the earliest place the title's
        // text appears.
        var termsStart = privacyPolicyAndTerms.indexOf(termsOfUse)
        val termsEnd = termsStart + termsOfUse.length
        spannableString.setSpan(termsClickableSpan,
                                termsStart,
                                termsEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPrivacyPolicy()
            }
        }

        // The same search is repeated for the privacy title, and its span ends at start plus title
        // length.
        var privacyPolicyStart = privacyPolicyAndTerms.indexOf(privacyPolicy)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length
        spannableString.setSpan(privacyPolicyClickableSpan,
                                privacyPolicyStart,
                                privacyPolicyEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.privacyPolicyAndTermsTextView.text = spannableString
        // Without this movement method the text view ignores taps on ClickableSpans.
        binding.privacyPolicyAndTermsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens the privacy policy in the in-app web page activity under a localized title.
     */
    private fun showPrivacyPolicy() {
        startActivity(WebPageActivity
                          .newIntent(context,
                                     getString(CoreR.string.title_privacy_policy),
                                     "https://vendor.example/privacy-embed.html"))
    }

    /**
     * Opens the terms of use the same way as the privacy policy.
     */
    private fun showTermsOfUse() {
        startActivity(WebPageActivity
                          .newIntent(context,
                                     getString(CoreR.string.title_terms_of_use),
                                     "https://vendor.example/terms-embed.html"))
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The fragment manager attaches the returned view itself, so the binding is inflated
        // without attaching it to the container.
        _binding = FragmentSignInLandingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle stops updates once the view is destroyed, so the
        // binding is never read while null; any other state leaves the views unchanged.
        viewModel.state.observe(viewLifecycleOwner) {
            // Sign-up mode: sign-up wording on the social buttons, the email sign-up button shown,
            // and the sign-in fields and Forgot Password hidden.
            if (it is LandingState) {
                binding.appleSignIn.text = getString(R.string.button_sign_up_apple)
                binding.googleSignIn.text = getString(R.string.button_sign_up_google)
                binding.emailSignUp.visibility = View.VISIBLE
                binding.signInFieldsContainer.visibility = View.GONE
                binding.forgotPassword.visibility = View.GONE
                binding.heading.text = getString(R.string.headline_join_plugshare)
                binding.signInOrSignUp.text =
                    getString(R.string.button_existing_user_switch_to_sign_in)
            } else if (it is EmailSignInState) {
                binding.appleSignIn.text = getString(R.string.button_sign_in_apple)
                binding.googleSignIn.text = getString(R.string.button_sign_in_google)
                binding.emailSignUp.visibility = View.GONE
                binding.signInFieldsContainer.visibility = View.VISIBLE
                binding.forgotPassword.visibility = View.VISIBLE
                binding.heading.text = getString(R.string.headline_sign_in)
                binding.signInOrSignUp.text =
                    getString(R.string.button_switch_to_sign_up)
            }
        }

        viewModel.emailInvalid.observe(viewLifecycleOwner) {
            if (it) {
                binding.email.error = getString(R.string.error_email)
            } else {
                binding.email.error = null
            }
        }

        binding.signInButton.setOnClickListener {
            // Only the email is trimmed; the password is passed with any surrounding spaces.
            viewModel.signInEmailAuthUser(requireContext(),
                                          binding.email.editText?.text.toString().trim(),
                                          binding.password.editText?.text.toString())
        }

        // Runs after the binding exists, since it writes into the text view.
        setPrivacyPolicyAndTermsTextClickable()

        binding.closeButton.setOnClickListener {
            viewModel.onCloseButtonClicked()
        }

        binding.googleSignIn.setOnClickListener {
            viewModel.googleAuthClicked(requireActivity())
        }

        binding.appleSignIn.setOnClickListener {
            viewModel.appleAuthClicked(requireActivity())
        }

        binding.emailSignUp.setOnClickListener {
            viewModel.emailSignUpClicked()
        }

        binding.signInOrSignUp.setOnClickListener {
            viewModel.signInOrSignUpButtonClicked()
        }

        binding.forgotPassword.setOnClickListener {
            // Tracked before the activity starts.
            Monitoring.track(SignInScreenForgotPasswordEvent())
            startActivity(Intent(requireContext(), ForgotPasswordActivity::class.java))
        }
    }

    /**
     * Both factories return a plain instance with no arguments, so the screen behaves the same
     * whichever is used.
     */
    companion object {
        /**
         * The landing page shown when a feature needs an account (for example a bookmark or a
         * trip).
         */
        fun newGatedSignInInstance() = LandingFragment()

        /**
         * The landing page shown when the app itself asks the guest to register.
         */
        fun newAppGatedSignInInstance() = LandingFragment()
    }
}
