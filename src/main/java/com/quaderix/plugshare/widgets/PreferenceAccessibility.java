/*
 * Adds an XML contentDescription attribute to a plain preference and applies it to the entire row
 * view. Attribute-taking constructors read the value once; onBindViewHolder applies it every time
 * the row is bound.
 */
package com.quaderix.plugshare.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.quaderix.plugshare.R;

/**
 * Subclass of {@link Preference} that enables setting a content description for the entire preference view.
 */
public class PreferenceAccessibility extends Preference {
    /**
     * Null unless the attribute was present in the inflating XML, because only those constructors
     * assign it.
     */
    private CharSequence contentDescription = null;

    /**
     * Builds the preference in code without attributes, so the description stays null.
     */
    public PreferenceAccessibility(@NonNull Context context) {
        super(context);
    }

    public PreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addContentDescription(context, attrs);
    }

    public PreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentDescription(context, attrs);
    }

    public PreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addContentDescription(context, attrs);
    }

    /**
     * Reads the styleable entry for this class, then recycles the array after the read, because
     * the array must not be used once recycled.
     */
    private void addContentDescription(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceAccessibility);
        this.contentDescription = typedArray.getString(R.styleable.PreferenceAccessibility_contentDescription);
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Reapplied on each bind because the row view can be reused for a different preference
        // whose description would otherwise remain.
        holder.itemView.setContentDescription(this.contentDescription);
    }

}
