package com.quaderix.plugshare.mobile.feature.checkin.ui.questions;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface OnShowMoreLessButtonClickListener {

  /**
   * Called when the user clicks the show more / less button.
   */
  public void onClick(boolean isShowingMore);

}
