package com.quaderix.plugshare;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static int scale_in = 2130772018;

    public static int slide_down = 2130772019;
  }

  public static final class array {
    private array() {
    }

    public static int activity_filter_types_array = 2130903040;

    public static int activity_list_type_logged_in = 2130903041;

    public static int activity_list_type_logged_out = 2130903042;

    public static int duration_labels_array = 2130903049;

    public static int duration_values_minutes_array = 2130903050;

    public static int non_station_choices_array = 2130903053;

    public static int pref_map_type_entries = 2130903056;
  }

  public static final class attr {
    private attr() {
    }

    public static int checkbox_icon = 2130968856;

    public static int contentDescription = 2130969020;
  }

  public static final class bool {
    private bool() {
    }

    public static int isTablet = 2131034118;
  }

  public static final class color {
    private color() {
    }

    public static int availability_available = 2131099682;

    public static int availability_busy = 2131099683;

    public static int availability_offline = 2131099684;

    public static int background_grey = 2131099687;

    public static int divider_dark_grey = 2131099826;

    public static int plugshare_accent_blue = 2131101141;

    public static int plugshare_accent_dark_orange = 2131101142;

    public static int plugshare_accent_light_orange = 2131101143;

    public static int plugshare_accent_orange = 2131101144;

    public static int plugshare_blue = 2131101145;

    public static int plugshare_dark_blue = 2131101146;

    public static int plugshare_light_blue = 2131101147;

    public static int plugshare_material_grey_600 = 2131101148;

    public static int preference_fallback_accent_color = 2131101155;

    public static int pwps_session_status_authorizing = 2131101166;

    public static int pwps_session_status_charging = 2131101167;

    public static int pwps_session_status_completed = 2131101168;

    public static int pwps_session_status_error = 2131101169;

    public static int restricted_red = 2131101515;

    public static int trip_warning_red = 2131101612;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int add_location_map_marker_size = 2131165265;

    public static int add_location_map_thumbnail_height = 2131165266;

    public static int card_margin_left_right = 2131165273;

    public static int card_margin_top_bottom = 2131165274;

    public static int card_padding = 2131165275;

    public static int floating_action_button_compat_margin = 2131165397;

    public static int floating_action_button_default_size = 2131165398;

    public static int floating_action_button_mini_size = 2131165399;

    public static int grid_item_connector_size = 2131165431;

    public static int header_elevation = 2131165432;

    public static int location_photo_height = 2131165456;

    public static int location_view_bottom_padding = 2131165457;

    public static int photo_thumbnail_width_height = 2131166453;

    public static int profile_photo_size = 2131166555;

    public static int profile_photo_size_large = 2131166556;

    public static int profile_photo_size_medium = 2131166557;

    public static int trip_planner_route_plan_multi_waypoint_list_height = 2131166671;

    public static int trip_planner_route_plan_waypoint_list_height = 2131166672;

    public static int vehicle_photo_height = 2131166696;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_battery_charging_full_white_24dp = 2131231853;

    public static int ic_done_white_24dp = 2131231858;

    public static int availability_indicator_available = 2131230883;

    public static int availability_indicator_busy = 2131230884;

    public static int availability_indicator_offline = 2131230885;

    public static int bg_activity_subscribe = 2131230894;

    public static int bg_card = 2131230898;

    public static int bg_card_side_accented = 2131230899;

    public static int bg_plugscore_gray = 2131230906;

    public static int bg_plugscore_green = 2131230907;

    public static int bg_rounded_light_blue_gray = 2131230910;

    public static int charging_dot = 2131230930;

    public static int connector_charge = 2131230972;

    public static int default_user_image_64dp = 2131230974;

    public static int gradient_vertical_black_transparent = 2131231236;

    public static int gradient_vertical_transparent_black = 2131231237;

    public static int ic_add_a_photo_black_24dp = 2131231263;

    public static int ic_add_black_24dp = 2131231264;

    public static int ic_baseline_electric_car_24 = 2131231290;

    public static int ic_call = 2131231301;

    public static int ic_check_out_24dp = 2131231309;

    public static int ic_checkin_neg_48px = 2131231313;

    public static int ic_checkin_positive_24dp = 2131231317;

    public static int ic_checkin_positive_48px = 2131231318;

    public static int ic_checkin_tip_48px = 2131231320;

    public static int ic_chevron_right_24dp = 2131231322;

    public static int ic_credit_card_black_24dp = 2131231332;

    public static int ic_delete_white_24dp = 2131231341;

    public static int ic_edit_black_24dp = 2131231347;

    public static int ic_email_white_24dp = 2131231348;

    public static int ic_ev_station_black_24px = 2131231350;

    public static int ic_filter_24dp = 2131231356;

    public static int ic_google_pay_mark_800_gray = 2131231358;

    public static int ic_home_black_24dp = 2131231360;

    public static int ic_image_black_48dp = 2131231361;

    public static int ic_launcher_foreground = 2131231364;

    public static int ic_launcher_foreground_round = 2131231365;

    public static int ic_local_activity_black_24dp = 2131231367;

    public static int ic_lock = 2131231368;

    public static int ic_lock_black_24dp = 2131231369;

    public static int ic_lock_open_24dp = 2131231370;

    public static int ic_map_black_24dp = 2131231374;

    public static int ic_notification_small = 2131231388;

    public static int ic_outline_mode_comment_24 = 2131231390;

    public static int ic_pin_drop_24dp = 2131231391;

    public static int ic_public_24dp = 2131231395;

    public static int ic_pwps_status_authorizing = 2131231396;

    public static int ic_pwps_status_charging = 2131231397;

    public static int ic_pwps_status_complete = 2131231398;

    public static int ic_pwps_status_error = 2131231399;

    public static int ic_send_24dp = 2131231423;

    public static int ic_store_black_24dp = 2131231425;

    public static int ic_time_black_24dp = 2131231427;

    public static int indicator_rect_overlay_green = 2131231432;

    public static int onboarding_notification_img = 2131231531;

    public static int outline_account_circle = 2131231583;

    public static int plugshare_logo_circle = 2131231605;

    public static int received_message_text_box_for_profile = 2131231650;

    public static int refresh = 2131231651;

    public static int sent_message_text_box_for_profile = 2131231656;

    public static int subscription_burst = 2131231820;

    public static int trailing_dropdown_arrow = 2131231824;

    public static int vehicle_test = 2131231845;
  }

  public static final class id {

    public static int webview = 2131429815;

    public static int update_profile_button = 2131429708;

    public static int statistics_container = 2131430544;

    public static int spinner = 2131429394;

    public static int shared_stations_container = 2131430543;

    public static int shared_stations_checkbox = 2131430542;

    public static int recent_activity_list_container = 2131430541;

    public static int recent_activity_container = 2131430540;

    public static int radius_separator = 2131430539;

    public static int radius_detail = 2131430538;

    public static int radius_container = 2131430537;

    public static int public_stations_container = 2131430536;

    public static int public_stations_checkbox = 2131430535;

    public static int photos_added = 2131430534;

    public static int message = 2131428640;

    public static int member_since = 2131430533;

    public static int log_out = 2131430532;

    public static int locations_added = 2131430531;

    public static int email = 2131428180;

    public static int checkin_stats_total = 2131430530;

    public static int checkin_stats_month = 2131430529;

    public static int change_vehicle_button = 2131430528;
    private id() {
    }

    public static int color_header = 2131430113;
    public static int indicator = 2131430114;
    public static int color_icon = 2131430115;
    public static int color_list_view = 2131430116;
    public static int color_name = 2131430117;
    public static int done_button = 2131430118;
    public static int done_button_container = 2131430119;
    public static int select_color_indicator = 2131430120;
    public static int select_trim_indicator = 2131430121;
    public static int select_vehicle_indicator = 2131430122;
    public static int trim_header = 2131430123;
    public static int trim_list_view = 2131430124;
    public static int trim_name = 2131430125;
    public static int vehicle_header = 2131430126;
    public static int vehicle_image = 2131429950;
    public static int vehicle_list_view = 2131430127;
    public static int vehicle_name = 2131429738;
    public static int search_button = 2131429306;

    public static int about_me = 2131427447;

    public static int action_container = 2131427509;

    public static int action_filters = 2131427512;

    public static int action_landingFragment_to_makeModelTrimFragment = 2131427514;

    public static int action_ldv__to_add_photo_select_source_bottom_sheet = 2131427515;

    public static int action_ldv_to_mark_location = 2131427516;

    public static int action_ldv_to_report_review_summary = 2131427517;

    public static int action_ldv_to_reportlocation = 2131427518;

    public static int action_ldv_to_viewnearby = 2131427519;

    public static int action_locateOnMapFragment_to_locationDetailsFragment = 2131427520;

    public static int action_locateOnMapFragment_to_nearbyLocationsFragment = 2131427521;

    public static int action_locationDetailsFragment_to_locateOnMapFragment = 2131427522;

    public static int action_locationDetailsFragment_to_stationsFragment = 2131427523;

    public static int action_makeModelTrimFragment_self = 2131427524;

    public static int action_makeModelTrimFragment_to_confirmVehicleFragment = 2131427525;

    public static int action_makeModelTrimFragment_to_requestVehicleFragment = 2131427526;

    public static int action_mapFiltersFragment_to_countryPickerFragment = 2131427527;

    public static int action_mapFiltersFragment_to_networksPreferenceFragment = 2131427528;

    public static int action_mapFiltersFragment_to_vehiclePlugsFragment = 2131427529;

    public static int action_name = 2131427535;

    public static int action_nearbyLocationsFragment_to_locationDetailsFragment = 2131427536;

    public static int action_requestVehicleFragment_to_requestVehicleSuccessFragment = 2131427537;

    public static int action_send = 2131427541;

    public static int action_station_selection_to_station_pricing = 2131427542;

    public static int action_url = 2131427544;

    public static int action_vehicleSearchFragment_to_confirmVehicleFragment2 = 2131427545;

    public static int action_vehicleSearchFragment_to_countryPickerFragment = 2131427546;

    public static int action_vehicleSearchFragment_to_requestVehicleFragment = 2131427547;

    public static int activity_list_type_spinner = 2131427550;

    public static int add_card_button = 2131427555;

    public static int add_edit_location_nav_graph = 2131427556;

    public static int add_payment_method_button = 2131427561;

    public static int add_vehicle2_navigation = 2131427569;

    public static int amps_text_input = 2131430819;

    public static int annual_current_plan_banner = 2131427632;

    public static int annual_manage_subscription_button = 2131427633;

    public static int annual_subscribe_button = 2131427634;

    public static int annual_subscription_container = 2131427635;

    public static int ask_me_later_button = 2131427644;

    public static int authorizing_message = 2131427649;

    public static int bookmarks = 2131427717;

    public static int button_container = 2131427755;

    public static int call = 2131427776;

    public static int call_container = 2131427778;

    public static int call_cpo_support = 2131427779;

    public static int call_cpo_support_container = 2131427780;

    public static int cancel = 2131427784;

    public static int cancel_container = 2131430820;

    public static int card_brand_logo = 2131427790;

    public static int card_expiration = 2131427792;

    public static int card_multiline_widget = 2131427798;

    public static int card_summary = 2131427802;

    public static int change_units_button = 2131430821;

    public static int charging_content = 2131427820;

    public static int charging_now = 2131430822;

    public static int charging_now_container = 2131427822;

    public static int charging_status_card = 2131427823;

    public static int check_out = 2131430823;

    public static int check_out_container = 2131430824;

    public static int checkin_date = 2131427829;

    public static int checkin_result_icon = 2131427831;

    public static int checkin_stats = 2131427832;

    public static int checkin_text = 2131427833;

    public static int checkin_type = 2131430825;

    public static int checkin_vehicle = 2131427837;

    public static int close_button = 2131427864;

    public static int close_imageview = 2131427866;

    public static int code_text_field = 2131427875;

    public static int comment = 2131427973;

    public static int comment_container = 2131427974;

    public static int comment_text_input = 2131430826;

    public static int confirmVehicleFragment = 2131427982;

    public static int confirmVehicleFragment2 = 2131427983;

    public static int confirm_button = 2131427984;

    public static int connector_container = 2131430827;

    public static int connector_grid = 2131430828;

    public static int connector_image = 2131427988;

    public static int connector_imageview = 2131427993;

    public static int connector_name = 2131427994;

    public static int connector_name_textview = 2131427996;

    public static int content = 2131428017;

    public static int cost = 2131428040;

    public static int cost_description = 2131428042;

    public static int cost_label_textview = 2131428043;

    public static int could_not_charge = 2131430829;

    public static int could_not_charge_container = 2131428047;

    public static int countryPickerFragment = 2131428051;

    public static int country_picker = 2131428055;

    public static int current_password_text_field = 2131428072;

    public static int date = 2131428088;

    public static int delete = 2131428096;

    public static int description = 2131428100;

    public static int description_textview = 2131428103;

    public static int duration = 2131428164;

    public static int duration_container = 2131428165;

    public static int duration_picker = 2131430830;

    public static int edit = 2131428172;

    public static int edit_text_country_picker = 2131428177;

    public static int email_text_field = 2131428183;

    public static int empty_results_view = 2131428190;

    public static int empty_view = 2131428192;

    public static int enable_notifications_button = 2131428193;

    public static int error_text_view = 2131428201;

    public static int error_textview = 2131428202;

    public static int estimated_cost_disclaimer_textview = 2131428205;

    public static int finding_location_view = 2131428248;

    public static int get_started_button = 2131428291;

    public static int happened_at = 2131428333;

    public static int heading = 2131428337;

    public static int icon = 2131428373;

    public static int image = 2131428381;

    public static int indicator_icon = 2131428409;

    public static int instruction_imageview = 2131428414;

    public static int instruction_textview = 2131428415;

    public static int item_text = 2131428426;

    public static int kw_input_container = 2131430831;

    public static int kw_text_input = 2131430832;

    public static int kwh_container = 2131428439;

    public static int kwh_dispensed = 2131428440;

    public static int landingFragment = 2131428447;

    public static int last_message = 2131428450;

    public static int last_message_time = 2131428451;

    public static int ldv__navfragment_main = 2131428456;

    public static int ldv__navfragment_viewnearby = 2131428457;

    public static int list_view = 2131428500;

    public static int list_view_container = 2131428501;

    public static int listview = 2131428502;

    public static int locateOnMapFragment = 2131428507;

    public static int locationDetailsFragment = 2131428508;

    public static int location_address = 2131428515;

    public static int location_address_details = 2131428516;

    public static int location_name = 2131428533;

    public static int location_name_textview = 2131428535;

    public static int location_photo = 2131428536;

    public static int login_button = 2131430833;

    public static int makeModelTrimFragment = 2131428565;

    public static int map = 2131428569;

    public static int mapFiltersFragment = 2131428570;

    public static int map_filters_nav_graph = 2131428574;

    public static int member_since_textview = 2131428636;

    public static int message_compose_view = 2131428641;

    public static int message_field = 2131428642;

    public static int message_text = 2131428643;

    public static int message_user = 2131428647;

    public static int monthly_current_plan_banner = 2131428662;

    public static int monthly_manage_subscription_button = 2131428663;

    public static int monthly_subscribe_button = 2131428664;

    public static int monthly_subscription_container = 2131428665;

    public static int mute_dialog = 2131428696;

    public static int name = 2131428703;

    public static int navHostFragment = 2131428708;

    public static int nav_fragment_add_photo_select_source_bottom_sheet = 2131428710;

    public static int nav_fragment_mark_location = 2131428711;

    public static int nav_fragment_report_location = 2131428712;

    public static int nav_fragment_report_review_summary = 2131428713;

    public static int nav_fragment_station_pricing = 2131428714;

    public static int nav_fragment_station_selection = 2131428715;

    public static int nav_graph = 2131428716;

    public static int nav_graph_location_detail = 2131428717;

    public static int nav_graph_station_selection = 2131428718;

    public static int navigation_bar_view = 2131428729;

    public static int nearbyLocationsFragment = 2131428732;

    public static int network_container = 2131428737;

    public static int network_info_textview = 2131428738;

    public static int network_session_id = 2131428742;

    public static int network_text = 2131428744;

    public static int networksPreferenceFragment = 2131428745;

    public static int new_password_text_field = 2131428750;

    public static int new_review_photo_switch = 2131428751;

    public static int next_button = 2131428753;

    public static int notification_description_textview = 2131428766;

    public static int notification_graphic_imageview = 2131428767;

    public static int notification_headline_textview = 2131428768;

    public static int other_users_name = 2131428878;

    public static int other_users_profile_image = 2131428879;

    public static int outlet_card = 2131428880;

    public static int outlet_name = 2131428882;

    public static int outlet_recyclerview = 2131428883;

    public static int outlets_container = 2131428884;

    public static int pager = 2131428892;

    public static int pager_container = 2131428893;

    public static int password = 2131428913;

    public static int password_policy = 2131428914;

    public static int password_text_field = 2131428915;

    public static int pay_with_plugshare_button = 2131428922;

    public static int payment_source_container = 2131428925;

    public static int photo = 2131428939;

    public static int plug_pricing_container = 2131429028;

    public static int plug_type_textview = 2131429029;

    public static int plugshare_session_id = 2131429045;

    public static int position = 2131429075;

    public static int power = 2131429083;

    public static int power_container = 2131430834;

    public static int power_level = 2131429084;

    public static int power_level_textview = 2131429085;

    public static int price_textview = 2131429094;

    public static int pricing_textview = 2131429097;

    public static int pricing_widget_textview = 2131429098;

    public static int problem_picker = 2131430835;

    public static int profile_image = 2131429112;

    public static int progress_bar = 2131429115;

    public static int progress_bar_container = 2131429116;

    public static int progress_spinner = 2131429121;

    public static int promo_opt_in_checkbox = 2131429123;

    public static int pwps = 2131429132;

    public static int pwps_button_container = 2131429133;

    public static int reaction_helpful_checkbox = 2131429168;

    public static int recycler_view = 2131429176;

    public static int requestVehicleFragment = 2131429192;

    public static int requestVehicleSuccessFragment = 2131429193;

    public static int resend_code_button = 2131429197;

    public static int response_container = 2131429199;

    public static int response_date = 2131429200;

    public static int response_message = 2131429201;

    public static int response_title = 2131429202;

    public static int restore_purchase = 2131429203;

    public static int retry = 2131429205;

    public static int root = 2131429233;

    public static int rootLayout = 2131429234;

    public static int save = 2131429261;

    public static int scrollview = 2131429276;

    public static int services_description = 2131429346;

    public static int started_ended_at_row = 2131429414;

    public static int station_available_switch = 2131429420;

    public static int station_description_container = 2131429427;

    public static int station_name_details = 2131429430;

    public static int station_name_textview = 2131429431;

    public static int station_offline_switch = 2131429432;

    public static int station_picker = 2131430836;

    public static int stationsFragment = 2131429436;

    public static int stations_in_use_switch = 2131429437;

    public static int status = 2131429452;

    public static int status_container = 2131429454;

    public static int stop_all_alerts_button = 2131429456;

    public static int submit = 2131429476;

    public static int submit_button = 2131429478;

    public static int subscription_annual_price_textview = 2131429481;

    public static int subscription_annual_title_textview = 2131429482;

    public static int subscription_monthly_price_textview = 2131429483;

    public static int subscription_monthly_title_textview = 2131429484;

    public static int successful_charge = 2131430837;

    public static int successful_charge_container = 2131430838;

    public static int summary = 2131429488;

    public static int swipe_refresh_layout = 2131429492;

    public static int tab_layout = 2131429497;

    public static int text_button = 2131429531;

    public static int timestamp = 2131429560;

    public static int timestamp_textview = 2131429561;

    public static int tip = 2131430839;

    public static int tip_container = 2131430840;

    public static int title = 2131429562;

    public static int toolbar = 2131429583;

    public static int toolbar_container = 2131429584;

    public static int toolbar_layout = 2131429585;

    public static int total_energy = 2131429597;

    public static int trips = 2131429618;

    public static int unavailable_textview = 2131429702;

    public static int update_photo = 2131429707;

    public static int url = 2131429709;

    public static int url_container = 2131429710;

    public static int user_info_container = 2131429714;

    public static int user_name = 2131429715;

    public static int user_profile = 2131429717;

    public static int vehiclePlugsFragment = 2131429734;

    public static int vehicleSearchFragment = 2131429735;

    public static int view_more_button = 2131429777;

    public static int view_profile = 2131429786;

    public static int view_terms_conditions = 2131429788;

    public static int volts_amps_container = 2131430841;

    public static int volts_text_input = 2131430842;

    public static int waiting = 2131430843;

    public static int waiting_container = 2131429805;

    public static int webView = 2131429810;

    public static int zip_code = 2131429840;

    public static int zip_code_input_layout = 2131429841;
  }

  public static final class layout {

    public static int manage_alerts_fragment = 2131624837;

    public static int list_item_icon_text = 2131624836;

    public static int fragment_my_profile = 2131624835;

    public static int fragment_bookmarks = 2131624834;

    public static int faq_fragment = 2131624833;

    public static int dialog_spinner = 2131624073;

    public static int dialog_progress_message = 2131624071;
    private layout() {
    }

    public static int activity_trip_planner = 2131624673;
    public static int activity_trip_planner_v2 = 2131623997;
    public static int activity_vehicle_picker = 2131624000;
    public static int vehicle_picker_list_item = 2131624674;

    public static int activity_add_card = 2131623966;

    public static int activity_change_password = 2131623970;

    public static int activity_charging_session_history = 2131623971;

    public static int activity_checkin = 2131623972;

    public static int activity_checkins = 2131623973;

    public static int activity_feed = 2131623979;

    public static int activity_fragment_container = 2131623981;

    public static int activity_jdpower_survey = 2131623982;

    public static int activity_location_alerts = 2131623983;

    public static int activity_main_bottom_nav = 2131623985;

    public static int activity_manage_payment_methods = 2131623986;

    public static int activity_notification_prompt = 2131623988;

    public static int activity_onboarding = 2131623989;

    public static int activity_reset_password = 2131623991;

    public static int activity_secret_test = 2131623993;

    public static int activity_station_selection = 2131623995;

    public static int activity_subscribe = 2131623996;

    public static int activity_update_profile = 2131623998;

    public static int bottom_sheet_payment = 2131624015;

    public static int dialog_fragment_pre_charge_instruction = 2131624069;

    public static int dialog_pwps_check_in_prompt = 2131624072;

    public static int fragment_activity = 2131624078;

    public static int fragment_activity_basic_toolbar = 2131624079;

    public static int fragment_all_checkins = 2131624082;

    public static int fragment_all_stations = 2131624083;

    public static int fragment_check_in_fab_overlay = 2131625110;

    public static int fragment_check_in_form = 2131625111;

    public static int fragment_checkin_detail = 2131624086;

    public static int fragment_location_alerts = 2131624093;

    public static int fragment_message_list = 2131624097;

    public static int fragment_message_thread = 2131624098;

    public static int fragment_network_info = 2131624099;

    public static int fragment_pwps_session_status = 2131624112;

    public static int fragment_recent_user_activity = 2131624113;

    public static int fragment_station_pricing = 2131624117;

    public static int fragment_station_selection = 2131624118;

    public static int fragment_survey_webview = 2131624119;

    public static int grid_item_connector_summary = 2131625112;

    public static int layout_pwps_plug_pricing = 2131624137;

    public static int leaderboard = 2131624159;

    public static int list_footer_loading_view = 2131624168;

    public static int list_item_charging_session = 2131624172;

    public static int list_item_jit_outlet = 2131624177;

    public static int list_item_jit_station_header = 2131624178;

    public static int list_item_leaderboard = 2131624179;

    public static int list_item_message_thread = 2131624184;

    public static int list_item_payment_source = 2131624185;

    public static int list_item_received_message_with_profile_photo = 2131624186;

    public static int list_item_recent_user_activity = 2131624187;

    public static int list_item_sent_message_with_profile_photo = 2131624188;

    public static int list_item_simple_dropdown = 2131624189;

    public static int list_item_text_button = 2131624190;

    public static int psactivity_new_checkin_list_item = 2131624381;

    public static int psactivity_new_location_list_item = 2131624382;

    public static int psactivity_new_photo_list_item = 2131624383;

    public static int station_card_view = 2131624391;

    public static int station_outlet_item = 2131624392;
  }

  public static final class menu {
    private menu() {
    }

    public static int activity = 2131755008;

    public static int checkin_detail = 2131755012;

    public static int main_navigation_menu = 2131755015;

    public static int message_thread = 2131755018;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131820544;

    public static int ic_launcher_round = 2131820545;
  }

  public static final class navigation {
    private navigation() {
    }

    public static int add_edit_location_nav_graph = 2131886080;

    public static int add_vehicle2_navigation = 2131886081;

    public static int map_filters_nav_graph = 2131886082;

    public static int nav_graph_location_detail = 2131886083;

    public static int nav_graph_station_selection = 2131886084;

    public static int vehiclemanagement_add_vehicle_navigation = 2131886085;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int number_of_stations = 2131951628;
  }

  public static final class raw {
    private raw() {
    }

    public static int amplifyconfiguration = 2132017154;

    public static int awsconfiguration = 2132017155;

    public static int onboarding_map_style = 2132017208;

    public static int third_party_license_metadata = 2132017216;

    public static int third_party_licenses = 2132017217;
  }

  public static final class string {
    private string() {
    }

    public static int notification_action_check_out = 2132084671;

    public static int notification_automatic_check_out = 2132084672;

    public static int notification_waiting_at_prefix = 2132083641;

    public static int about_me = 2132082715;

    public static int action_stop_charging = 2132082721;

    public static int activate = 2132082722;

    public static int activated_check_in_prompt = 2132082723;

    public static int activating_station_detailed = 2132082724;

    public static int activation = 2132082725;

    public static int activity_all_checkins_title = 2132082726;

    public static int activity_filter_new_checkins = 2132082727;

    public static int activity_filter_new_locations = 2132082728;

    public static int activity_filter_new_photos = 2132082729;

    public static int activity_filter_types_title = 2132082730;

    public static int activity_location_alerts_title = 2132082731;

    public static int activity_title_new_checkin_anonymous_format = 2132082732;

    public static int activity_title_new_checkin_user_format = 2132082733;

    public static int activity_title_new_home_location_format = 2132082734;

    public static int activity_title_new_location_format = 2132082735;

    public static int activity_title_new_photo_anonymous_format = 2132082736;

    public static int activity_title_new_photo_user_format = 2132082737;

    public static int activity_title_new_tip_anonymous_format = 2132082738;

    public static int activity_title_new_tip_user_format = 2132082739;

    public static int add = 2132082740;

    public static int add_amenities = 2132082741;

    public static int add_card = 2132082742;

    public static int add_edit_view_location = 2132082743;

    public static int add_phone_number = 2132082745;

    public static int add_photo = 2132082746;

    public static int add_stations = 2132082748;

    public static int add_vehicle = 2132082749;

    public static int adding_location = 2132082750;

    public static int adding_station = 2132082751;

    public static int alert_all_stations_in_use = 2132082752;

    public static int alert_new_activity = 2132082753;

    public static int alert_station_available = 2132082754;

    public static int alert_station_offline = 2132082755;

    public static int allow = 2132082756;

    public static int attribution_label_default = 2132082767;

    public static int authorizing_message = 2132082768;

    public static int availability_available = 2132082773;

    public static int availability_offline = 2132082774;

    public static int availability_out_of_order = 2132082775;

    public static int availability_unavailable = 2132082776;

    public static int availability_under_repair = 2132082777;

    public static int availability_unknown = 2132082778;

    public static int banner_current_plan = 2132082781;

    public static int body_annual_subscription = 2132082782;

    public static int body_monthly_subscription = 2132082785;

    public static int button_manage = 2132082815;

    public static int button_notifications_ask_later = 2132082819;

    public static int button_notifications_enable = 2132082820;

    public static int button_stop_alerts = 2132082840;

    public static int button_subscribe = 2132082842;

    public static int call_cpo_support_format = 2132082846;

    public static int call_support = 2132082854;

    public static int cancel_new_location = 2132082855;

    public static int category_general = 2132082864;

    public static int category_location_filters = 2132082865;

    public static int category_notifications = 2132082866;

    public static int change_connectors_prompt = 2132082870;

    public static int change_password = 2132082871;

    public static int change_vehicle = 2132082872;

    public static int charge_rate = 2132082876;

    public static int charge_session = 2132082877;

    public static int charging_in_progress = 2132082878;

    public static int charging_stopped = 2132082879;

    public static int charging_stopped_detailed = 2132082880;

    public static int check_in = 2132082881;

    public static int check_in_change_units = 2132082882;

    public static int check_in_prompt_dont_show = 2132082883;

    public static int check_out = 2132082884;

    public static int check_out_success = 2132082885;

    public static int checkin_message_prefix = 2132082886;

    public static int checkin_no_comment = 2132082887;

    public static int checkin_type_charging_now = 2132082888;

    public static int checkin_type_could_not_charge = 2132082889;

    public static int checkin_type_successfully_charged = 2132082890;

    public static int checkin_type_tip = 2132082891;

    public static int checkin_type_waiting = 2132082892;

    public static int choose_connector = 2132082900;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2132082905;

    public static int com_google_firebase_crashlytics_version_control_info = 2132082906;

    public static int coming_soon_label = 2132082916;

    public static int comment = 2132082920;

    public static int complete = 2132082944;

    public static int confirm_delete_checkin = 2132082945;

    public static int confirm_remove_card = 2132082946;

    public static int connector = 2132082947;

    public static int connectors = 2132082948;

    public static int contact_support = 2132082950;

    public static int continue_adding_location = 2132082952;

    public static int current_password = 2132082961;

    public static int default_filters = 2132082963;

    public static int default_web_client_id = 2132082965;

    public static int description = 2132082966;

    public static int description_notification_info = 2132082968;

    public static int dial_network_support = 2132082972;

    public static int dialog_message_confirm_stop_alerts = 2132082974;

    public static int dialog_message_notification_permission_confirmation = 2132082976;

    public static int dialog_message_stop_charging = 2132082977;

    public static int dialog_negative_notification_permission_confirmation = 2132082980;

    public static int dialog_positive_notification_permission_confirmation = 2132082984;

    public static int dialog_proceed = 2132082985;

    public static int dialog_title_notification_permission_confirmation = 2132082992;

    public static int email_cpo_support_format = 2132083000;

    public static int email_support = 2132083002;

    public static int empty_message_messages = 2132083003;

    public static int empty_message_recent_activity = 2132083004;

    public static int empty_payment_history_info = 2132083006;

    public static int empty_purchases_message = 2132083007;

    public static int energy_added = 2132083014;

    public static int error_address = 2132083022;

    public static int error_check_out = 2132083023;

    public static int error_comment_required = 2132083026;

    public static int error_could_not_charge_comment_required = 2132083027;

    public static int error_credit_card = 2132083029;

    public static int error_credit_card_default = 2132083030;

    public static int error_credit_card_expiry = 2132083031;

    public static int error_loading_profile_photo = 2132083040;

    public static int error_location_name = 2132083041;

    public static int error_retrieving_locations = 2132083053;

    public static int error_sending_message = 2132083054;

    public static int error_station_activation = 2132083058;

    public static int error_stations = 2132083059;

    public static int estimated_time_left = 2132083063;

    public static int explorers = 2132083068;

    public static int explorers_desc = 2132083069;

    public static int fault = 2132083076;

    public static int feature_check_in_share = 2132083078;

    public static int feature_checkin = 2132083079;

    public static int feature_filter = 2132083080;

    public static int feature_find_charging_locations = 2132083081;

    public static int feature_plan_trips = 2132083082;

    public static int feature_trips = 2132083083;

    public static int finished_charging = 2132083088;

    public static int firebase_database_url = 2132083089;

    public static int format_subscribe_button = 2132083103;

    public static int gcm_defaultSenderId = 2132083123;

    public static int get_started = 2132083149;

    public static int google_api_key = 2132083151;

    public static int google_app_id = 2132083152;

    public static int google_crash_reporting_api_key = 2132083153;

    public static int google_storage_bucket = 2132083157;

    public static int google_wallet_unavailable = 2132083158;

    public static int heading_parking_level = 2132083161;

    public static int heading_recent_activity = 2132083162;

    public static int headline_notification_info = 2132083167;

    public static int headline_welcome_to_plugshare = 2132083170;

    public static int heroes = 2132083171;

    public static int heroes_desc = 2132083172;

    public static int hint_about_me = 2132083175;

    public static int hint_duration = 2132083181;

    public static int hint_email = 2132083182;

    public static int hint_full_address = 2132083183;

    public static int hint_max_amps = 2132083185;

    public static int hint_max_kw = 2132083186;

    public static int hint_max_volts = 2132083187;

    public static int hint_postal_code = 2132083191;

    public static int hint_search_for_address = 2132083192;

    public static int hint_user_name = 2132083196;

    public static int hint_zip_code = 2132083199;

    public static int hours = 2132083200;

    public static int incomplete_home_location_details = 2132083204;

    public static int incomplete_location_details = 2132083205;

    public static int item_about = 2132083210;

    public static int item_add_public = 2132083211;

    public static int item_bookmarks = 2132083212;

    public static int item_charging_status = 2132083213;

    public static int item_log_in_sign_up = 2132083214;

    public static int item_map = 2132083215;

    public static int item_me = 2132083216;

    public static int item_pay_with_plugshare = 2132083217;

    public static int item_profile = 2132083218;

    public static int item_settings = 2132083219;

    public static int item_your_home = 2132083221;

    public static int jit_connected = 2132083224;

    public static int jit_offline = 2132083225;

    public static int jit_unavailable = 2132083226;

    public static int jit_unknown = 2132083227;

    public static int join_plugshare = 2132083228;

    public static int label_power = 2132083249;

    public static int label_problem = 2132083250;

    public static int last_data_sample_format = 2132083261;

    public static int last_message_from_user_format = 2132083262;

    public static int last_message_received_now = 2132083263;

    public static int last_updated_prefix = 2132083265;

    public static int leaderboards_entry_description_checkins = 2132083336;

    public static int leaderboards_entry_description_stations = 2132083337;

    public static int list_view = 2132083342;

    public static int location_name = 2132083348;

    public static int location_permission_request_reason = 2132083349;

    public static int locked = 2132083360;

    public static int log_in = 2132083361;

    public static int login_error_general_title = 2132083363;

    public static int login_error_password_policy_format = 2132083364;

    public static int manage_vehicles = 2132083450;

    public static int map_view = 2132083490;

    public static int maximum_amps_message_format = 2132085271;

    public static int maximum_kw_message_format = 2132085272;

    public static int maximum_volts_message_format = 2132085273;

    public static int member_since_format = 2132083514;

    public static int moderation_message_checkin = 2132083528;

    public static int moderation_message_photo = 2132083529;

    public static int navigation_drawer_close = 2132083604;

    public static int navigation_drawer_open = 2132083605;

    public static int nearby = 2132083607;

    public static int nearby_locations_notice = 2132083609;

    public static int network = 2132083611;

    public static int network_info_detail = 2132083612;

    public static int network_session_id_format = 2132083614;

    public static int network_stats = 2132083615;

    public static int new_password = 2132083617;

    public static int none_network_name = 2132083621;

    public static int not_logged_in = 2132083622;

    public static int notice_messaging_disabled = 2132083625;

    public static int notification_multiple_unread_messages_title = 2132083638;

    public static int notification_sound_silent = 2132083639;

    public static int open_247 = 2132083651;

    public static int other_network = 2132083694;

    public static int password_changed = 2132083707;

    public static int payment = 2132083714;

    public static int payment_methods = 2132083715;

    public static int payment_required = 2132083716;

    public static int plugshare_session_id_format = 2132083860;

    public static int power_usage_format = 2132083863;

    public static int pref_choose_country = 2132083865;

    public static int pref_distance_units = 2132083867;

    public static int pref_key_show_pwps_check_in_reminder = 2132083874;

    public static int pref_location_filter_use_my_location = 2132083875;

    public static int pref_map_type = 2132083876;

    public static int pref_notification_charging_status = 2132083877;

    public static int pref_notification_charging_status_summary = 2132083878;

    public static int pref_notification_new_messages = 2132083879;

    public static int pref_notification_pwps_session = 2132083880;

    public static int pref_notification_pwps_session_summary = 2132083881;

    public static int pref_notification_sound = 2132083882;

    public static int pref_notification_vibrate = 2132083883;

    public static int pref_pwps_check_in_reminder = 2132083884;

    public static int pref_pwps_check_in_reminder_summary = 2132083885;

    public static int pref_title_ad_preferences = 2132083886;

    public static int price_optional = 2132083889;

    public static int project_id = 2132083937;

    public static int promo_opt_in = 2132083938;

    public static int prompt_inline_check_in = 2132083940;

    public static int pwps_already_active_session = 2132083943;

    public static int pwps_not_near_station = 2132083945;

    public static int pwps_price = 2132083946;

    public static int pwps_session_estimated_cost_disclaimer = 2132083947;

    public static int pwps_session_label_cost = 2132083948;

    public static int pwps_session_label_cost_estimated = 2132083949;

    public static int pwps_session_label_date_time = 2132083950;

    public static int pwps_session_label_dispensed = 2132083951;

    public static int pwps_session_label_elapsed_time = 2132083952;

    public static int pwps_session_label_location = 2132083953;

    public static int pwps_session_label_plug = 2132083954;

    public static int pwps_session_label_session_info = 2132083955;

    public static int rate = 2132083958;

    public static int rate_format = 2132083959;

    public static int recargo_copyright_format = 2132083962;

    public static int remove_station = 2132083964;

    public static int removing_location = 2132083965;

    public static int removing_station = 2132083966;

    public static int report_inaccuracy = 2132083969;

    public static int restore_purchase = 2132083984;

    public static int restricted_access = 2132083985;

    public static int scouts = 2132084003;

    public static int scouts_desc = 2132084004;

    public static int section_account = 2132084015;

    public static int section_contribute = 2132084016;

    public static int section_other = 2132084017;

    public static int section_stations = 2132084018;

    public static int select_station = 2132084020;

    public static int select_trim_prompt = 2132084021;

    public static int select_vehicle_prompt = 2132084022;

    public static int sending_message = 2132084025;

    public static int session_complete = 2132084027;

    public static int session_complete_detailed = 2132084028;

    public static int session_ended_at_label = 2132084029;

    public static int session_started_at_label = 2132084030;

    public static int session_started_ended_at_format = 2132084031;

    public static int session_status_authorizing = 2132084032;

    public static int session_status_charging = 2132084033;

    public static int session_status_charging_complete = 2132084034;

    public static int session_status_communicating = 2132084035;

    public static int session_status_error = 2132084036;

    public static int session_status_fault = 2132084037;

    public static int sign_up = 2132084052;

    public static int soc_format = 2132084056;

    public static int state_of_charge = 2132084059;

    public static int station_activating = 2132084062;

    public static int station_fault = 2132084067;

    public static int station_fault_detailed = 2132084068;

    public static int station_name = 2132084069;

    public static int status_prefix = 2132084071;

    public static int stop_session_failed = 2132084072;

    public static int stop_session_success = 2132084073;

    public static int stopping_session = 2132084074;

    public static int subscription_call_to_action = 2132084508;

    public static int subtitle_welcome_to_plugshare = 2132084510;

    public static int tap_for_pricing = 2132084520;

    public static int terms_not_agreed_error = 2132084525;

    public static int time = 2132084528;

    public static int timed_out = 2132084529;

    public static int timed_out_detailed = 2132084530;

    public static int title_activity = 2132084531;

    public static int title_add_stations = 2132084532;

    public static int title_annual_subscription = 2132084533;

    public static int title_leaderboards = 2132084547;

    public static int title_locate_on_map = 2132084548;

    public static int title_location_details = 2132084550;

    public static int title_location_permission_request = 2132084551;

    public static int title_messages = 2132084558;

    public static int title_monthly_subscription = 2132084560;

    public static int title_my_checkins = 2132084561;

    public static int title_my_profile = 2132084563;

    public static int title_nearby_locations = 2132084565;

    public static int title_payment_history = 2132084568;

    public static int title_reset_password = 2132084572;

    public static int title_setup_filters = 2132084575;

    public static int title_sign_up_promotion = 2132084576;

    public static int title_subscribe_activity = 2132084577;

    public static int title_terms_and_conditions = 2132084579;

    public static int title_terms_of_use = 2132084580;

    public static int total_stations_format = 2132084593;

    public static int update = 2132084611;

    public static int update_photo = 2132084612;

    public static int update_vehicle = 2132084613;

    public static int updating_location = 2132084614;

    public static int updating_profile = 2132084615;

    public static int updating_station = 2132084616;

    public static int usage = 2132084617;

    public static int usage_format = 2132084618;

    public static int view_location = 2132084623;

    public static int view_profile = 2132084627;

    public static int view_terms_and_conditions = 2132084628;

    public static int warning_remove_location = 2132084635;

    public static int welcome_to_plugshare = 2132084642;

    public static int word_save = 2132084645;

    public static int write_message_hint = 2132084646;
  }

  public static final class style {
    private style() {
    }

    public static int ScaleAnimationTheme = 2132148802;

    public static int ScaleWindowAnimation = 2132148803;

    public static int TextPlugScore = 2132149127;

    public static int Theme_PlugShare_SplashScreen = 2132149238;

    public static int dialog_fragment_theme = 2132149796;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int IconPreference_checkbox_icon = 0;

    public static int ListPreferenceAccessibility_contentDescription = 0;

    public static int[] IconPreference = {
      2130968856
    };

    public static int[] ListPreferenceAccessibility = {
      2130969020
    };

    public static int[] PreferenceAccessibility = {
      2130969020
    };

    public static int[] SeekBarPreferenceAccessibility = {
      2130969020
    };

    public static int PreferenceAccessibility_contentDescription = 0;

    public static int SeekBarPreferenceAccessibility_contentDescription = 0;
  }

  public static final class xml {
    private xml() {
    }

    public static int authenticator = 2132344832;

    public static int automotive_app_desc = 2132344833;

    public static int backup_scheme = 2132344834;

    public static int filepaths = 2132344836;

    public static int general_preferences = 2132344837;

    public static int locale_config = 2132344840;

    public static int network_security_config = 2132344845;
  }
}
