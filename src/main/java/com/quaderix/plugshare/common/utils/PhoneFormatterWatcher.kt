package com.quaderix.plugshare.common.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

open class PhoneFormatterWatcher(
    context: Context,
    countryCode: String = Locale.getDefault().country
) : TextWatcher {

    private val formatter: AsYouTypeFormatter =
        PhoneNumberUtil.createInstance(context).getAsYouTypeFormatter(countryCode)

    /**
     * Used to stop the afterTextChanged handler from processing changes
     * caused by the current format
     */
    private var isSelfChange = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        Unit

    override fun afterTextChanged(editable: Editable?) {
        if (!isSelfChange && editable != null) {
            // Set before replace(), because replace() calls afterTextChanged again and that call
            // must be skipped.
            isSelfChange = true

            // Filter any invalid characters
            val raw = editable.toString().replace("[^0-9+]".toRegex(), "")

            // The formatter keeps state, so it is cleared and fed the whole text again on every
            // edit.
            formatter.clear()

            // Apply the formatter
            val newFormatted = raw
                .fold("") { _, digit ->
                    formatter.inputDigit(digit)
                }

            // Replace the existing text with our formatted text
            editable.replace(0, editable.length, newFormatted)
            isSelfChange = false
        }
    }
}
