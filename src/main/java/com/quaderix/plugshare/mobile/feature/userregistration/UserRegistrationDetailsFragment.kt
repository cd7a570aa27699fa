/*
 * Collects the details for a new account: either a full email sign-up or, when opened for social
 * sign-in completion, only the profile fields. A boolean argument read in onCreate decides which
 * fields are hidden and which view-model call the sign-up button makes. Validation results flow
 * back from the activity-scoped view model through observers that set or clear errors on the name,
 * email and password fields. The binding exists only between onCreateView and onDestroyView, so
 * all view setup runs from onViewCreated, ending with a consent line that holds two tappable links
 * to web pages.
 */
package com.quaderix.plugshare.mobile.feature.userregistration

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.userregistration.databinding.FragmentUserRegistrationDetailsBinding
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity
import com.quaderix.plugshare.core.app.R as CoreR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UserRegistrationDetailsFragment : Fragment() {
    /**
     * Cleared in onDestroyView so the fragment does not hold the view after it is gone; binding
     * throws IllegalStateException through checkNotNull if it is read outside that window.
     */
    private var _binding: FragmentUserRegistrationDetailsBinding? = null
    private val binding: FragmentUserRegistrationDetailsBinding
        get() = checkNotNull(_binding)

    /**
     * Scoped to the host activity, so promoOptIn, signedInUser and the validation state live in
     * the same instance the activity's other fragments use.
     */
    private val viewModel: SignInSignUpViewModel by activityViewModel()

    /**
     * Set once in onCreate from the arguments; it stays false when no argument was given.
     */
    private var displayedForSocialSignInCompletion = false
    private fun initViewModelObservers() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are not
        // registered twice when the view is recreated.
        viewModel.displayNameInvalid.observe(viewLifecycleOwner) { invalid ->
            if (invalid) {
                binding.displayName.error = getString(R.string.error_name_length)
            } else {
                binding.displayName.error = null
            }
        }

        viewModel.promoOptIn.observe(viewLifecycleOwner) { promoOptIn ->
            binding.promoOptInCheckbox.isChecked = promoOptIn
            // Skips the checkbox's state-change animation, so a value pushed from the view model
            // shows at once.
            binding.promoOptInCheckbox.jumpDrawablesToCurrentState()
        }

        viewModel.emailInvalid.observe(viewLifecycleOwner) { invalid ->
            if (invalid) {
                binding.email.error = getString(R.string.error_email)
            } else {
                binding.email.error = null
            }
        }

        viewModel.passwordPolicyError.observe(viewLifecycleOwner) { policyError ->
            if (!policyError.isNullOrEmpty()) {
                binding.password.error =
                    getString(R.string.sign_in_error_password_policy_format, policyError)
            } else {
                binding.password.error = null
            }
        }
    }

    private fun setPrivacyPolicyAndTermsTextClickable() {
        val termsOfUse = getString(R.string.terms_of_use)
        val privacyPolicy = getString(R.string.privacy_policy)

        // The two link texts are substituted into the format, so their positions are found
        // afterward by searching the full string.
        val fullString =
            getString(R.string.registration_privacy_policy_and_terms_format, termsOfUse, privacyPolicy)
        val spannableString = SpannableString(fullString)

        val termsOfUseClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                showTermsOfUse()
            }
        }

        // indexOf gives the first occurrence; for example, in "Accept Terms and Policy" the text
        // "Terms" starts at 7, so the span covers 7 to 12.
        val termsOfUseStartIndex = fullString.indexOf(termsOfUse)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge.
        spannableString.setSpan(
            termsOfUseClickableSpan,
            termsOfUseStartIndex,
            termsOfUseStartIndex + termsOfUse.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyPolicyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                showPrivacyPolicy()
            }
        }

        val privacyPolicyStartIndex = fullString.indexOf(privacyPolicy)
        spannableString.setSpan(
            privacyPolicyClickableSpan,
            privacyPolicyStartIndex,
            privacyPolicyStartIndex + privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.privacyPolicyAndTermsTextView.text = spannableString
        // Without LinkMovementMethod, taps on the text do not reach the ClickableSpan onClick
        // callbacks.
        binding.privacyPolicyAndTermsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showPrivacyPolicy() {
        // Opens the hosted page in WebPageActivity under a localized title.
        startActivity(
            WebPageActivity.newIntent(
                context,
                getString(CoreR.string.title_privacy_policy),
                "https://evcharge.example/privacy-embed.html"
            )
        )
    }

    private fun showTermsOfUse() {
        startActivity(
            WebPageActivity.newIntent(
                context,
                getString(CoreR.string.title_terms_of_use),
                "https://evcharge.example/terms-embed.html"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the flag written by newInstance; missing arguments and a missing key both give
        // false.
        displayedForSocialSignInCompletion =
            arguments?.getBoolean(KEY_DISPLAY_FOR_SOCIAL_SIGN_IN_COMPLETION, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentUserRegistrationDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModelObservers()

        binding.backArrow.setOnClickListener {
            viewModel.onBackPressed()
        }

        // Social sign-in already provides the credentials, so only the profile fields are shown
        if (displayedForSocialSignInCompletion) {
            binding.email.visibility = View.GONE
            binding.password.visibility = View.GONE
        }

        // Prefills the display name only when the view model already holds a signed-in user.
        val signedInUser = viewModel.signedInUser
        if (signedInUser != null) {
            binding.displayName.editText?.setText(signedInUser.displayName)
        }

        val passwordEditText = binding.password.editText
        // Checks the password as it is typed; the first and third arguments are both resolved from
        // the dependency container.
        passwordEditText?.addTextChangedListener(
            PasswordPolicyTextWatcher(
                get(),
                binding.password,
                get<CognitoUserController>()
            )
        )

        // Reports the picker's starting country before any change, so the view model has a country
        // even if the user never touches the picker.
        viewModel.onCountrySelected(binding.countryPicker.selectedCountryNameCode)
        binding.countryPicker.setOnCountryChangeListener {
            viewModel.onCountrySelected(binding.countryPicker.selectedCountryNameCode)
        }

        // The flag read in onCreate picks the path; the social path passes no email or password,
        // since those fields are hidden.
        binding.signUpButton.setOnClickListener {
            if (displayedForSocialSignInCompletion) {
                viewModel.completeSocialSignInRegistrationDetails(
                    binding.displayName.editText?.text.toString(),
                    binding.countryPicker.selectedCountryNameCode,
                    binding.zipCode.editText?.text.toString(),
                    binding.promoOptInCheckbox.isChecked
                )

                // Tracked on every tap in this branch, right after the view-model call is made.
                Monitoring.track(SocialSignUpDetailsCompletedEvent())
            } else {
                viewModel.createEmailAuthUser(
                    requireContext(),
                    binding.displayName.editText?.text.toString(),
                    binding.email.editText?.text.toString(),
                    binding.password.editText?.text.toString(),
                    binding.countryPicker.selectedCountryNameCode,
                    binding.zipCode.editText?.text.toString(),
                    binding.promoOptInCheckbox.isChecked
                )

                Monitoring.track(EmailUserSignedUpEvent())
            }
        }

        // Runs last, once the binding and the other listeners are in place.
        setPrivacyPolicyAndTermsTextClickable()
    }

    companion object {
        private const val KEY_DISPLAY_FOR_SOCIAL_SIGN_IN_COMPLETION =
            "DISPLAY_FOR_SOCIAL_SIGN_IN_COMPLETION"

        /**
         * Puts the flag in the arguments rather than a constructor, so it survives when the system
         * recreates the fragment.
         */
        fun newInstance(displayedForSocialSignInCompletion: Boolean): UserRegistrationDetailsFragment {
            return UserRegistrationDetailsFragment().apply {
                arguments = bundleOf(
                    KEY_DISPLAY_FOR_SOCIAL_SIGN_IN_COMPLETION to displayedForSocialSignInCompletion
                )
            }
        }
    }
}
