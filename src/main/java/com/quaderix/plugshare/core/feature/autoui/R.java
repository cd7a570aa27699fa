package com.quaderix.plugshare.core.feature.autoui;

public final class R {
  private R() {}
  public static final class string {
    public static int action_label_log_in_with_email = 2132082720;
    public static int allow = 2132082756;
    public static int allow_on_phone = 2132082757;
    public static int authorizing_payment = 2132082769;
    public static int back = 2132082779;
    public static int button_navigate = 2132082818;
    public static int continue_on_phone_station_selection = 2132082953;
    public static int cost_description_default = 2132082957;
    public static int detected_connectors = 2132082970;
    public static int empty_vehicles_message = 2132083008;
    public static int error_credentials = 2132083028;
    public static int error_credit_card_required = 2132083032;
    public static int error_current_location_not_found = 2132083033;
    public static int error_email = 2132083035;
    public static int error_empty_trip = 2132083036;
    public static int error_log_out = 2132083044;
    public static int error_pwps_payment = 2132083049;
    public static int error_pwps_use_phone = 2132083050;
    public static int filters = 2132083087;
    public static int format_additional_instructions_qr_expiration = 2132083090;
    public static int format_compatible_with_vehicle = 2132083092;
    public static int format_instructions_log_in_qr = 2132083094;
    public static int format_near_geolocation = 2132083095;
    public static int format_not_compatible_with_vehicle = 2132083096;
    public static int format_number_available = 2132083097;
    public static int format_outlets_available = 2132083099;
    public static int format_trip_summary = 2132083109;
    public static int general_cancel = 2132083124;
    public static int general_error = 2132083132;
    public static int general_ok = 2132083137;
    public static int general_yes = 2132083148;
    public static int hint_email = 2132083182;
    public static int hint_password = 2132083188;
    public static int instructions_log_in_email_screen = 2132083208;
    public static int instructions_log_in_password_screen = 2132083209;
    public static int item_settings = 2132083219;
    public static int jit_available = 2132083223;
    public static int jit_connected = 2132083224;
    public static int jit_offline = 2132083225;
    public static int jit_unavailable = 2132083226;
    public static int jit_unknown = 2132083227;
    public static int kw_format = 2132083229;
    public static int kw_range_format = 2132083230;
    public static int message_car_app_permission = 2132083516;
    public static int message_log_out_confirmation = 2132083525;
    public static int nearby = 2132083607;
    public static int nearby_filter = 2132083608;
    public static int network_non_networked_name = 2132083613;
    public static int notification_text_foreground_service = 2132083640;
    public static int open_on_phone = 2132083652;
    public static int permission_opened_on_phone = 2132083718;
    public static int pref_access_restricted_filter_title = 2132083864;
    public static int pref_dc_fast_only_title = 2132083866;
    public static int pref_fee_filter_title = 2132083868;
    public static int pref_home_filter_title = 2132083869;
    public static int pref_in_use_filter_title = 2132083870;
    public static int pref_incl_nacs_title = 2132083871;
    public static int pwps_button_label = 2132083944;
    public static int search = 2132084005;
    public static int search_result_type_charging_location = 2132084009;
    public static int search_result_type_geolocation = 2132084010;
    public static int select_station = 2132084020;
    public static int select_vehicle_prompt = 2132084022;
    public static int setting_item_log_in = 2132084038;
    public static int setting_item_log_out = 2132084039;
    public static int station_activating = 2132084062;
    public static int subtitle_connectors = 2132084509;
    public static int title_bookmarks = 2132084534;
    public static int title_car_app_permission = 2132084535;
    public static int title_change_your_vehicle = 2132084536;
    public static int title_details = 2132084541;
    public static int title_distance_units_screen = 2132084545;
    public static int title_latest_checkin = 2132084546;
    public static int title_log_in_qr_screen = 2132084552;
    public static int title_log_in_screen = 2132084553;
    public static int title_my_filters = 2132084562;
    public static int title_nearby_best = 2132084564;
    public static int title_trips = 2132084583;
    public static int toast_logged_in = 2132084588;
    public static int toast_nearby_filter_changed = 2132084589;

    private string() {}
  }
  public static final class style {
    public static int CarAppTheme = 2132148687;

    private style() {}
  }
}
