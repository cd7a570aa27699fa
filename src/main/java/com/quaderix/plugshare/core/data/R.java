package com.quaderix.plugshare.core.data;

public final class R {

  private R() {
    // Prevent instantiation.
  }

  public static final class array {

    private array() {
      // Prevent instantiation.
    }

    public static int check_in_problem_choices_labels_array = 0x7f030004;
    public static int check_in_problem_choices_values_array = 0x7f030005;

  }
}
