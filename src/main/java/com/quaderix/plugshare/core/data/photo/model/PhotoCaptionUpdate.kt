/*
 * Request body that carries only a new photo caption, sent when updating a photo.
 */
package com.quaderix.plugshare.core.data.photo.model

data class PhotoCaptionUpdate(var caption: String)
