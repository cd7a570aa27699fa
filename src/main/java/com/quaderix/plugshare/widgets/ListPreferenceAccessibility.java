/*
 * Lets a list preference declared in XML carry a contentDescription attribute for its whole row.
 * The constructors that receive attributes read the value once; each bind then writes it onto the
 * row's root view.
 */
package com.quaderix.plugshare.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.quaderix.plugshare.R;

/**
 * Subclass of {@link ListPreference} that enables setting a content description for the entire preference view.
 */
public class ListPreferenceAccessibility extends ListPreference {
    /**
     * Stays null when built with the context-only constructor or when the attribute is absent;
     * binding null clears any description on the row.
     */
    private CharSequence contentDescription = null;

    /**
     * Skips attribute reading, and nothing shown sets the field later, so rows made this way get a
     * null description.
     */
    public ListPreferenceAccessibility(@NonNull Context context) {
        super(context);
    }

    public ListPreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addContentDescription(context, attrs);
    }

    public ListPreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentDescription(context, attrs);
    }

    public ListPreferenceAccessibility(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addContentDescription(context, attrs);
    }

    /**
     * getString returns null when the attribute is not set. The array is recycled only after the
     * read, since reading a recycled array is not allowed.
     */
    private void addContentDescription(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListPreferenceAccessibility);
        this.contentDescription = typedArray.getString(R.styleable.ListPreferenceAccessibility_contentDescription);
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Set on every bind, including null, because recycled rows may still hold another
        // preference's description.
        holder.itemView.setContentDescription(this.contentDescription);
    }

}
