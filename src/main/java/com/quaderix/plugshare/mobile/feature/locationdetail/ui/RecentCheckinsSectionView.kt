/*
 * Renders a location's plugscore, recent check-in rows and review summary, and lets the host
 * attach click listeners to the direct check-in, view-all and report buttons.
 * setPlugscoreAndCheckins takes a PlugscoreCheckinsVmo and returns early if it equals the last one
 * shown. Otherwise it toggles each part's visibility and syncs the check-in rows by position. Each
 * row keeps its view binding in its root's tag, so a row whose type already sits at that index is
 * rebound in place, and a new row is inflated otherwise.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.get
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckin2023Binding
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckinStructuredQuestionsBinding
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase
import com.quaderix.plugshare.mobile.framework.ui.widgets.bind
import com.quaderix.plugshare.mobile.framework.ui.widgets.OnReactionClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RecentCheckinsSectionView(context: Context, attrs: AttributeSet?) :
    LocationSectionView(context, attrs), KoinComponent {

    private val plugscoreContainer: ViewGroup
    private val plugscoreValueTextview: TextView
    private val reviewSummaryContainer: ViewGroup
    private val reviewSummaryTextview: TextView
    private val reviewSummaryReportButton: Button
    private val recentCheckinsContainer: ViewGroup
    private val viewAllButton: Button
    private val directCheckInButtonsContainer: ViewGroup
    private val checkInChargedSuccessfully: Button
    private val checkInChargingNow: Button
    private val checkInCouldNotCharge: Button
    private val checkInWaitingToCharge: Button
    private val checkInComment: Button
    /**
     * Read only when a row is clicked, so a replacement listener also applies to rows already on
     * screen.
     */
    private var onCheckinClickListener: OnCheckinClickListener? = null
    /**
     * Passed into each row's bind call, so a listener set later reaches only rows bound after
     * that.
     */
    private var onReactionClickListener: OnReactionClickListener? = null
    /**
     * The last data displayed, kept so that setPlugscoreAndCheckins can skip an identical refresh.
     */
    private var currentPlugscoreCheckinsVmo: PlugscoreCheckinsVmo? = null
    /**
     * Supplied by Koin through get() when the view is constructed, and passed to every row's bind
     * call.
     */
    private val combineProblemAndCommentUseCase: CombineProblemAndCommentUseCase = get()

    init {
        // Inflates the section layout into this view itself, so every findViewById below must come
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.ldv__ldv_section_recent_checkins, this)
        plugscoreContainer = findViewById(R.id.plugscore_container)
        plugscoreValueTextview = findViewById(R.id.plugscore_value_textview)
        reviewSummaryContainer = findViewById(R.id.review_summary_container)
        reviewSummaryTextview = findViewById(R.id.review_checkin_section_summary_textview)
        reviewSummaryReportButton = findViewById(R.id.review_summary_report_button)
        recentCheckinsContainer = findViewById(R.id.recent_checkins_container)
        viewAllButton = findViewById(R.id.view_all_button)
        directCheckInButtonsContainer = findViewById(R.id.direct_check_in_buttons_container)
        checkInChargedSuccessfully = findViewById(R.id.charged_successfully_button)
        checkInChargingNow = findViewById(R.id.charging_now_button)
        checkInCouldNotCharge = findViewById(R.id.could_not_charge_button)
        checkInWaitingToCharge = findViewById(R.id.waiting_to_charge_button)
        checkInComment = findViewById(R.id.leave_a_comment_button)
    }

    fun setCheckInChargedSuccessfullyOnClickListener(listener: OnClickListener?) {
        checkInChargedSuccessfully.setOnClickListener(listener)
    }

    fun setCheckInChargingNowOnClickListener(listener: OnClickListener?) {
        checkInChargingNow.setOnClickListener(listener)
    }

    fun setCheckInCommentOnClickListener(listener: OnClickListener?) {
        checkInComment.setOnClickListener(listener)
    }

    fun setCheckInCouldNotChargeClickListener(listener: OnClickListener?) {
        checkInCouldNotCharge.setOnClickListener(listener)
    }

    fun setCheckInWaitingOnClickListener(listener: OnClickListener?) {
        checkInWaitingToCharge.setOnClickListener(listener)
    }

    fun setDirectCheckInButtonsContainerVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
        directCheckInButtonsContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnCheckinClickListener(onCheckinClickListener: OnCheckinClickListener?) {
        this.onCheckinClickListener = onCheckinClickListener
    }

    fun setOnReactionClickListener(onReactionClickListener: OnReactionClickListener) {
        this.onReactionClickListener = onReactionClickListener
    }

    fun setPlugscoreAndCheckins(plugscoreCheckinsVmo: PlugscoreCheckinsVmo) {
        // Data class equality compares all four fields, with the lists compared element by
        // element. Equal data is therefore a no-op, and a reaction listener set after the last
        // display never reaches the rows already shown.
        if (plugscoreCheckinsVmo == this.currentPlugscoreCheckinsVmo) {
            return  // We've already displayed this
        }

        // A null plugscore hides the whole container, and plugscoreBgResId is applied only when a
        // score is shown.
        if (plugscoreCheckinsVmo.plugscore != null) {
            plugscoreValueTextview.text = plugscoreCheckinsVmo.plugscore
            plugscoreValueTextview.setBackgroundResource(plugscoreCheckinsVmo.plugscoreBgResId)
            plugscoreContainer.visibility = View.VISIBLE
        } else {
            plugscoreContainer.visibility = View.GONE
        }

        val recentCheckins = plugscoreCheckinsVmo.recentCheckins
        // Both a null list and an empty list hide the view-all button.
        viewAllButton.visibility = if (recentCheckins != null && recentCheckins.isNotEmpty()) View.VISIBLE else View.GONE

        // A null list leaves the existing rows untouched, while an empty list removes all of them
        // through the loop below.
        recentCheckins?.let {
            // Trims surplus rows from the end. For example, with 5 rows shown and 3 items given,
            // it removes indices 4 and then 3. With fewer rows than items the range is empty.
            for (i in recentCheckinsContainer.childCount - 1 downTo it.size) {
                recentCheckinsContainer.removeViewAt(i)
            }
            if (it.isNotEmpty()) {
                // Each item is matched to the row at the same index. An index equal to the child
                // count appends a new row.
                it.forEachIndexed(this::addOrUpdateRecentCheckinView)
            }
        }

        if (plugscoreCheckinsVmo.reviewSummary != null) {
            reviewSummaryTextview.text = plugscoreCheckinsVmo.reviewSummary
            reviewSummaryContainer.visibility = View.VISIBLE
        } else {
            reviewSummaryContainer.visibility = View.GONE
        }

        // Saved only after every view has been updated, so it matches what is on screen.
        this.currentPlugscoreCheckinsVmo = plugscoreCheckinsVmo
    }

    fun setReviewSummaryReportOnClickListener(l: OnClickListener) {
        reviewSummaryReportButton.setOnClickListener(l)
    }

    fun setViewAllButtonOnClickListener(listener: OnClickListener?) {
        viewAllButton.setOnClickListener(listener)
    }

    private fun addOrUpdateRecentCheckinView(idx: Int, recentCheckin: CheckinListItemVmo) {
        // The row layout is chosen per item: showAnswers selects the structured-questions layout,
        // otherwise the 2023 layout is used.
        if (recentCheckin.showAnswers) addOrUpdateListItemCheckinStructuredQuestionsBinding(idx, recentCheckin)
        else addOrUpdateListItemCheckin2023Binding(idx, recentCheckin)
    }

    private fun addOrUpdateListItemCheckin2023Binding(idx: Int, recentCheckin: CheckinListItemVmo) {
        // Rows are reused by position when the row at idx was inflated from this same layout;
        // otherwise a new row is inflated and replaces whatever was at that position.
        val binding: ListItemCheckin2023Binding = if (recentCheckinsContainer.getChildAt(idx)?.tag is ListItemCheckin2023Binding) {
            recentCheckinsContainer[idx].tag as ListItemCheckin2023Binding
        } else {
            ListItemCheckin2023Binding.inflate(
                LayoutInflater.from(context),
                recentCheckinsContainer,
                false
            ).apply {
                // Storing the binding in the root's tag is what lets the reuse check above find it
                // on a later call.
                root.tag = this
                // A row of the other type at idx is removed first, so the child count keeps equal
                // to the item count. When idx equals childCount, as for a list longer than before,
                // the row is simply appended.
                if (idx < recentCheckinsContainer.childCount) recentCheckinsContainer.removeViewAt(idx)
                recentCheckinsContainer.addView(root, idx)
            }
        }
        // Set on every bind, so a reused row reports the reviewId of the item now shown, not the
        // one it first displayed.
        binding.root.setOnClickListener { onCheckinClickListener?.onClick(recentCheckin.reviewId) }
        binding.bind(
            combineProblemAndCommentUseCase,
            recentCheckin,
            onReactionClickListener
        )
    }

    private fun addOrUpdateListItemCheckinStructuredQuestionsBinding(idx: Int, recentCheckin: CheckinListItemVmo) {
        // Same reuse rule as the other row type: the view at idx is reused only if it carries a
        // structured-questions binding in its tag.
        val binding: ListItemCheckinStructuredQuestionsBinding = if (recentCheckinsContainer.getChildAt(idx)?.tag is ListItemCheckinStructuredQuestionsBinding) {
            // The type check before this cast means a row of the other layout is replaced rather
            // than cast.
            recentCheckinsContainer[idx].tag as ListItemCheckinStructuredQuestionsBinding
        } else {
            ListItemCheckinStructuredQuestionsBinding.inflate(
                LayoutInflater.from(context),
                recentCheckinsContainer,
                false
            ).apply {
                root.tag = this
                // The same replace-or-append step as for the 2023 row keeps row indices aligned
                // with item indices.
                if (idx < recentCheckinsContainer.childCount) recentCheckinsContainer.removeViewAt(idx)
                recentCheckinsContainer.addView(root, idx)
            }
        }
        // Reset on every bind for the same reason as the 2023 row: the listener captures the
        // current item's reviewId.
        binding.root.setOnClickListener { onCheckinClickListener?.onClick(recentCheckin.reviewId) }
        binding.bind(
            combineProblemAndCommentUseCase,
            recentCheckin,
            onReactionClickListener
        )
    }
}
