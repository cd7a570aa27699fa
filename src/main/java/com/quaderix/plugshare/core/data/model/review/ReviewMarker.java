/*
 * Declares an empty final class with no fields or methods.
 */
package com.quaderix.plugshare.core.data.model.review;

public final class ReviewMarker {
}
