/*
 * Builds a notification settings section from a NotificationSectionVmo: each preference becomes a
 * SwitchMaterial, and each of its parameters becomes a RadioGroup of options. All of these views
 * are added through the parent's addView, which places them in the inner section container.
 * bindNotificationSectionVmo records the RadioGroup ids of each preference in
 * notificationRadioGroupMap. When that preference's switch changes,
 * toggleNotificationWithParameters reads the map to show or hide those groups. Binding a second
 * time appends another set of views and overwrites the map entries for repeated keys.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.google.android.material.R
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quaderix.plugshare.core.app.util.dpToPixels

/**
 * NotificationPreferencesSection is a composite view that displays a [SwitchMaterial] to enable or
 * disable a preference and then a list of [RadioButton]s that can be used to select certain
 * parameters. Preference values and selected parameter values are passed back via callbacks.
 */
class NotificationPreferencesSection(
    context: Context, attrs: AttributeSet? = null
) : NotificationSection(context, attrs) {

    /**
     * Maps a preference key to the ids of its parameter RadioGroups; a key with no entry makes
     * toggling a no-op.
     */
    private val notificationRadioGroupMap: HashMap<String, List<Int>> = hashMapOf()

    // Drawable of the theme's single-choice list indicator, shown at the end of each parameter option.
    @DrawableRes
    private val radioButtonDrawableResId = TypedValue().let {
        // With resolveRefs set to true, resourceId holds the drawable; if the attribute is
        // unresolved it stays 0, and the end drawable is left empty.
        context.theme.resolveAttribute(android.R.attr.listChoiceIndicatorSingle, it, true)
        it.resourceId
    }

    private fun makeParameterRadioButton(
        text: String,
        key: String,
        value: Double,
        selectedValue: Double,
        onChanged: (key: String, value: Double) -> Unit
    ): RadioButton {
        return MaterialRadioButton(context).apply {
            id = View.generateViewId()
            this.layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 16.dpToPixels(context).toInt()
            }
            setTextAppearance(context, R.style.TextAppearance_Material3_BodyMedium)
            // Drops the standard radio indicator so the theme indicator can be drawn at the end of
            // the text instead of at the start.
            setButtonDrawable(null)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, radioButtonDrawableResId, 0)
            setText(text)
            // Uses exact Double equality, so an option of 5.0 starts checked only when
            // selectedValue is also 5.0; if nothing matches, the group starts with no selection.
            this.isChecked = value == selectedValue
            // Unchecking is ignored, so each selection change produces exactly one callback, for
            // the newly checked option.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) onChanged(key, value)
            }
        }
    }

    private fun toggleNotificationWithParameters(isOn: Boolean, key: String) {
        // Only preferences whose parameter list was non-null at bind time have ids here.
        notificationRadioGroupMap[key]?.let { radioGroupIds ->
            radioGroupIds.forEach { radioGroupId ->
                val radioGroup = findViewById<RadioGroup>(radioGroupId)
                // A false value makes the group GONE, so it takes no space while the switch is
                // off.
                radioGroup.isVisible = isOn
                if (isOn) {
                    // When nothing is checked this is -1, the lookup returns null, and no option
                    // is re-checked.
                    val checkedId = radioGroup.checkedRadioButtonId
                    val checkedButton = findViewById<RadioButton>(checkedId)
                    // Clearing and then re-checking makes the option's listener fire again, so the
                    // current parameter value is reported once more when the switch turns on.
                    radioGroup.clearCheck()
                    checkedButton?.isChecked = true
                }
            }
        }
    }

    fun bindNotificationSectionVmo(
        notificationSectionVmo: NotificationSectionVmo,
        onNotificationPreferenceChangedListener: (
            key: String,
            value: Boolean
        ) -> Unit,
        onNotificationParameterChangedListener: (
            key: String,
            value: Double
        ) -> Unit
    ) {
        titleTextView.text = notificationSectionVmo.title
        descriptionTextView.text = notificationSectionVmo.description

        notificationSectionVmo.notificationPreferenceList.forEach { notificationPreference ->
            SwitchMaterial(context).apply {
                text = notificationPreference.title
                setTextAppearance(context, R.style.TextAppearance_Material3_BodyLarge)
                isEnabled = notificationPreference.isEnabled
                // Set the switch state before adding the listener so that setting it does not
                // trigger the callback.

                isChecked = notificationPreference.isOn

                // The preference callback always runs first; the parameter groups are toggled only
                // when the list is non-empty.
                setOnCheckedChangeListener { _, isChecked ->
                    onNotificationPreferenceChangedListener(
                        notificationPreference.key,
                        isChecked
                    )
                    // Toggle parameter section visibility.
                    notificationPreference.notificationParameterList
                        ?.takeIf(List<*>::isNotEmpty)
                        ?.let { toggleNotificationWithParameters(isChecked, notificationPreference.key) }
                }
            }.also(::addView)

            // A null parameter list adds no groups and leaves no map entry for this key.
            notificationPreference.notificationParameterList?.also { notificationParameters ->
                val radioGroupIds: ArrayList<Int> = arrayListOf()
                notificationParameters.forEach { notificationParameter ->
                    val radioGroupId = View.generateViewId()
                    // Each parameter gets its own RadioGroup, so the parameters under one
                    // preference are independent single choices.
                    RadioGroup(context).apply {
                        id = radioGroupId
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Groups start hidden when their preference is off, which matches what the
                        // switch listener later applies.
                        isVisible = notificationPreference.isOn
                        radioGroupIds.add(radioGroupId)
                        notificationParameter.options.forEach { (text, value) ->
                            addView(
                                makeParameterRadioButton(
                                    text,
                                    notificationParameter.key,
                                    value,
                                    notificationParameter.selectedValue,
                                    onNotificationParameterChangedListener
                                )
                            )
                        }
                    }.also(::addView)
                }
                // Stored after all groups exist; a repeated key replaces the earlier ids, and the
                // old groups can no longer be toggled.
                notificationRadioGroupMap[notificationPreference.key] = radioGroupIds
            }
        }
    }

}
