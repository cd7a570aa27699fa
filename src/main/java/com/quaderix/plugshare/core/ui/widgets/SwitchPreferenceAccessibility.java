/*
 * A SwitchPreferenceCompat that gives its switch widget a content description. The text is read
 * from the contentDescription XML attribute in each constructor that takes attributes, or set
 * later through setContentDescription. It is applied each time the preference's row is bound.
 */
package com.quaderix.plugshare.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.quaderix.plugshare.core.ui.R;

public class SwitchPreferenceAccessibility extends SwitchPreferenceCompat {
    /**
     * Stays null with the context-only constructor until setContentDescription is called; a null
     * value clears the widget's description on bind.
     */
    private CharSequence contentDescription = null;

    public SwitchPreferenceAccessibility(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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

    public SwitchPreferenceAccessibility(Context context) {
        super(context);
    }

    public void setContentDescription(String description) {
        contentDescription = description;
    }

    private void addContentDescription(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchPreferenceAccessibility);
        contentDescription = ta.getString(R.styleable.SwitchPreferenceAccessibility_contentDescription);
        // The TypedArray is recycled once the string is read, so the system can reuse it.
        ta.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View v = holder.findViewById(R.id.switchWidget);
        // Set on every bind because rows are recycled and may have been bound to another
        // preference.
        v.setContentDescription(contentDescription);
    }
}
