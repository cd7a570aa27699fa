/*
 * Declares an empty final class with no declared members.
 */
package com.quaderix.plugshare.ui.messages.list;

public final class MessageListPlaceholder {
}
