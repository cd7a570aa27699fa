/*
 * Holds one layout block: its type and up to six grid items.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.model

data class PhotoGridBlock(val type: BlockType, val photoGridItems: List<PhotoGridItem>)
