/*
 * Holds one private limit of 70 characters for comment snippets.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail;

public final class CheckinDetailViewModelKt {
  private static final int MAX_COMMENT_SNIPPET_LENGTH = 70;
}
