/*
 * Gives a seek bar preference an XML contentDescription attribute that covers the whole row, not
 * just the slider. The value is read once when the preference is inflated with attributes and
 * written to the row's root view on every bind. The class is package-private, so only code in the
 * widgets package can refer to it directly.
 */
package com.quaderix.plugshare.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import com.quaderix.plugshare.R;

/**
 * Subclass of {@link SeekBarPreference} that enables setting a content description for the entire preference view.
 */
class SeekBarPreferenceAccessibility extends SeekBarPreference {
    /**
     * Remains null when the attribute is missing or the context-only constructor is used.
     */
    private CharSequence contentDescription = null;

    public SeekBarPreferenceAccessibility(@NonNull Context context) {
        super(context);
    }

    public SeekBarPreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addContentDescription(context, attrs);
    }

    public SeekBarPreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentDescription(context, attrs);
    }

    public SeekBarPreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addContentDescription(context, attrs);
    }

    /**
     * A missing attribute yields null from getString. Recycling must come after the read, because
     * the typed array cannot be used afterwards.
     */
    private void addContentDescription(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreferenceAccessibility);
        this.contentDescription = typedArray.getString(R.styleable.SeekBarPreferenceAccessibility_contentDescription);
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Written on each bind so a recycled row never keeps a stale description; a null value
        // clears it.
        holder.itemView.setContentDescription(this.contentDescription);
    }
}
