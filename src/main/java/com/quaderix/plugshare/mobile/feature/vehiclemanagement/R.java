package com.quaderix.plugshare.mobile.feature.vehiclemanagement;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_baseline_radio_button_checked_24 = 2131231294;
        public static int ic_baseline_radio_button_unchecked_24 = 2131231295;
        public static int ic_baseline_remove_circle_outline_24 = 2131231296;
        public static int ic_country_globe = 2131231331;
        public static int landing_image = 2131231433;
        public static int trailing_dropdown_arrow = 2131231824;

        private drawable() {}
    }

    public static final class id {
        public static int vehicle_name = 2131429738;
        public static int vehicle_image = 2131429950;
        public static int vehicle_bottom_spacer = 2131429948;
        public static int divider = 2131428145;
        public static int action_landingFragment_to_makeModelTrimFragment = 2131427514;
        public static int action_makeModelTrimFragment_self = 2131427524;
        public static int action_makeModelTrimFragment_to_confirmVehicleFragment = 2131427525;
        public static int action_makeModelTrimFragment_to_requestVehicleFragment = 2131427526;
        public static int action_requestVehicleFragment_to_requestVehicleSuccessFragment = 2131427537;
        public static int action_vehicleSearchFragment_to_confirmVehicleFragment2 = 2131427545;
        public static int action_vehicleSearchFragment_to_countryPickerFragment = 2131427546;
        public static int action_vehicleSearchFragment_to_requestVehicleFragment = 2131427547;
        public static int add_vehicle2_navigation = 2131427569;
        public static int add_vehicle_later_button = 2131427570;
        public static int body_text = 2131427715;
        public static int button_add_this_vehicle = 2131427751;
        public static int button_add_vehicle = 2131427752;
        public static int button_add_vehicle_later = 2131427753;
        public static int button_done_managing = 2131427756;
        public static int button_manage_vehicles = 2131427762;
        public static int button_vehicle_not_found = 2131427765;
        public static int buttons_container = 2131427767;
        public static int change_country_button = 2131427815;
        public static int confirmVehicleFragment = 2131427982;
        public static int confirmVehicleFragment2 = 2131427983;
        public static int confirm_vehicle_button = 2131427985;
        public static int content_scrollview = 2131428020;
        public static int continue_button = 2131428023;
        public static int control_icon = 2131428025;
        public static int countryPickerFragment = 2131428051;
        public static int country_container = 2131428053;
        public static int country_picker = 2131428055;
        public static int country_picker_textfield = 2131428056;
        public static int globe_imageview = 2131428295;
        public static int headline_text = 2131428339;
        public static int landingFragment = 2131428447;
        public static int landing_image = 2131428448;
        public static int make = 2131428564;
        public static int makeModelTrimFragment = 2131428565;
        public static int make_textfield = 2131428566;
        public static int make_textview = 2131428567;
        public static int model = 2131428652;
        public static int model_textfield = 2131428653;
        public static int model_textview = 2131428654;
        public static int nav_graph = 2131428716;
        public static int nav_host_fragment = 2131428719;
        public static int progress_bar = 2131429115;
        public static int progress_bar_container = 2131429116;
        public static int progress_indicator = 2131429119;
        public static int recycler_view = 2131429176;
        public static int requestVehicleFragment = 2131429192;
        public static int requestVehicleSuccessFragment = 2131429193;
        public static int root_container = 2131429235;
        public static int search_bar = 2131429304;
        public static int search_results_container = 2131429315;
        public static int search_results_recyclerview = 2131429316;
        public static int search_view = 2131429320;
        public static int selected_country_label_textview = 2131429337;
        public static int selected_country_textview = 2131429338;
        public static int submit_button = 2131429478;
        public static int subtype_name_textview = 2131429486;
        public static int subtypes_header_textview = 2131429487;
        public static int textview = 2131429550;
        public static int toolbar = 2131429583;
        public static int toolbar_container = 2131429584;
        public static int trim = 2131429612;
        public static int trim_textfield = 2131429613;
        public static int trim_textview = 2131429614;
        public static int vehicleSearchFragment = 2131429735;
        public static int vehicle_name_textview = 2131429739;
        public static int vehicle_not_found_button = 2131429740;
        public static int year_textfield = 2131429839;

        private id() {}
    }

    public static final class layout {
        public static int list_item_manage_vehicles = 2131624528;
        public static int list_item_vehicle = 2131624487;
        public static int bottom_sheet_change_vehicle = 2131624002;
        public static int activity_add_vehicle2 = 2131623969;
        public static int activity_user_vehicle_list = 2131623999;
        public static int activity_vehicle_picker = 2131624000;
        public static int fragment_confirm_vehicle = 2131624087;
        public static int fragment_confirm_vehicle2 = 2131624088;
        public static int fragment_landing = 2131624091;
        public static int fragment_make_model_trim = 2131624096;
        public static int fragment_request_vehicle = 2131624114;
        public static int fragment_request_vehicle_success = 2131624115;
        public static int fragment_vehicle_search = 2131624124;
        public static int list_item_make_model_trim = 2131624183;
        public static int list_item_user_vehicle = 2131624194;
        public static int list_item_vehicle_search_result = 2131624195;
        public static int list_item_vehicle_subtype = 2131624196;

        private layout() {}
    }

    public static final class navigation {
        public static int add_vehicle2_navigation = 2131886081;
        public static int vehiclemanagement_add_vehicle_navigation = 2131886085;

        private navigation() {}
    }

    public static final class string {
        public static int general_error_network_request = 2132083133;
        public static int vehicle_changed_notice = 2132084710;
        public static int body_landing = 2132082784;
        public static int button_add_this_vehicle = 2132082794;
        public static int button_add_vehicle = 2132082795;
        public static int button_add_vehicle_later = 2132082796;
        public static int button_change_country = 2132082808;
        public static int button_manage_vehicles = 2132082816;
        public static int button_request_vehicle_success_continue = 2132082831;
        public static int button_vehicle_not_found = 2132082844;
        public static int dialog_message_first_vehicle_added = 2132082975;
        public static int dialog_negative_country_changed = 2132082979;
        public static int dialog_neutral_button_first_vehicle_added = 2132082981;
        public static int dialog_positive_button_first_vehicle_added = 2132082982;
        public static int dialog_positive_country_changed = 2132082983;
        public static int dialog_title_first_vehicle_added = 2132082991;
        public static int headline_landing = 2132083166;
        public static int hint_vehicle_search_bar = 2132083197;
        public static int label_country_selection = 2132083235;
        public static int message_dialog_country_changed_confirmation_format = 2132083519;
        public static int request_vehicle_headline = 2132083970;
        public static int request_vehicle_hint_country = 2132083971;
        public static int request_vehicle_hint_make = 2132083972;
        public static int request_vehicle_hint_model = 2132083973;
        public static int request_vehicle_hint_trim = 2132083974;
        public static int request_vehicle_hint_year = 2132083975;
        public static int request_vehicle_submit_button = 2132083976;
        public static int request_vehicle_subtitle = 2132083977;
        public static int request_vehicle_success_headline = 2132083978;
        public static int request_vehicle_success_subtitle = 2132083979;
        public static int title_dialog_country_changed_confirmation_format = 2132084543;
        public static int title_make = 2132084554;
        public static int title_model = 2132084559;
        public static int title_request_vehicle_fragment = 2132084571;
        public static int title_trim = 2132084581;
        public static int title_vehicles = 2132084586;

        private string() {}
    }

    public static final class style {
        public static int ThemeOverlay_PlugShare_SearchView_TransparentToolbar = 2132149366;
        public static int Widget_PlugShare_SearchView_Toolbar = 2132149788;

        private style() {}
    }
}
