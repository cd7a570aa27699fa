/*
 * Feeds a ViewPager2 one SinglePhotoFragment per PhotoVmo in a fixed list, and passes the same
 * transition name to every page.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PhotoCarouselAdapter(
    fragment: Fragment,
    private val photoVmoList: List<PhotoVmo>,
    private val imageTransitionName: String?,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = photoVmoList.size

    /**
     * position runs from zero up to the count given by getItemCount.
     */
    override fun createFragment(position: Int): Fragment =
        SinglePhotoFragment.newInstance(photoVmoList[position], imageTransitionName)
}
