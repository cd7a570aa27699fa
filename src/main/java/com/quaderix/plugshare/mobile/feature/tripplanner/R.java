package com.quaderix.plugshare.mobile.feature.tripplanner;

public final class R {

    private R() {
    }

    public static final class color {

        public static int trip_warning_red = 2131101612;
        public static int plugshare_light_blue = 2131101147;

        private color() {
        }
    }

    public static final class drawable {

        public static int bg_btn_rounded_plugshare_blue = 2131230896;
        public static int ic_arrow_back_black_24dp = 2131231281;
        public static int ic_baseline_radio_button_unchecked_24 = 2131231295;
        public static int ic_destination = 2131231342;
        public static int ic_directions_car = 2131231344;
        public static int ic_more_vert = 2131231381;
        public static int ic_swap_vert = 2131231426;

        private drawable() {
        }

        public static int ic_vehicle_range = 2131231429;

        public static int ic_warning_black_24dp = 2131231430;
    }

    public static final class id {

        public static int recycler_view = 2131429176;
        public static int connectors = 2131427998;
        public static int empty_view = 2131428192;
        public static int start_end_locations = 2131429412;
        public static int fragment_container = 2131428267;
        public static int location_name = 2131428533;
        public static int location_recycler_view = 2131428539;
        public static int map_fragment = 2131428575;
        public static int map_warnings_button = 2131428598;
        public static int plugscore = 2131429036;
        public static int progress_spinner = 2131429121;
        public static int toolbar = 2131429583;
        public static int toolbar_container = 2131429584;
        public static int trip_list_ad_banner = 2131429615;
        public static int trip_name = 2131429616;
        public static int trip_summary = 2131429617;
        public static int warning_detail = 2131429807;
        public static int warning_type = 2131429809;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_trip_planner_v2 = 2131623997;
        public static int fragment_trip_list = 2131624120;
        public static int fragment_trip_planner_overview = 2131624121;
        public static int list_item_trip_location = 2131624191;
        public static int list_item_trip_overview = 2131624192;
        public static int list_item_trip_warning = 2131624193;
        public static int view_trip_list_ad_banner = 2131624451;

        private layout() {
        }
    }

    public static final class string {

        public static int button_change_vehicle = 2132082809;
        public static int desc_swap_locations = 2132085000;
        public static int general_error_network_request = 2132083133;
        public static int general_retry = 2132083140;
        public static int general_save = 2132083141;
        public static int button_find_routes = 2132082813;
        public static int empty_message_trips = 2132083005;
        public static int error_current_location_not_found = 2132083033;
        public static int error_destination_too_close = 2132083034;
        public static int error_location_permission_required = 2132083042;
        public static int error_location_services_off = 2132083043;
        public static int error_origin_destination_too_close = 2132083047;
        public static int error_starting_point_too_close = 2132083057;
        public static int format_full_charge_range = 2132083093;
        public static int format_selected_range = 2132083102;
        public static int format_trip_summary = 2132083109;
        public static int format_warning_start_end = 2132083110;
        public static int hint_destination_address = 2132083178;
        public static int hint_search_location = 2132083193;
        public static int hint_starting_address = 2132083194;
        public static int label_no_vehicle_selected = 2132083241;
        public static int label_your_trips = 2132083260;
        public static int message_empty_trips = 2132083522;
        public static int message_location_details_failed = 2132083523;
        public static int message_location_search_failed = 2132083524;
        public static int message_no_location_results = 2132083526;
        public static int snackbar_action_settings = 2132084054;
        public static int title_create_trip = 2132084538;
        public static int title_default_trip_name = 2132084540;
        public static int title_trip_overview = 2132084582;
        public static int title_trips = 2132084583;
        public static int title_vehicle_range_km = 2132084584;

        private string() {
        }

        public static int title_vehicle_range_mi = 2132084585;

        public static int title_warnings = 2132084587;

        public static int toast_warnings = 2132084590;

        public static int warning_type_detail_no_chargers = 2132084637;

        public static int warning_type_detail_no_fast_chargers = 2132084638;

        public static int warning_type_title_no_chargers = 2132084639;

        public static int warning_type_title_no_fast_chargers = 2132084640;
    }
}
