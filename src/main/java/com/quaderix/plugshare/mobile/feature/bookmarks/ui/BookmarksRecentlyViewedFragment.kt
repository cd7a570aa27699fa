package com.quaderix.plugshare.mobile.feature.bookmarks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.tabs.TabLayout
import com.quaderix.plugshare.common.android.getSerializableCompat
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.bookmarks.R
import com.quaderix.plugshare.mobile.feature.bookmarks.databinding.FragmentBookmarksTabLayoutBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks.BookmarksFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.recentlyviewed.RecentLocationsFragment

/**
 * The Bookmarks tab: a tab bar that switches between the bookmarks list and the recently viewed
 * locations. The tab shown first comes from [StartingDestination]; after recreation the selected
 * tab is restored.
 */
class BookmarksRecentlyViewedFragment : Fragment() {

    enum class StartingDestination {
        BOOKMARKS,
        RECENTLY_VIEWED
    }

    private var binding: FragmentBookmarksTabLayoutBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBookmarksTabLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val startingDestination = arguments?.getSerializableCompat(KEY_STARTING_DESTINATION, StartingDestination::class.java)
            ?: StartingDestination.BOOKMARKS
        val selectedTabPosition = savedInstanceState?.takeIf { it.containsKey(KEY_SIS_SELECTED_TAB_POSITION) }
            ?.getInt(KEY_SIS_SELECTED_TAB_POSITION)
            ?: savedInstanceState?.let {
                when (childFragmentManager.findFragmentById(R.id.fragment_container)) {
                    is RecentLocationsFragment -> StartingDestination.RECENTLY_VIEWED.ordinal
                    is BookmarksFragment -> StartingDestination.BOOKMARKS.ordinal
                    else -> null
                }
            }
            ?: startingDestination.ordinal

        binding.tabLayout.apply {
            addTab(newTab().setText(R.string.tab_title_bookmarks), false)
            addTab(newTab().setText(R.string.tab_title_recently_viewed), false)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showTab(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
            // The fragment manager restores the shown child after recreation; only the tab
            // indicator is set then.
            if (savedInstanceState == null) {
                getTabAt(selectedTabPosition)?.select()
            } else {
                selectTab(getTabAt(selectedTabPosition), false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) {
            outState.putInt(KEY_SIS_SELECTED_TAB_POSITION, binding.tabLayout.selectedTabPosition)
        }
    }

    private fun showTab(position: Int) {
        childFragmentManager.commit {
            replace(
                R.id.fragment_container,
                if (position == StartingDestination.RECENTLY_VIEWED.ordinal) RecentLocationsFragment() else BookmarksFragment()
            )
        }
    }

    companion object {
        fun newInstance(startingDestination: StartingDestination) = BookmarksRecentlyViewedFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_STARTING_DESTINATION, startingDestination) }
        }
    }
}

/**
 * Renaming these key values loses anything stored under the old key.
 */
private const val KEY_SIS_SELECTED_TAB_POSITION = "KEY_SIS_SELECTED_TAB_POSITION"
private const val KEY_STARTING_DESTINATION = "KEY_STARTING_DESTINATION"
