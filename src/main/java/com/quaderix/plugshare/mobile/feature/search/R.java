package com.quaderix.plugshare.mobile.feature.search;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int baseline_history_24 = 2131230890;

    public static int baseline_map_40 = 2131230891;

    public static int baseline_my_location_40 = 2131230892;

    public static int baseline_refresh_72 = 2131230893;

    private drawable() {
    }
  }

  public static final class id {
    public static int current_location = 2131428070;

    public static int current_location_icon = 2131428071;

    public static int empty_results_textview = 2131428189;

    public static int empty_results_view = 2131428190;

    public static int imageview = 2131428396;

    public static int progress_bar = 2131429115;

    public static int progress_bar_container = 2131429116;

    public static int retry_image = 2131429206;

    public static int search = 2131429302;

    public static int search_result_icon = 2131429312;

    public static int search_result_line2 = 2131429313;

    public static int search_result_title = 2131429314;

    public static int search_results_recyclerview = 2131429316;

    public static int toolbar = 2131429583;

    public static int toolbar_container = 2131429584;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_search = 2131623992;

    public static int list_item_image_footer = 2131624176;

    public static int search_result_item = 2131624385;

    private layout() {
    }
  }

  public static final class menu {
    public static int search = 2131755021;

    private menu() {
    }
  }

  public static final class string {
    public static int search_hint = 2132084006;

    public static int search_results_empty = 2132084011;

    private string() {
    }
  }

  public static final class xml {
    public static int searchable = 2132344847;

    private xml() {
    }
  }
}
