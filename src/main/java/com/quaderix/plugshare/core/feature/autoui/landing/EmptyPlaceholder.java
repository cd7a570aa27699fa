/*
 * Declares an empty final class with no members or behavior.
 */
package com.quaderix.plugshare.core.feature.autoui.landing;

public final class EmptyPlaceholder {
}
