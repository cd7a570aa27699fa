package com.quaderix.plugshare.mobile.feature.locationdetail;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int iconSrc = 2130969350;
        public static int labelText = 2130969431;
        public static int autoLinkWebUrl = 2130968660;
        public static int textMaxLines = 2130970149;

        public static int contentPadding = 2130969028;
        public static int contentPaddingBottom = 2130969029;
        public static int contentPaddingEnd = 2130969030;
        public static int contentPaddingStart = 2130969033;
        public static int contentPaddingTop = 2130969034;
        public static int titleText = 2130970201;

        private attr() {
        }
    }

    public static final class color {
        public static int text_white_87_alpha = 2131101607;
        public static int here_now_charging_status_color = 2131100080;
        public static int here_now_charging_waiting_color = 2131100081;
        public static int callout_bg_network_alert = 2131099713;
        public static int callout_bg_restricted = 2131099714;
        public static int callout_bg_under_repair = 2131099715;
        public static int callout_bg_coming_soon = 2131099712;
        public static int callout_bg_user_access = 2131099716;

        private color() {
        }
    }

    public static final class dimen {
        public static int ldv__reportlocation__text_input_layout_height = 2131165450;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int gradient_vertical_black_transparent = 2131231236;
        public static int gradient_vertical_transparent_black = 2131231237;
        public static int bg_ldv_network_logo = 2131230902;
        public static int bg_ldv_sponsor_logo = 2131230903;
        public static int ic_circle_info = 2131231324;
        public static int ic_camera_add_photo = 2131231308;
        public static int no_photo_bg = 2131231515;
        public static int bg_rsai = 2131230911;
        public static int secondary_cta_bg = 2131231655;
        public static int ic_cta_add_photo = 2131231333;
        public static int ic_cta_alert = 2131231334;
        public static int ic_cta_directions = 2131231335;
        public static int ic_cta_edit = 2131231336;
        public static int ic_cta_report = 2131231337;
        public static int ic_cta_share = 2131231338;
        public static int ic_cta_view_nearby = 2131231339;
        public static int ic_mark_location_map_type_normal = 2131231376;
        public static int ic_mark_location_map_type_satellite = 2131231377;
        public static int mark_location_crosshair = 2131231465;
        public static int bg_callout_tag = 2131230897;
        public static int ic_image_black_48dp = 2131231361;
        public static int ldv__here_now_vehicle = 2131231434;
        public static int ldv__photo_placeholder_light = 2131231441;
        public static int ldv__photo_placeholder_dark = 2131231440;
        public static int ldv__page_dot_transparent = 2131231439;
        public static int ldv__page_dot_filled = 2131231438;
        public static int ldv__my_activity_checkin_positive = 2131231437;
        public static int ldv__my_activity_checkin_negative = 2131231436;
        public static int ldv__my_activity_checkin_comment = 2131231435;

        private drawable() {
        }
    }

    public static final class id {
        public static int directions_button = 2131428120;
        public static int plugscore_value_textview = 2131429043;
        public static int review_summary_report_button = 2131429215;
        public static int cta_alert_button = 2131428063;
        public static int check_in_fab = 2131427825;
        public static int hours_section = 2131428361;
        public static int location_sponsor_tag_textview = 2131428545;
        public static int imageview_pill_logo = 2131428401;
        public static int button_message_user = 2131427763;
        public static int pwps_button_container = 2131429133;
        public static int first_ad_banner = 2131428249;
        public static int callout_label_textview = 2131427781;
        public static int reason_textview = 2131429170;
        public static int textview_plugscore = 2131429555;
        public static int photo_gallery_container = 2131428942;
        public static int progress_bar = 2131429115;
        public static int cta_share_button = 2131428067;
        public static int map_type_toggle_button = 2131428596;
        public static int right_indicator = 2131429228;
        public static int textview_location_name = 2131429553;
        public static int cost_section = 2131428045;
        public static int section_container = 2131429325;
        public static int imageview_network_logo = 2131428400;
        public static int parking_details_section = 2131428908;
        public static int location_sponsor_message_textview = 2131428543;
        public static int amenities_section = 2131427606;
        public static int amenities_section_show_more_button = 2131427607;
        public static int amenities_recyclerview = 2131427605;
        public static int thumbnails_container = 2131429556;
        public static int relative_layout_network_logo = 2131429178;
        public static int my_location_button = 2131428702;
        public static int map_type_terrain = 2131428595;
        public static int toolbar = 2131429583;
        public static int logos_top_barrier = 2131428557;
        public static int cta_report_button = 2131428066;
        public static int amenity_textview = 2131427619;
        public static int submit_progress_bar = 2131429479;
        public static int comment_text_input_edit_text = 2131427976;
        public static int submit_button = 2131429478;
        public static int cta_edit_button = 2131428065;
        public static int map_type_satellite = 2131428594;
        public static int amenity_imageview = 2131427614;
        public static int location_sponsor_message_title_textview = 2131428544;
        public static int remaining_photos_count_textview = 2131429180;
        public static int map_fragment = 2131428575;
        public static int reason_radiobutton = 2131429169;
        public static int page_indicator = 2131428891;
        public static int here_now_vehicle_textview = 2131428344;
        public static int reasons_container = 2131429171;
        public static int imageview2 = 2131428398;
        public static int textview_driving_info = 2131429551;
        public static int title_text_view = 2131429566;
        public static int section_show_more_button = 2131429326;
        public static int nav_host_fragment = 2131428719;
        public static int photo_and_details_container = 2131428940;
        public static int message_text_input_edit_text = 2131428644;
        public static int location_distance_textview = 2131428525;
        public static int cta_directions_button = 2131428064;
        public static int cta_view_nearby_button = 2131428068;
        public static int tooltip_container = 2131429588;
        public static int coordinator_layout = 2131428035;
        public static int add_photo_icon_imageview = 2131427566;
        public static int cta_add_photo_button = 2131428062;
        public static int add_first_photo_imageview = 2131427558;
        public static int add_first_photo_container = 2131427557;
        public static int nav_fragment_mark_location = 2131428711;
        public static int nav_fragment_report_location = 2131428712;
        public static int nav_graph_location_detail = 2131428717;
        public static int ldv__navfragment_main = 2131428456;
        public static int ldv__navfragment_viewnearby = 2131428457;
        public static int plugs_section = 2131429035;
        public static int tooltip = 2131429587;
        public static int plugs_recyclerview = 2131429034;
        public static int plug_name_textview = 2131429025;
        public static int plug_outlet_imageview = 2131429027;
        public static int plug_availability_textview = 2131429021;
        public static int plug_chargers_and_kilowatts_textview = 2131429022;
        public static int textview_location_address = 2131429552;
        public static int problem_category_dropdown = 2131429103;
        public static int problem_category_dropdown_container = 2131429104;
        public static int problem_category_title_textview = 2131429105;
        public static int leave_a_comment_button = 2131428458;
        public static int problem_description_title_textview = 2131429107;
        public static int left_indicator = 2131428461;
        public static int nested_scroll_view = 2131428735;
        public static int app_bar_layout = 2131427640;
        public static int hero_section = 2131428345;
        public static int multi_function_detail_container = 2131428692;
        public static int mark_location_ok_button = 2131428601;
        public static int mark_location_toolbar = 2131428602;
        public static int charging_now_button = 2131427821;
        public static int here_now_container = 2131428340;
        public static int here_now_status_textview = 2131428342;
        public static int here_now_time_left_textview = 2131428343;
        public static int imageview_sponsor_logo = 2131428402;
        public static int keypoints_show_more_button = 2131428435;
        public static int plug_networks_textview = 2131429026;
        public static int my_activity_checkin_icon_imageview = 2131428699;
        public static int map_type_toggle_group = 2131428597;
        public static int callouttags_flexboxlayout = 2131427782;
        public static int location_address_textview = 2131428517;
        public static int checkins_container = 2131427838;
        public static int nav_fragment_report_review_summary = 2131428713;
        public static int location_accuracy_no_button = 2131428512;
        public static int charged_successfully_button = 2131427816;
        public static int comment_text_input_layout = 2131427977;
        public static int location_accuracy_container = 2131428510;
        public static int waiting_to_charge_button = 2131429806;
        public static int location_sponsor_message_container = 2131428542;
        public static int review_summary_container = 2131429214;
        public static int keypoints_report_button = 2131428434;
        public static int location_accuracy_prompt_textview = 2131428513;
        public static int horizontal_scroll_view = 2131428359;
        public static int imageview1 = 2131428397;
        public static int button_bookmark = 2131427754;
        public static int location_accuracy_yes_button = 2131428514;
        public static int could_not_charge_button = 2131428046;
        public static int start_gutter_guideline = 2131429413;
        public static int imageview3 = 2131428399;
        public static int end_gutter_guideline = 2131428196;
        public static int direct_check_in_buttons_container = 2131428118;
        public static int direct_check_in_buttons_label = 2131428119;
        public static int primary_check_out_button = 2131429100;
        public static int review_checkin_section_title_textview = 2131429209;
        public static int review_checkin_section_summary_textview = 2131429208;
        public static int primary_cta_section = 2131429101;
        public static int share_feedback_button = 2131429347;
        public static int message_textview = 2131428646;
        public static int my_activity_checkin_comment_textview = 2131428698;
        public static int secondary_cta_section = 2131429324;
        public static int view_my_activity_button = 2131429778;
        public static int location_summary_card = 2131428551;
        public static int view_chargers_button = 2131429769;
        public static int empty_add_photo_icon_imageview = 2131428187;
        public static int location_accuracy_buttons_container = 2131428509;
        public static int description_section = 2131428102;
        public static int details_card = 2131428112;
        public static int empty_photos_view_container = 2131428188;
        public static int keypoints_textview = 2131428436;
        public static int nav_fragment_add_photo_select_source_bottom_sheet = 2131428710;
        public static int multi_function_image_container = 2131428693;
        public static int collapsingToolbarLayout = 2131427878;
        public static int details_card_content_container = 2131428113;
        public static int recent_checkins_container = 2131429172;
        public static int rsai_keypoints_view = 2131429253;
        public static int bottom_sheet_drag_handle_view = 2131427721;
        public static int map_type_normal = 2131428593;
        public static int title_textview = 2131429567;
        public static int action_ldv__to_add_photo_select_source_bottom_sheet = 2131427515;
        public static int action_ldv_to_mark_location = 2131427516;
        public static int action_ldv_to_report_review_summary = 2131427517;
        public static int action_ldv_to_reportlocation = 2131427518;
        public static int action_ldv_to_viewnearby = 2131427519;
        public static int add_first_photo_textview = 2131427559;
        public static int button_container = 2131427755;
        public static int feedback_label_textview = 2131428237;
        public static int here_now_section = 2131428341;
        public static int location_accuracy_map_container = 2131428511;
        public static int location_name_textview = 2131428535;
        public static int mark_location_appbar = 2131428599;
        public static int mark_location_map_fragment = 2131428600;
        public static int message_text_input_layout = 2131428645;
        public static int my_activity_section = 2131428700;
        public static int parking_level_section = 2131428911;
        public static int parking_section = 2131428912;
        public static int pay_with_plugshare_button = 2131428922;
        public static int photo_view = 2131428945;
        public static int plug_header = 2131429024;
        public static int plugscore_container = 2131429038;
        public static int plugscore_description_textview = 2131429039;
        public static int relative_layout_sponsor_logo = 2131429179;
        public static int request_pwps_badge = 2131429194;
        public static int second_ad_banner = 2131429322;
        public static int section_text_textview = 2131429327;
        public static int textview_location_poi_type = 2131429554;
        public static int view_all_button = 2131429766;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_location_detail = 2131623984;
        public static int fragment_location_detail = 2131624094;
        public static int ldv__fragment_mark_location = 2131624139;
        public static int ldv__report_location_fragment = 2131624152;
        public static int ldv__section_location_accuracy = 2131624154;
        public static int ldv__widget_rsai_keypoints = 2131624156;
        public static int ldv__widget_section = 2131624157;
        public static int ldv__widget_cta_button = 2131624155;
        public static int ldv__indicator_horizontal_scroll_view = 2131624142;
        public static int ldv__fragment_report_review_summary = 2131624140;
        public static int ldv__list_item_report_review_summary_reason = 2131624151;
        public static int ldv__list_item_here_now = 2131624149;
        public static int ldv__ldv_section_here_now = 2131624143;
        public static int ldv__ldv_section_photos = 2131624144;
        public static int ldv__ldv_section_recent_checkins = 2131624145;
        public static int ldv__list_item_amenity = 2131624146;
        public static int ldv__list_item_callout = 2131624147;
        public static int ldv__list_item_callout_with_info = 2131624148;
        public static int ldv__list_item_plug = 2131624150;
        public static int ldv__report_location_problem_category_list_item_dropdown = 2131624153;
        public static int ldv__fragment_view_nearby = 2131624141;
        public static int ldv__widget_text_section = 2131624158;

        private layout() {
        }
    }

    public static final class navigation {
        public static int nav_graph_location_detail = 2131886083;

        private navigation() {
        }
    }

    public static final class plurals {
        public static int ldv__charger_count = 2131951622;
        public static int ldv__checkins_count_format = 2131951623;
        public static int ldv__viewnearby__location_card_chargers_format = 2131951624;

        private plurals() {
        }
    }

    public static final class style {
        public static int ldv_advertisement = 2132149797;
        public static int ldv_section = 2132149798;

        private style() {
        }
    }

    public static final class string {
        public static int parking = 2132083704;
        public static int add_first_photo = 2132082744;
        public static int pull_in_parking = 2132083941;
        public static int parking_level = 2132083706;
        public static int pull_through_parking = 2132083942;
        public static int trailer_friendly = 2132084594;
        public static int trailer_parking = 2132084595;
        public static int handicapped_parking = 2132083160;
        public static int garage = 2132083117;
        public static int illuminated_parking = 2132083202;
        public static int ldv__callout_under_network_alert_with_name = 2132083269;
        public static int ldv__callout_under_network_alert_without_name = 2132083270;
        public static int ldv__callout_partially_under_repair = 2132083267;
        public static int ldv__callout_under_repair = 2132083271;
        public static int ldv__callout_restricted = 2132083268;
        public static int ldv__callout_coming_soon = 2132083266;
        public static int ldv__snackbar_checked_in = 2132083323;
        public static int ldv__check_out = 2132083284;
        public static int ldv__chargers__nonnetworked_chargers = 2132083272;
        public static int ldv__chargers__title = 2132083273;
        public static int ldv__check_in_waiting = 2132083283;
        public static int ldv__check_in_charging_now = 2132083276;
        public static int ldv__check_in_charged_successfully = 2132083275;
        public static int ldv__check_in_could_not_charge = 2132083278;
        public static int ldv__cta_add_photo = 2132083285;
        public static int ldv__cta_alert = 2132083286;
        public static int ldv__cta_directions = 2132083287;
        public static int ldv__cta_edit = 2132083288;
        public static int ldv__cta_report = 2132083289;
        public static int ldv__cta_share = 2132083290;
        public static int ldv__cta_view_nearby = 2132083291;
        public static int ldv__direct_check_in_buttons_label = 2132083292;
        public static int ldv__share_title = 2132083322;
        public static int ldv__photos_add_first_photo = 2132083303;
        public static int ldv__remaining_photos_format = 2132083306;
        public static int ldv__check_in_tooltip_title = 2132083281;
        public static int ldv__check_in_tooltip_ldv_zero_checkins_message = 2132083279;
        public static int ldv__check_in_tooltip_user_zero_checkins_message = 2132083282;
        public static int ldv__check_in_tooltip_primary_action = 2132083280;
        public static int ldv__check_in = 2132083274;
        public static int ldv__label_checkins_section = 2132083297;
        public static int ldv__view_all = 2132083327;
        public static int ldv__snackbar_checked_out = 2132083324;
        public static int ldv__review_summary_section_title = 2132083321;
        public static int ldv__report_review_summary_title = 2132083320;
        public static int ldv__report_review_summary_other_hint = 2132083318;
        public static int ldv__report_review_summary_feedback_label = 2132083317;
        public static int ldv__report_review_summary_success = 2132083319;
        public static int ldv__my_activity_title = 2132083302;
        public static int ldv__my_activity_checkin_positive = 2132083301;
        public static int ldv__check_in_comment = 2132083277;
        public static int ldv__my_activity_checkin_negative = 2132083300;
        public static int ldv__my_activity_checkin_comment = 2132083299;
        public static int ldv__success_photo_upload = 2132083326;
        public static int ldv__sponsored_message = 2132083325;
        public static int ldv__report_review_summary_button = 2132083316;
        public static int location_report_type_LOCATION_EXISTS = 2132083351;
        public static int location_report_type_LOCATION_MISSING = 2132083353;
        public static int location_report_type_LOCATION_IS_OPEN = 2132083352;
        public static int location_report_type_LOCATION_OTHER = 2132083355;
        public static int location_report_type_PRICING_INCORRECT = 2132083356;
        public static int location_report_type_LOCATION_NOT_PUBLIC = 2132083354;
        public static int location_report_type_LOCATION_COMING_SOON = 2132083350;
        public static int location_report_type_STATIONS_OUTOFORDER = 2132083357;
        public static int location_report_type_STATIONS_PARTIAL_OUTOFORDER = 2132083358;
        public static int ldv__report_location__title = 2132083309;
        public static int ldv__report_location__hint_message = 2132083307;
        public static int ldv__report_location__submission_success = 2132083308;
        public static int message_user = 2132083527;
        public static int ldv__report_location_problem_category_title = 2132083312;
        public static int ldv__report_location_problem_category_hint = 2132083311;
        public static int ldv__report_location_problem_category_error = 2132083310;
        public static int ldv__report_location_problem_description_required_title = 2132083315;
        public static int ldv__report_location_problem_description_optional_title = 2132083313;
        public static int ldv__report_location_problem_description_required_error = 2132083314;
        public static int location_accuracy_prompt = 2132083344;
        public static int location_accuracy_title = 2132083346;
        public static int location_accuracy_success_prompt = 2132083345;
        public static int location_accuracy_mark_location_title = 2132083343;
        public static int ldv__viewnearby__title = 2132083332;
        public static int ldv__viewnearby_status_under_repair = 2132083335;
        public static int ldv__viewnearby_status_coming_soon = 2132083333;
        public static int ldv__viewnearby_status_restricted = 2132083334;
        public static int ldv__viewnearby__location_card_plug_types_format = 2132083331;
        public static int ldv__viewnearby__location_card_availability_format = 2132083330;
        public static int ldv__view_chargers_button = 2132083328;
        public static int ldv__viewnearby__directions_button = 2132083329;
        public static int ldv__plugs_section_title = 2132083304;
        public static int error_removing_favorite = 2132083051;
        public static int success_adding_favorite = 2132084511;
        public static int error_adding_favorite = 2132083021;
        public static int ldv__learn_more_cta = 2132083298;
        public static int ldv__plugscore_info = 2132083305;
        public static int ldv__here_now_title = 2132083296;
        public static int ldv__here_now_time_remaining_format = 2132083295;
        public static int ldv__here_now_status_waiting = 2132083294;
        public static int ldv__here_now_status_charging = 2132083293;
        public static int view_photo = 2132084624;
        public static int open_247 = 2132083651;
        public static int wheelchair_accessible = 2132084643;
        public static int hours = 2132083200;
        public static int view_full_pricing_details = 2132084622;
        public static int cost = 2132082956;
        public static int description = 2132082966;
        public static int amenities = 2132082758;
        public static int parking_details = 2132083705;
        public static int pay_with_plugshare = 2132083713;
        public static int cost_description_payment_may_require = 2132082958;
        public static int format_plugscore = 2132083101;
        public static int separator_plugscore_checkins = 2132084026;
        public static int format_checkins = 2132083091;
        public static int show_more = 2132084045;
        public static int show_less = 2132084044;
        public static int dialog_request_pwps_title = 2132082990;
        public static int dialog_request_pwps_message = 2132082987;
        public static int dialog_request_pwps_pos_button = 2132082989;
        public static int dialog_request_pwps_neg_button = 2132082988;
        public static int dialog_request_pwps_feedback_message = 2132082986;

        private string() {
        }
    }

    public static final class styleable {
        public static int CallToActionButton_iconSrc;
        public static int CallToActionButton_labelText = 1;

        public static int LocationSectionView_contentPadding;
        public static int LocationSectionView_contentPaddingBottom = 1;
        public static int LocationSectionView_contentPaddingEnd = 2;
        public static int LocationSectionView_contentPaddingStart = 3;
        public static int LocationSectionView_contentPaddingTop = 4;
        public static int LocationSectionView_titleText = 5;

        public static int LocationTextSectionView_autoLinkWebUrl;
        public static int LocationTextSectionView_textMaxLines = 1;

        public static int[] CallToActionButton = new int[]{
                attr.iconSrc,
                attr.labelText
        };

        public static int[] LocationSectionView = new int[]{
                attr.contentPadding,
                attr.contentPaddingBottom,
                attr.contentPaddingEnd,
                attr.contentPaddingStart,
                attr.contentPaddingTop,
                attr.titleText
        };

        public static int[] LocationTextSectionView = new int[]{
                attr.autoLinkWebUrl,
                attr.textMaxLines
        };

        private styleable() {
        }
    }
}
