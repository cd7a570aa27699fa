/*
 * Lays out a titled section as a title text and a card, both inflated from one layout, and moves
 * every other child into the card. The title and the card padding are read from styled attributes.
 * The addView override lets only the layout's own title and card sit directly in the LinearLayout.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.getStringOrThrow
import com.google.android.material.card.MaterialCardView
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.mobile.feature.locationdetail.R

/**
 * Titled section whose child views are placed inside a card container.
 */
open class LocationSectionView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * One-argument constructor that passes null attributes to the primary constructor.
     */
    constructor(
        context: Context
    ) : this(context, null)

    /**
     * The card that receives all children except the title and the card itself. Subclasses can
     * reach it.
     */
    protected val sectionContainer: MaterialCardView

    init {
        // Vertical orientation stacks the title above the card.
        this.orientation = VERTICAL

        val titleText: String
        val contentPadding: Int
        val contentPaddingStart: Int
        val contentPaddingTop: Int
        val contentPaddingEnd: Int
        val contentPaddingBottom: Int
        context.obtainStyledAttributes(attrs, R.styleable.LocationSectionView, 0, 0).run {
            try {
                // titleText is required: getStringOrThrow throws when the attribute is not set.
                titleText = getStringOrThrow(R.styleable.LocationSectionView_titleText)
                // The shared padding defaults to 16dp, and each side falls back to it. For
                // example, contentPadding=8dp with contentPaddingTop=0 gives start, end and bottom
                // 8dp and top 0.
                contentPadding = getDimensionPixelSize(
                    R.styleable.LocationSectionView_contentPadding,
                    16.dpToPixels(context).toInt()
                )
                contentPaddingStart = getDimensionPixelSize(
                    R.styleable.LocationSectionView_contentPaddingStart,
                    contentPadding
                )
                contentPaddingTop = getDimensionPixelSize(
                    R.styleable.LocationSectionView_contentPaddingTop,
                    contentPadding
                )
                contentPaddingEnd = getDimensionPixelSize(
                    R.styleable.LocationSectionView_contentPaddingEnd,
                    contentPadding
                )
                contentPaddingBottom = getDimensionPixelSize(
                    R.styleable.LocationSectionView_contentPaddingBottom,
                    contentPadding
                )
            } finally {
                // Recycling in finally returns the TypedArray even when reading the title throws.
                recycle()
            }
        }

        // Attaching to this routes the inflated title and card through the addView override below,
        // which keeps them by their ids.
        LayoutInflater.from(context).inflate(R.layout.ldv__widget_section, this, true)

        val titleTextView = findViewById<TextView>(R.id.title_textview)
        sectionContainer = findViewById(R.id.section_container)

        titleTextView.text = titleText
        sectionContainer.setContentPadding(contentPaddingStart, contentPaddingTop, contentPaddingEnd, contentPaddingBottom)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child.id == R.id.title_textview || child.id == R.id.section_container) {
            super.addView(child, index, params)
        } else {
            // The index and params are applied inside the card, so the index counts the card's own
            // children.
            sectionContainer.addView(child, index, params)
        }
    }
}
