/*
 * Declares an empty final class with no declared members.
 */
package com.quaderix.plugshare.ui.messages;

public final class MessagesPlaceholder {
}
