package com.quaderix.plugshare.ui.activity;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class PlaceholderStub {
}
