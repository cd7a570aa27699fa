package com.quaderix.plugshare.mobile.feature.checkin.ui.questions;

/**
 * Holds file-level constants for the multiple-choice question view.
 */
public final class MultipleChoiceQuestionViewKt {
  // Threshold used to decide whether to truncate the number of answers
  private static final int NUM_ANSWERS_TRUNCATE_THRESHOLD = 6;
}
