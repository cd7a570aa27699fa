/*
 * A switch preference that reads a content description from a custom XML attribute and applies it
 * to the switch widget every time the preference row is bound. The constructors that receive an
 * AttributeSet read the attribute, and setContentDescription replaces the value from code, taking
 * effect at the next bind.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.quaderix.plugshare.mobile.framework.ui.R;

public class SwitchPreferenceAccessibility extends SwitchPreferenceCompat {

    private CharSequence contentDescription = null;

    public SwitchPreferenceAccessibility(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addContentDescription(context, attrs);
    }

    public SwitchPreferenceAccessibility(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentDescription(context, attrs);
    }

    public SwitchPreferenceAccessibility(Context context, AttributeSet attrs) {
        super(context, attrs);
        addContentDescription(context, attrs);
    }

    /**
     * No attributes are available here, so the description stays null until setContentDescription
     * is called.
     */
    public SwitchPreferenceAccessibility(Context context) {
        super(context);
    }

    private void addContentDescription(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchPreferenceAccessibility);
        // Returns null when the attribute is absent from the XML, and that null is then applied to
        // the switch at bind time.
        contentDescription = typedArray.getString(R.styleable.SwitchPreferenceAccessibility_contentDescription);

        // Recycling returns the TypedArray for reuse, so it must come after every attribute has
        // been read.
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Rows can be rebound or reused, so the description is set on every bind rather than once;
        // this relies on the row layout containing the preference library's switchWidget view.
        View aSwitch = holder.findViewById(androidx.preference.R.id.switchWidget);

        aSwitch.setContentDescription(this.contentDescription);
    }

    /**
     * Updates only the stored value; the switch view shows it once the row is bound again.
     */
    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
