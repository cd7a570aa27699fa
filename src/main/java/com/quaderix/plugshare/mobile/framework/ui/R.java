package com.quaderix.plugshare.mobile.framework.ui;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static int enter_from_right = 0x7f01001c;
        public static int exit_to_left = 0x7f01001d;
    }
    public static final class attr {
        private attr() {}
        public static int ad_label_close_button_margins = 2130968623;
        public static int ad_network = 2130968624;
        public static int ad_unit = 2130968625;
        public static int absent_visibility = 2130968578;
        public static int contentDescription = 2130969020;
        public static int messageText = 2130969640;
        public static int placeholder_height = 2130969772;
        public static int plug_score = 2130969822;
        public static int showMoreButtonStyle = 2130969939;
        public static int show_placeholder = 2130969945;
        public static int titleText = 2130970201;
        public static int chipChoiceStyle = 2130968869;
    }
    public static final class color {
        private color() {}
        public static int card_stroke = 2131099721;
        public static int card_stroke_color = 2131099722;
        public static int color_edit_text = 2131099732;
        public static int bg_chip_choice = 2131099692;
        public static int chip_choice_stroke_color = 2131099728;
        public static int text_white_60_alpha = 2131101606;
        public static int text_white_87_alpha = 2131101607;
    }
    public static final class dimen {
        private dimen() {}
        public static int elevation_1 = 2131165377;
        public static int elevation_2 = 2131165378;
        public static int elevation_3 = 2131165379;
        public static int elevation_4 = 2131165380;
        public static int elevation_5 = 2131165381;
        public static int keyline_1 = 2131165448;
        public static int keyline_2 = 2131165449;
        public static int text_spacing_normal = 2131166662;
        public static int photo_spacing = 2131166452;
        public static int element_spacing_normal = 2131165376;
        public static int fab_margin = 2131165384;
        public static int fab_translationY = 2131165385;
        public static int mob_bottomsheet_corner_radius = 2131166111;
    }
    public static final class drawable {
        private drawable() {}
        public static int bg_color_card_stroke = 2131230901;
        public static int bg_sponsored_tag = 2131230912;
        public static int bg_tooltip_rich = 2131230913;
        public static int ic_baseline_close_24 = 2131231288;
        public static int ic_close_button_24dp = 2131231328;
        public static int ic_close_circle_button_24dp = 2131231329;
        public static int ic_arrow_forward_24_mb700 = 2131231283;
        public static int ic_direction_black_24dp = 2131231343;
        public static int baseline_check_circle_24 = 2131230889;
        public static int ic_reaction_helpful_vector = 2131231418;
        public static int sl_reaction_helpful = 2131231657;
        public static int ic_my_location = 2131231387;
        public static int ic_amenity_wifi = 2131231278;
        public static int ic_quick_trip = 2131231417;
        public static int ic_amenity_camping = 2131231267;
        public static int ic_delete = 2131231340;
        public static int ic_amenity_shopping = 2131231276;
        public static int ic_expand_more_24_mb700 = 2131231354;
        public static int ic_amenity_ev_parking = 2131231269;
        public static int ic_amenity_valet = 2131231277;
        public static int ic_amenity_dining = 2131231268;
        public static int profile_photo_default = 2131231640;
        public static int ic_search_24dp = 2131231421;
        public static int bg_rounded_gray = 2131230909;
        public static int ic_amenity_lodging = 2131231273;
        public static int bg_location_sponsor_gradient = 2131230904;
        public static int ic_map_layers = 2131231375;
        public static int ic_amenity_free_charging = 2131231270;
        public static int bg_plugscore_green = 2131230907;
        public static int ic_amenity_restroom = 2131231275;
        public static int ic_expand_less_24_mb700 = 2131231352;
        public static int ic_amenity_park = 2131231274;
        public static int ic_amenity_grocery = 2131231271;
        public static int bg_plugscore_gray = 2131230906;
        public static int bg_checkin_network_response = 2131230900;
        public static int round_arrow_forward_24 = 2131231653;
        public static int ic_amenity_hiking = 2131231272;
    }
    public static final class id {
        private id() {}
        public static int ASCENDEUM = 2131427331;
        public static int LDV_INLINE = 2131427363;
        public static int LDV_REC = 2131427364;
        public static int ad_container = 2131427552;
        public static int ad_label_textview = 2131427553;
        public static int advertisement_placeholder = 2131427579;
        public static int advertisement_template = 2131427580;
        public static int checkin_type_imageview = 2131427835;
        public static int location_constraint_layout = 2131428523;
        public static int location_distance_textview = 2131428525;
        public static int location_name_textview = 2131428535;
        public static int location_cpo_logo_imageview = 2131428524;
        public static int location_plugscore_view = 2131428538;
        public static int location_availability_textview = 2131428520;
        public static int location_top_gutter_guideline = 2131428553;
        public static int location_start_gutter_guideline = 2131428546;
        public static int location_end_gutter_guideline = 2131428526;
        public static int location_plug_types_textview = 2131428537;
        public static int location_availability_and_plugscore_container = 2131428519;
        public static int location_close_button = 2131428522;
        public static int location_sponsor_tag_textview = 2131428545;
        public static int TRIP_LIST_TOP = 2131427412;
        public static int MAP_TOP = 2131427372;
        public static int gone = 2131428296;
        public static int spinner = 2131429394;
        public static int location_statuses_textview = 2131428550;
        public static int advertisement = 2131427578;
        public static int location_sponsor_logo_imageview = 2131428541;
        public static int location_card_top_block_container = 2131428521;
        public static int text_view = 2131429540;
        public static int invisible = 2131428418;
        public static int content = 2131428017;
        public static int progress_bar = 2131429115;
        public static int GOOGLE = 2131427351;
        public static int ad_close_button = 2131427551;
        public static int add_location_textview = 2131427560;
        public static int app_bar_layout = 2131427640;
        public static int availability_textview = 2131427674;
        public static int camera_button = 2131427783;
        public static int checkin_comment_textview = 2131427828;
        public static int date_textview = 2131428090;
        public static int edit_text = 2131428176;
        public static int gallery_button = 2131428275;
        public static int location_sign_in_textview = 2131428540;
        public static int message = 2131428640;
        public static int name_textview = 2131428706;
        public static int negative_answers_label_textview = 2131428733;
        public static int negative_answers_values_textview = 2131428734;
        public static int network_response_container = 2131428739;
        public static int network_response_message_textview = 2131428740;
        public static int network_response_title_textview = 2131428741;
        public static int plug_details_textview = 2131429023;
        public static int plugscore_textview = 2131429042;
        public static int positive_answers_label_textview = 2131429076;
        public static int positive_answers_values_textview = 2131429077;
        public static int pricing_answers_label_textview = 2131429095;
        public static int pricing_answers_values_textview = 2131429096;
        public static int primary_button = 2131429099;
        public static int progress_spinner = 2131429121;
        public static int reaction_helpful_checkbox = 2131429168;
        public static int recycler_view = 2131429176;
        public static int root_container = 2131429235;
        public static int selected_icon = 2131429339;
        public static int station_info_container = 2131429429;
        public static int station_name_textview = 2131429431;
        public static int subhead_textview = 2131429474;
        public static int supporting_text_textview = 2131429491;
        public static int toolbar = 2131429583;
        public static int toolbar_container = 2131429584;
        public static int top_ad_close_button = 2131429594;
        public static int top_ad_label_textview = 2131429595;
        public static int username_textview = 2131429720;
        public static int vehicle_name_textview = 2131429739;
        public static int webview = 2131429815;
    }
    public static final class layout {
        private layout() {}
        public static int activity_web_page = 2131624001;
        public static int list_item_adaptive_ad = 2131624169;
        public static int tooltip_rich = 2131624443;
        public static int bottom_sheet_photo_source = 2131624016;
        public static int widget_location_plug_score = 2131624454;
        public static int list_item_location_plug_summary = 2131624182;
        public static int widget_location_summary_card = 2131624455;
        public static int list_item_country = 2131624175;
        public static int widget_ad_banner = 2131624453;
        public static int fragment_country_picker = 2131624089;
        public static int fragment_web_page = 2131624125;
        public static int dialog_long_text_entry = 2131624070;
        public static int dialog_progress_message = 2131624071;
        public static int dialog_spinner = 2131624073;
        public static int list_item_checkin_2023 = 2131624173;
        public static int list_item_checkin_structured_questions = 2131624174;
        public static int toolbar_actionbar = 2131624442;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2132082763;
        public static int title_default_private_location = 2132084539;
        public static int log_in_reason_prefix = 2132083362;
        public static int notification_channel_group_name_misc = 2132083631;
        public static int notification_channel_name_charging_session_changes = 2132083632;
        public static int notification_channel_desc_charging_session_changes = 2132083626;
        public static int notification_channel_desc_charging_status = 2132083627;
        public static int notification_channel_group_name_charging = 2132083629;
        public static int notification_channel_name_feedback = 2132083634;
        public static int notification_channel_name_messages = 2132083637;
        public static int notification_channel_desc_feedback = 2132083628;
        public static int notification_channel_name_charging_status = 2132083633;
        public static int notification_channel_group_name_general = 2132083630;
        public static int notification_channel_name_marketing = 2132083636;
        public static int notification_channel_name_location_alerts = 2132083635;
        public static int location_settings_unrecoverable = 2132083359;
        public static int general_save = 2132083141;
        public static int general_continue = 2132083126;
        public static int general_no = 2132083136;
        public static int general_edit = 2132083131;
        public static int button_share_feedback = 2132082833;
        public static int general_cancel = 2132083124;
        public static int send_message_to_user = 2132084024;
        public static int dialog_message_whats_new = 2132082978;
        public static int general_delete = 2132083128;
        public static int title_select_country = 2132084574;
        public static int filters = 2132083087;
        public static int amenities = 2132082758;
        public static int error_google_play_services = 2132083037;
        public static int dialog_title_whats_new = 2132082993;
        public static int general_close = 2132083125;
        public static int general_loading = 2132083134;
        public static int photo_upload_error = 2132083722;
        public static int photo_source_camera = 2132083720;
        public static int notice_messaging_disabled = 2132083625;
        public static int photo_source_gallery = 2132083721;
        public static int photo_decode_error = 2132083719;
        public static int title_private_location_suffix_format = 2132084570;
        public static int common__location_outlet_availability = 2132082922;
        public static int general_updating = 2132083146;
        public static int reason_format_view_home_stations = 2132083961;
        public static int label_duration = 2132083236;
        public static int general_retry = 2132083140;
        public static int title_survey = 2132084578;
        public static int pricing_answers_label = 2132083890;
        public static int negative_answers_label = 2132083610;
        public static int reaction_helpful_cta = 2132083960;
        public static int asset_statements = 2132082766;
        public static int common__map__map_type_normal = 2132082923;
        public static int common__map__map_type_satellite = 2132082924;
        public static int common__map__map_type_terrain = 2132082925;
        public static int general_ok = 2132083137;
        public static int kw_range_format = 2132083230;
        public static int current_location = 2132082960;
        public static int kw_format = 2132083229;
        public static int last_seen_prefix_format = 2132083264;
        public static int label_sponsored = 2132083253;
        public static int general_refresh = 2132083138;
        public static int general_undo = 2132083145;
        public static int general_skip = 2132083143;
        public static int general_deleted = 2132083129;
        public static int label_plugscore = 2132083248;
        public static int label_ad = 2132083231;
        public static int common__location_distance = 2132082921;
        public static int general_copy = 2132083127;
        public static int general_error = 2132083132;
        public static int general_removing = 2132083139;
        public static int general_share = 2132083142;
        public static int general_view_more = 2132083147;
        public static int general_yes = 2132083148;
        public static int positive_answers_label = 2132083862;
    }
    public static final class plurals {
        private plurals() {}
        public static int reaction_helpful_description = 2131951632;
        public static int common__location_outlet_plugs = 2131951616;
    }
    public static final class style {
        private style() {}
        public static int Theme_PlugShare = 2132149235;
        public static int Theme_PlugShare_Transparent = 2132149239;
        public static int Theme_PlugShare_Base = 2132149236;
        public static int TextInputLayoutCursorStyle = 2132149125;
        public static int TextInputLayoutStyle = 2132149126;
        public static int BottomSheetDialog = 2132148526;
        public static int BottomSheetDialog_Base = 2132148527;
        public static int Widget_MaterialComponents_BottomSheet_DragHandle = 2132149680;
        public static int ShapeAppearance_App_LargeComponent_Rounded = 2132148804;
        public static int RoundedModalBottomSheet = 2132148784;
        public static int Widget_PlugShare_Chip_Choice = 2132149787;
        public static int ShapeAppearance_PlugShare_Chip_Choice = 2132148884;
        public static int RoundedBottomSheetDialogTheme = 2132148782;
        public static int ThemeOverlay_PlugShare_Chip_Choice = 2132149363;
        public static int RoundedCornerBottomSheet = 2132148783;
        public static int roundShapeableImageView = 2132149801;
        public static int ThemeOverlay_PlugShare_Toolbar_Surface = 2132149367;
    }
    public static final class styleable {
        private styleable() {}
        public static int[] RichTooltip = { 2130969640, 2130970201 };
        public static int[] AdvertisementBanner = { 2130968623, 2130968624, 2130968625, 2130969772, 2130969945 };
        public static int RichTooltip_messageText = 0;
        public static int RichTooltip_titleText = 1;
        public static int PlugScoreView_absent_visibility = 0;
        public static int PlugScoreView_plug_score = 1;
        public static int AdvertisementBanner_ad_label_close_button_margins = 0;
        public static int AdvertisementBanner_ad_network = 1;
        public static int AdvertisementBanner_ad_unit = 2;
        public static int AdvertisementBanner_placeholder_height = 3;
        public static int SwitchPreferenceAccessibility_contentDescription = 0;
        public static int AdvertisementBanner_show_placeholder = 4;
        public static int[] PlugScoreView = { 2130968578, 2130969822 };
        public static int[] SwitchPreferenceAccessibility = { 2130969020 };
    }
}
