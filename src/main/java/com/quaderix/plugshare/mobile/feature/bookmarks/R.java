package com.quaderix.plugshare.mobile.feature.bookmarks;

public final class R {
  private R() {
  }

  public static final class id {
    public static int body = 2131427714;

    public static int distance = 2131428143;

    public static int empty_signed_out_stub = 2131428191;

    public static int empty_view = 2131428192;

    public static int fragment_container = 2131428267;

    public static int headline = 2131428338;

    public static int icon = 2131428373;

    public static int icon_headline = 2131428376;

    public static int location_address = 2131428515;

    public static int location_name = 2131428533;

    public static int location_text_container = 2131428552;

    public static int plugscore = 2131429036;

    public static int progress_bar_container = 2131429116;

    public static int recycler_view = 2131429176;

    public static int sign_up_sign_in_button = 2131429368;

    public static int tab_layout = 2131429497;

    public static int toolbar_container = 2131429584;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_bookmarks_recent_locations = 2131624084;

    public static int fragment_bookmarks_tab_layout = 2131624085;

    public static int list_item_loading_indicator = 2131624180;

    public static int list_item_location = 2131624181;

    public static int stub_bookmarks_empty_signed_out = 2131624440;

    private layout() {
    }
  }

  public static final class string {
    public static int empty_view_bookmarks_body = 2132083009;

    public static int empty_view_bookmarks_headline = 2132083010;

    public static int empty_view_recently_locations_body = 2132083011;

    public static int empty_view_recently_locations_headline = 2132083012;

    public static int empty_view_sign_in_sign_up_button_text = 2132083013;

    public static int tab_title_bookmarks = 2132084518;

    public static int tab_title_recently_viewed = 2132084519;

    public static int title_bookmarks = 2132084534;

    private string() {
    }
  }
}
