package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getIntOrThrow
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.framework.ui.widgets.isEllipsized

/**
 * View that renders as [LocationSectionView] whose section content is a single TextView that is
 * limited to a maximum number of lines by default, with a "show more" button to expand the text.
 *
 * @see LocationSectionView
 */
class LocationTextSectionView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
) : LocationSectionView(context, attrs) {
	
	private val textTextView: TextView
	private val showMoreButton: MaterialButton
	private val textMaxLines: Int

	// If auto linking of web (e.g., "https://") URLs is required
	private val isAutoLinkWebUrl: Boolean
	/**
	 * Loaded only when an expandable state is first shown.
	 */
	private val iconShowMoreDrawable: Drawable? by lazy {
		AppCompatResources.getDrawable(context, com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_expand_more_24_mb700)
	}
	private val iconShowLessDrawable: Drawable? by lazy {
		AppCompatResources.getDrawable(context, com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_expand_less_24_mb700)
	}

	init {
		val attributes = context.obtainStyledAttributes(attrs, R.styleable.LocationTextSectionView, 0, 0)
		try {
			// The textMaxLines attribute is required: inflating this view without it throws rather
			// than falling back to a default.
			textMaxLines = attributes.getIntOrThrow(R.styleable.LocationTextSectionView_textMaxLines)
			isAutoLinkWebUrl = attributes.getBoolean(R.styleable.LocationTextSectionView_autoLinkWebUrl, false)
		} finally {
			// Recycled in finally so the TypedArray is returned even when the required attribute
			// is missing and the read throws.
			attributes.recycle()
		}

		// Inflated against sectionContainer only so its layout params apply, with attachToRoot
		// false; the result is attached by the addView below.
		val view = LayoutInflater.from(context).inflate(
			R.layout.ldv__widget_text_section,
			sectionContainer,
			false
		) as ConstraintLayout
		
		// Relies on the layout's child order: the text must be child 0 and the button child 1, or
		// these casts fail.
		textTextView = view.getChildAt(0) as TextView
		showMoreButton = view.getChildAt(1) as MaterialButton
		addView(view)
	}
	
	fun setShowMoreOnClickListener(l: OnClickListener) = showMoreButton.setOnClickListener(l)
	
	/**
	 * - When [isExpandable] is null: [expanded] is ignored; the text is limited to the maximum number of
	 * lines and, once laid out, [setExpandableListener] is told whether the text is ellipsized.
	 * - When [isExpandable] is not null: [showMoreButton] is shown only if [isExpandable], with
	 * "show less" or "show more" depending on [expanded].
	 *
	 * @param setExpandableListener receives whether the text is ellipsized, i.e. [showMoreButton] should be shown
	 */
	fun setText(
		text: String,
		isExpandable: Boolean?,
		expanded: Boolean,
		setExpandableListener: (isEllipsized: Boolean) -> Unit = {},
	) {
		textTextView.text = text
		
		if (isExpandable == null) {
			// Links are turned off and the line limit applied first, so the ellipsis check runs on
			// the plain, limited text. The web link mask is set again only after that check.
			textTextView.autoLinkMask = 0
			textTextView.maxLines = textMaxLines
			// Before the first layout, or while a layout is pending, isEllipsized would reflect
			// stale text, so the check waits for the next layout.
			if (!textTextView.isLaidOut || textTextView.isLayoutRequested) {
				textTextView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
						override fun onLayoutChange(
							v: View,
							left: Int,
							top: Int,
							right: Int,
							bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					) {
						// One-shot: later layouts must not report again.
						v.removeOnLayoutChangeListener(this)
						val isEllipsized = textTextView.isEllipsized()
						if (isAutoLinkWebUrl) textTextView.autoLinkMask = Linkify.WEB_URLS
						// Posted so the callback can change views, such as the button's
						// visibility, outside the current layout pass.
						textTextView.post { setExpandableListener(isEllipsized) }
					}
				})
			} else {
				val isEllipsized = textTextView.isEllipsized()
				if (isAutoLinkWebUrl) textTextView.autoLinkMask = Linkify.WEB_URLS
				textTextView.post { setExpandableListener(isEllipsized) }
			}
		} else {
			// When isExpandable is false the button is hidden and maxLines is left as it was.
			showMoreButton.isVisible = isExpandable
			if (isExpandable) {
				if (expanded) {
					// MAX_VALUE removes the line limit entirely.
					textTextView.maxLines = Integer.MAX_VALUE
					showMoreButton.setText(R.string.show_less)
					showMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, iconShowLessDrawable, null)
				} else {
					textTextView.maxLines = textMaxLines
					showMoreButton.setText(R.string.show_more)
					showMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, iconShowMoreDrawable, null)
				}
			}
		}
	}
}
