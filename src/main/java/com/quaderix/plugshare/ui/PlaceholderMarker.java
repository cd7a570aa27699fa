/*
 * Declares an empty final class that has no members.
 */
package com.quaderix.plugshare.ui;

public final class PlaceholderMarker {
}
