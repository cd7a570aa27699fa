package com.quaderix.plugshare.map;

public final class R {

    public static final class drawable {
        public static int bg_placeholder_cross = 2131230905;
        public static int bg_plugscore_value = 2131230908;
        public static int ic_circle_check = 2131231323;
        public static int ic_fast_charging_enabled = 2131231355;
        public static int ic_high_power = 2131231359;
        public static int ic_in_use = 2131231362;
        public static int ic_level_2 = 2131231366;
        public static int ic_placeholder_24dp = 2131231392;
        public static int ic_quick_filter_add_location = 2131231400;
        public static int ic_quick_filter_all_filters = 2131231401;
        public static int ic_quick_filter_available = 2131231402;
        public static int ic_quick_filter_available_selected = 2131231403;
        public static int ic_quick_filter_dining = 2131231404;
        public static int ic_quick_filter_dining_selected = 2131231405;
        public static int ic_quick_filter_fast = 2131231406;
        public static int ic_quick_filter_fast_selected = 2131231407;
        public static int ic_quick_filter_free = 2131231408;
        public static int ic_quick_filter_free_selected = 2131231409;
        public static int ic_quick_filter_lodging = 2131231410;
        public static int ic_quick_filter_lodging_selected = 2131231411;
        public static int ic_quick_filter_restroom = 2131231412;
        public static int ic_quick_filter_restroom_selected = 2131231413;
        public static int ic_quick_filter_search = 2131231414;
        public static int ic_quick_filter_two_plus_stations = 2131231415;
        public static int ic_quick_filter_two_plus_stations_selected = 2131231416;
        public static int ic_residential = 2131231419;
        public static int ic_restricted = 2131231420;
        public static int ic_small_check = 2131231424;
        public static int ic_under_repair = 2131231428;
        public static int map__map__bg_no_results_found = 2131231456;
        public static int map_legend_status_avail = 2131231457;
        public static int map_legend_status_avail_alt = 2131231458;
        public static int map_legend_status_busy = 2131231459;
        public static int map_legend_status_busy_alt = 2131231460;
        public static int map_legend_status_fast = 2131231461;
        public static int map_legend_status_no_data = 2131231462;
        public static int map_legend_status_total = 2131231463;
        public static int map_legend_status_under_repair = 2131231464;
        public static int quick_filter_bg = 2131231645;
        public static int quick_filter_bg_selected = 2131231646;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_mapFiltersFragment_to_countryPickerFragment = 2131427527;
        public static int action_mapFiltersFragment_to_networksPreferenceFragment = 2131427528;
        public static int action_mapFiltersFragment_to_vehiclePlugsFragment = 2131427529;
        public static int ad_close_button = 2131427551;
        public static int ad_container = 2131427552;
        public static int ad_label_textview = 2131427553;
        public static int amenity_camping = 2131427609;
        public static int amenity_dining = 2131427610;
        public static int amenity_free_charging = 2131427611;
        public static int amenity_grocery = 2131427612;
        public static int amenity_hiking = 2131427613;
        public static int amenity_lodging = 2131427615;
        public static int amenity_park = 2131427616;
        public static int amenity_restroom = 2131427617;
        public static int amenity_shopping = 2131427618;
        public static int amenity_valet = 2131427620;
        public static int amenity_wifi = 2131427621;
        public static int availability_and_plugscore_container = 2131427673;
        public static int availability_textview = 2131427674;
        public static int bottom_sheet_layout = 2131427722;
        public static int button_share_feedback = 2131427764;
        public static int button_view = 2131427766;
        public static int chip_available_now = 2131427839;
        public static int chip_hide_dealerships = 2131427840;
        public static int chip_hide_restricted_access = 2131427841;
        public static int chip_hide_rivian_only_locations = 2131427842;
        public static int chip_hide_tesla_only_locations = 2131427843;
        public static int chip_parking_accessible = 2131427844;
        public static int chip_parking_covered = 2131427845;
        public static int chip_parking_garage = 2131427846;
        public static int chip_parking_illuminated = 2131427847;
        public static int chip_parking_pull_in = 2131427848;
        public static int chip_parking_pull_through = 2131427849;
        public static int chip_parking_trailer_friendly = 2131427850;
        public static int chip_private_homes = 2131427851;
        public static int chip_pwps = 2131427852;
        public static int close = 2131427860;
        public static int color_blind_switch = 2131427879;
        public static int coming_soon_hide_radiobutton = 2131427965;
        public static int coming_soon_hide_textview = 2131427966;
        public static int coming_soon_include_radiobutton = 2131427967;
        public static int coming_soon_include_textview = 2131427968;
        public static int coming_soon_only_radiobutton = 2131427969;
        public static int coming_soon_only_textview = 2131427970;
        public static int compatible_plugs_grid = 2131427978;
        public static int countryPickerFragment = 2131428051;
        public static int country_summary = 2131428058;
        public static int destination = 2131428109;
        public static int distance_textview = 2131428144;
        public static int fast_charging_caption_textview = 2131428233;
        public static int filter_selected_check_imageview = 2131428246;
        public static int from_label = 2131428269;
        public static int google_watermark_imageview = 2131428307;
        public static int handlebar = 2131428332;
        public static int incompatible_plugs_grid = 2131428407;
        public static int kilowatt_range_slider = 2131428437;
        public static int kilowatt_range_text = 2131428438;
        public static int label_country = 2131428442;
        public static int label_networks = 2131428443;
        public static int label_vehicle = 2131428444;
        public static int label_vehicles_more_plugs = 2131428445;
        public static int legend_center_guideline = 2131428469;
        public static int location_list_error_body_textview = 2131428528;
        public static int location_list_error_container = 2131428529;
        public static int location_list_error_title_textview = 2131428530;
        public static int location_list_progress_bar = 2131428531;
        public static int location_list_recyclerview = 2131428532;
        public static int location_sponsor_logo_imageview = 2131428541;
        public static int location_sponsor_tag_textview = 2131428545;
        public static int location_status_bar = 2131428547;
        public static int location_status_progress_indicator = 2131428548;
        public static int location_status_textview = 2131428549;
        public static int mapFiltersFragment = 2131428570;
        public static int map_container = 2131428572;
        public static int map_control_container = 2131428573;
        public static int map_filters_nav_graph = 2131428574;
        public static int map_fragment = 2131428575;
        public static int map_legend_available_textview = 2131428577;
        public static int map_legend_busy_textview = 2131428578;
        public static int map_legend_container = 2131428579;
        public static int map_legend_fast_textview = 2131428580;
        public static int map_legend_high_power_textview = 2131428581;
        public static int map_legend_in_use_textview = 2131428582;
        public static int map_legend_level_2_textview = 2131428583;
        public static int map_legend_no_data_textview = 2131428584;
        public static int map_legend_old_container = 2131428585;
        public static int map_legend_residential_textview = 2131428586;
        public static int map_legend_restricted_textview = 2131428587;
        public static int map_legend_station_count_textview = 2131428588;
        public static int map_legend_under_repair_textview = 2131428589;
        public static int map_progress_bar = 2131428590;
        public static int map_settings_button = 2131428591;
        public static int map_settings_share_feedback_button = 2131428592;
        public static int map_type_normal = 2131428593;
        public static int map_type_satellite = 2131428594;
        public static int map_type_terrain = 2131428595;
        public static int map_type_toggle_group = 2131428597;
        public static int more_vehicle_plugs = 2131428667;
        public static int my_location_button = 2131428702;
        public static int name_textview = 2131428706;
        public static int nav_host_fragment = 2131428719;
        public static int networksPreferenceFragment = 2131428745;
        public static int networks_summary = 2131428746;
        public static int no_results_content_textview = 2131428760;
        public static int no_results_header_textview = 2131428761;
        public static int num_locations = 2131428774;
        public static int num_locations_progress_spinner = 2131428775;
        public static int origin = 2131428809;
        public static int origin_destination_right_button = 2131428810;
        public static int pin_imageview = 2131428949;
        public static int plug_types_textview = 2131429030;
        public static int plugscore_caption_textview = 2131429037;
        public static int plugscore_slider = 2131429040;
        public static int plugscore_slider_value_textview = 2131429041;
        public static int plugscore_view = 2131429044;
        public static int progress_bar = 2131429115;
        public static int quick_filter_add_location_button = 2131429139;
        public static int quick_filter_add_location_textview = 2131429140;
        public static int quick_filter_all_filters_button = 2131429141;
        public static int quick_filter_all_filters_textview = 2131429142;
        public static int quick_filter_available_button = 2131429143;
        public static int quick_filter_available_textview = 2131429144;
        public static int quick_filter_dining_button = 2131429145;
        public static int quick_filter_dining_textview = 2131429146;
        public static int quick_filter_fast_button = 2131429147;
        public static int quick_filter_fast_textview = 2131429148;
        public static int quick_filter_free_button = 2131429149;
        public static int quick_filter_free_textview = 2131429150;
        public static int quick_filter_lodging_button = 2131429151;
        public static int quick_filter_lodging_textview = 2131429152;
        public static int quick_filter_search_button = 2131429153;
        public static int quick_filter_search_textview = 2131429154;
        public static int quick_filter_two_plus_stations_button = 2131429155;
        public static int quick_filter_two_plus_stations_textview = 2131429156;
        public static int quick_filters_bottom_divider = 2131429157;
        public static int quick_filters_container = 2131429158;
        public static int reset = 2131429198;
        public static int root_container = 2131429235;
        public static int route_search_button = 2131429238;
        public static int route_summary_close_button = 2131429239;
        public static int route_summary_container = 2131429240;
        public static int route_summary_distance_textview = 2131429241;
        public static int route_summary_end_gutter_guideline = 2131429242;
        public static int route_summary_from_label_textview = 2131429243;
        public static int route_summary_from_textview = 2131429244;
        public static int route_summary_start_gutter_guideline = 2131429245;
        public static int route_summary_to_label_textview = 2131429246;
        public static int route_summary_to_textview = 2131429247;
        public static int row_country_summary = 2131429249;
        public static int row_networks = 2131429251;
        public static int scroll_view = 2131429272;
        public static int search_button = 2131429306;
        public static int selected_location_card = 2131429342;
        public static int show_traffic_switch = 2131429360;
        public static int sign_in_textview = 2131429366;
        public static int station_count_2 = 2131429421;
        public static int station_count_4 = 2131429422;
        public static int station_count_6 = 2131429423;
        public static int station_count_any = 2131429424;
        public static int station_count_toggle_group = 2131429426;
        public static int toggle_all = 2131429580;
        public static int toggle_button = 2131429581;
        public static int toolbar = 2131429583;
        public static int toolbar_container = 2131429584;
        public static int topAppBar = 2131429590;
        public static int top_ad_banner = 2131429593;
        public static int vehiclePlugsFragment = 2131429734;
        public static int vehicle_and_plugs_container = 2131429736;
        public static int vehicle_more_plugs_summary = 2131429737;
        public static int vehicle_name = 2131429738;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_map_filters = 2131623987;
        public static int bottom_sheet_map_settings = 2131624014;
        public static int fragment_vehicle_plugs = 2131624123;
        public static int grid_item_toggle_button = 2131624127;
        public static int map__activity_route_search = 2131624204;
        public static int map__fragment_filters = 2131624205;
        public static int map__fragment_map = 2131624206;
        public static int map__list_item_advertisement = 2131624207;
        public static int map__list_item_load_error = 2131624208;
        public static int map__list_item_map_location = 2131624209;
        public static int map__list_item_no_results_found = 2131624210;
        public static int map__partial_route_summary = 2131624211;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_sheet_map_settings = 2131755011;
        public static int filter_networks = 2131755013;
        public static int menu_map_filters_fragment = 2131755017;

        private menu() {
        }
    }

    public static final class navigation {
        public static int map_filters_nav_graph = 2131886082;

        private navigation() {
        }
    }

    public static final class plurals {
        public static int format_location_plurals = 2131951621;
        public static int map__map__location_card_total_chargers_format = 2131951625;
        public static int map__map__location_status__default = 2131951626;

        private plurals() {
        }
    }

    public static final class string {
        public static int action_item_route_search = 2132082719;
        public static int add_vehicle = 2132082749;
        public static int button_amenity_camping = 2132082797;
        public static int button_amenity_dining = 2132082798;
        public static int button_amenity_free_charging = 2132082799;
        public static int button_amenity_grocery = 2132082800;
        public static int button_amenity_hiking = 2132082801;
        public static int button_amenity_lodging = 2132082802;
        public static int button_amenity_park = 2132082803;
        public static int button_amenity_restroom = 2132082804;
        public static int button_amenity_shopping = 2132082805;
        public static int button_amenity_valet = 2132082806;
        public static int button_amenity_wifi = 2132082807;
        public static int button_parking_accessible = 2132082821;
        public static int button_parking_covered = 2132082822;
        public static int button_parking_garage = 2132082823;
        public static int button_parking_illuminated = 2132082824;
        public static int button_parking_pull_in = 2132082825;
        public static int button_parking_pull_through = 2132082826;
        public static int button_parking_trailer_friendly = 2132082827;
        public static int button_share_feedback = 2132082833;
        public static int button_view = 2132082845;
        public static int caption_compatible_plugs = 2132082856;
        public static int caption_fast_charging_enabled = 2132082857;
        public static int caption_more = 2132082858;
        public static int caption_plugscore_filter_10 = 2132082859;
        public static int caption_plugscore_filter_1_9_format = 2132082860;
        public static int caption_plugscore_filter_off = 2132082861;
        public static int chip_available_now = 2132082893;
        public static int chip_hide_dealerships = 2132082894;
        public static int chip_hide_restricted_access = 2132082895;
        public static int chip_hide_rivian_only_locations = 2132082896;
        public static int chip_hide_tesla_only_locations = 2132082897;
        public static int chip_private_homes = 2132082898;
        public static int chip_pwps = 2132082899;
        public static int coming_soon_section_hide = 2132082917;
        public static int coming_soon_section_include = 2132082918;
        public static int coming_soon_section_only = 2132082919;
        public static int current_location = 2132082960;
        public static int format_number_selected = 2132083098;
        public static int label_additional_filters = 2132083232;
        public static int label_amenities = 2132083233;
        public static int label_coming_soon = 2132083234;
        public static int label_kilowatt_range = 2132083238;
        public static int label_more = 2132083240;
        public static int label_parking = 2132083244;
        public static int label_plugs = 2132083247;
        public static int label_station_count = 2132083254;
        public static int label_vehicle = 2132083258;
        public static int label_vehicle_more_plugs = 2132083259;
        public static int location_count_99 = 2132083347;
        public static int map__map__error_general = 2132083451;
        public static int map__map__error_retrieving_starting_location = 2132083452;
        public static int map__map__error_retrieving_starting_query = 2132083453;
        public static int map__map__location_card_availability_format = 2132083454;
        public static int map__map__location_card_plug_types_format = 2132083455;
        public static int map__map__location_card_status_coming_soon = 2132083456;
        public static int map__map__location_card_status_restricted = 2132083457;
        public static int map__map__location_card_status_under_repair = 2132083458;
        public static int map__map__location_error_body = 2132083459;
        public static int map__map__location_error_title = 2132083460;
        public static int map__map__location_status__loading = 2132083461;
        public static int map__map__location_status__max = 2132083462;
        public static int map__map__location_status__none_found = 2132083463;
        public static int map__map__no_results_found_content = 2132083464;
        public static int map__map__no_results_found_header = 2132083465;
        public static int map__map__quick_filter_add_location = 2132083466;
        public static int map__map__quick_filter_all_filters = 2132083467;
        public static int map__map__quick_filter_available = 2132083468;
        public static int map__map__quick_filter_dining = 2132083469;
        public static int map__map__quick_filter_fast = 2132083470;
        public static int map__map__quick_filter_free = 2132083471;
        public static int map__map__quick_filter_lodging = 2132083472;
        public static int map__map__quick_filter_restroom = 2132083473;
        public static int map__map__quick_filter_search = 2132083474;
        public static int map__map__quick_filter_two_plus_chargers = 2132083475;
        public static int map__settings__legend_available = 2132083476;
        public static int map__settings__legend_busy = 2132083477;
        public static int map__settings__legend_fast = 2132083478;
        public static int map__settings__legend_high_power = 2132083479;
        public static int map__settings__legend_in_use = 2132083480;
        public static int map__settings__legend_level2 = 2132083481;
        public static int map__settings__legend_no_data = 2132083482;
        public static int map__settings__legend_residential = 2132083483;
        public static int map__settings__legend_restricted = 2132083484;
        public static int map__settings__legend_total = 2132083485;
        public static int map__settings__legend_under_repair = 2132083486;
        public static int map__settings__map_legend = 2132083487;
        public static int map_setting_color_blind = 2132083488;
        public static int map_setting_show_traffic = 2132083489;
        public static int menu_action_reset = 2132083515;
        public static int networks_toggle_all = 2132083616;
        public static int no_route_found = 2132083620;
        public static int other_network = 2132083694;
        public static int plugs_section_country = 2132083857;
        public static int plugs_section_networks = 2132083858;
        public static int plugs_section_vehicle = 2132083859;
        public static int reset_dialog_cancel = 2132083982;
        public static int reset_dialog_reset = 2132083983;
        public static int route_request_problem = 2132083991;
        public static int route_search_destination_hint = 2132083992;
        public static int route_search_destination_label = 2132083993;
        public static int route_search_origin_hint = 2132083994;
        public static int route_search_origin_label = 2132083995;
        public static int share_feedback = 2132084040;
        public static int station_count_2 = 2132084063;
        public static int station_count_4 = 2132084064;
        public static int station_count_6 = 2132084065;
        public static int station_count_any = 2132084066;
        public static int summary_all_networks_selected = 2132084513;
        public static int title_map_filters = 2132084555;
        public static int title_map_information = 2132084556;
        public static int title_map_settings = 2132084557;
        public static int title_route_search = 2132084573;
        public static int value_kilowatt_range = 2132084621;
        public static int warning_reset = 2132084636;

        private string() {
        }
    }

    public static final class style {
        public static int MapLegendItem = 2132148696;
        public static int MapLegendItemOld = 2132148697;
        public static int MapLegendRow = 2132148698;
        public static int ShapeAppearance_SquareCorner = 2132148885;
        public static int ToggleButton_Amenity_GridItemToggleButton = 2132149368;

        private style() {
        }
    }

    private R() {
    }
}
