/*
 * Builds notification settings rows from a NotificationSectionVmo: one switch per preference, then
 * one RadioGroup per parameter of that preference, with a radio button per option. Switch changes
 * go to the preference listener, and radio selections go to the parameter listener. Binding fills
 * a map from preference key to generated RadioGroup ids, which is read back when a switch flips so
 * those groups show only while the preference is on.
 */
package com.quaderix.plugshare.feature.profile.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isVisible
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quaderix.plugshare.core.app.util.dpToPixels

class NotificationPreferencesSection(
    context: Context,
    attrs: AttributeSet? = null
) : NotificationSection(context, attrs) {
    /**
     * Resource id of the theme's single-choice indicator, resolved once in init and reused as the
     * end drawable of every parameter radio button.
     */
    private val radioButtonDrawableResId: Int
    /**
     * Preference key to the view ids of that preference's parameter RadioGroups; a preference with
     * a null parameter list gets no entry.
     */
    private val notificationRadioGroupMap = HashMap<String, List<Int>>()

    init {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.listChoiceIndicatorSingle,
            typedValue,
            true
        )
        radioButtonDrawableResId = typedValue.resourceId
    }

    private fun makeParameterRadioButton(
        title: String,
        notificationKey: String,
        value: Double,
        selectedValue: Double,
        onParameterChanged: (String, Double) -> Unit
    ): RadioButton {
        val id = View.generateViewId()
        val radioButton = MaterialRadioButton(context).apply {
            this.id = id

            layoutParams = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 16.dpToPixels(context).toInt()
            }

            setTextAppearance(
                context,
                com.google.android.material.R.style.TextAppearance_Material3_BodyMedium
            )
            // Show the radio indicator at the end of the row instead of the start
            setButtonDrawable(null)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, radioButtonDrawableResId, 0)

            text = title
            // Set before the listener is attached, so the initial selection is not reported;
            // matching uses exact Double equality, so a selected 0.5 checks only an option whose
            // value is exactly 0.5.
            isChecked = value == selectedValue
            // Only a newly checked button reports; unchecking, including through clearCheck,
            // passes false and is ignored.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    onParameterChanged(notificationKey, value)
                }
            }
        }
        return radioButton
    }

    private fun toggleNotificationWithParameters(isChecked: Boolean, notificationKey: String) {
        // A key without an entry does nothing; otherwise every parameter group of the preference
        // is shown or hidden.
        notificationRadioGroupMap[notificationKey]?.let { radioButtonParamIds ->
            radioButtonParamIds.forEach { radioButtonId ->
                val radioButtonParamGroup = findViewById<RadioGroup>(radioButtonId)
                radioButtonParamGroup.isVisible = isChecked
                // On showing, the checked button is cleared and checked again so its listener
                // fires and the current parameter value is reported anew; with nothing checked the
                // id is -1, the lookup yields null and nothing is re-checked.
                if (isChecked) {
                    val radioButtonParam =
                        findViewById<RadioButton>(radioButtonParamGroup.checkedRadioButtonId)
                    radioButtonParamGroup.clearCheck()
                    radioButtonParam?.isChecked = true
                }
            }
        }
    }

    fun bindNotificationSectionVmo(
        notificationSectionVmo: NotificationSectionVmo,
        onNotificationPreferenceChangedListener: (notificationKey: String, isChecked: Boolean) -> Unit,
        onNotificationParameterChangedListener: (notificationKey: String, value: Double) -> Unit,
    ) {
        titleTextView.text = notificationSectionVmo.title
        descriptionTextView.text = notificationSectionVmo.description

        notificationSectionVmo.notificationPreferenceList.forEach { notificationPreference ->
            val switch = SwitchMaterial(context).apply {
                text = notificationPreference.title
                setTextAppearance(
                    context,
                    com.google.android.material.R.style.TextAppearance_Material3_BodyLarge
                )
                isEnabled = notificationPreference.isEnabled
                isChecked = notificationPreference.isOn

                setOnCheckedChangeListener { _, isChecked ->
                    onNotificationPreferenceChangedListener(notificationPreference.key, isChecked)
                    if (!notificationPreference.notificationParameterList.isNullOrEmpty()) {
                        toggleNotificationWithParameters(isChecked, notificationPreference.key)
                    }
                }
            }
            // Goes through the overridden addView; the switch has none of the layout's own ids, so
            // it lands in the section container.
            addView(switch)

            notificationPreference.notificationParameterList?.let { notificationParameterList ->
                val radioButtonParamIds = arrayListOf<Int>()

                notificationParameterList.forEach { notificationParameter ->
                    val id = View.generateViewId()
                    val radioButtonParamGroup = RadioGroup(context).apply {
                        this.id = id
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Groups start hidden while the preference is off, matching what the
                        // toggle later enforces.
                        isVisible = notificationPreference.isOn
                    }
                    radioButtonParamIds.add(id)

                    // Each option becomes a button that reports the parameter's key, not the
                    // preference's key, together with the option's value.
                    notificationParameter.options.forEach { (title, value) ->
                        val radioButtonParam = makeParameterRadioButton(
                            title,
                            notificationParameter.key,
                            value,
                            notificationParameter.selectedValue,
                            onNotificationParameterChangedListener
                        )
                        radioButtonParamGroup.addView(radioButtonParam)
                    }
                    addView(radioButtonParamGroup)
                }

                // A repeated preference key replaces the earlier id list, so only the latest
                // groups follow that key's switches.
                notificationRadioGroupMap[notificationPreference.key] = radioButtonParamIds
            }
        }
    }
}
