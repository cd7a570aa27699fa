package com.quaderix.plugshare.mobile.feature.profile;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int descriptionText = 2130969093;
        public static int titleText = 2130970201;
    }

    public static final class drawable {
        private drawable() {}

        public static int profile__me_facebook = 2131231622;

        public static int profile__me_ic_add_home_location = 2131231623;

        public static int profile__me_ic_add_public_location = 2131231624;

        public static int profile__me_ic_charge_history = 2131231625;

        public static int profile__me_ic_delete_account = 2131231626;

        public static int profile__me_ic_help = 2131231627;

        public static int profile__me_ic_helpful_reviews_stat = 2131231628;

        public static int profile__me_ic_locations_added_stat = 2131231629;

        public static int profile__me_ic_messages = 2131231630;

        public static int profile__me_ic_notifications_alerts = 2131231631;

        public static int profile__me_ic_payment_method = 2131231632;

        public static int profile__me_ic_photos_added_stat = 2131231633;

        public static int profile__me_ic_sign_out = 2131231634;

        public static int profile__me_ic_update_profile = 2131231635;

        public static int profile__me_ic_vehicle_login = 2131231636;

        public static int profile__me_instagram = 2131231637;

        public static int profile__me_plugshare_logo_header = 2131231638;

        public static int profile__me_twitter_x = 2131231639;
    }

    public static final class id {
        private id() {}

        public static int card_view = 2131427803;

        public static int content_container = 2131428019;

        public static int copyright_textview = 2131428037;

        public static int count_textview = 2131428048;

        public static int description_textview = 2131428103;

        public static int destination_title = 2131428110;

        public static int email_textview = 2131428185;

        public static int enable_notifications_button = 2131428193;

        public static int group_title_textview = 2131428324;

        public static int icon = 2131428373;

        public static int location_alerts_container = 2131428518;

        public static int member_since_textview = 2131428636;

        public static int message_user_textview = 2131428649;

        public static int my_activity_button = 2131428697;

        public static int notification_permission_denied_container = 2131428771;

        public static int notification_preferences_container = 2131428772;

        public static int profile_card_contents = 2131429110;

        public static int profile_end_margin = 2131429111;

        public static int profile_imageview = 2131429113;

        public static int progress_indicator_container = 2131429120;

        public static int progress_spinner_container = 2131429122;

        public static int recycler_view = 2131429176;

        public static int scrollview = 2131429276;

        public static int section_container = 2131429325;

        public static int sign_in_sign_up_textview = 2131429365;

        public static int signed_in_header = 2131429369;

        public static int signed_in_header_stub = 2131429370;

        public static int signed_out_header = 2131429371;

        public static int signed_out_header_stub = 2131429372;

        public static int station_count_textview = 2131429425;

        public static int stats_checkins_added_container = 2131429439;

        public static int stats_checkins_label = 2131429440;

        public static int stats_checkins_value_textview = 2131429441;

        public static int stats_container = 2131429442;

        public static int stats_divider = 2131429443;

        public static int stats_helpful_reviews_label = 2131429444;

        public static int stats_helpful_reviews_value_textview = 2131429445;

        public static int stats_locations_added_label = 2131429446;

        public static int stats_locations_added_value_textview = 2131429447;

        public static int stats_photos_added_label = 2131429448;

        public static int stats_photos_added_value_textview = 2131429449;

        public static int stats_progress_indicator_container = 2131429450;

        public static int stats_updated_at_textview = 2131429451;

        public static int subscribe_button = 2131429480;

        public static int title_textview = 2131429567;

        public static int toolbar = 2131429583;

        public static int toolbar_container = 2131429584;

        public static int update_profile_button = 2131429708;

        public static int user_name_textview = 2131429716;

        public static int vehicle_textview = 2131429741;

        public static int version_textview = 2131429759;
    }

    public static final class layout {
        private layout() {}

        public static int profile__activity_notifications_alerts = 2131624371;

        public static int profile__activity_other_user = 2131624372;

        public static int profile__fragment_me = 2131624373;

        public static int profile__me_list_item_destination = 2131624374;

        public static int profile__me_list_item_group_title = 2131624375;

        public static int profile__me_list_item_signed_in_header = 2131624376;

        public static int profile__me_list_item_signed_out_header = 2131624377;

        public static int profile__me_list_item_statistic = 2131624378;

        public static int profile__me_list_item_subscription_cta = 2131624379;

        public static int profile__notification_widget_notification_section = 2131624380;
    }

    public static final class string {
        private string() {}

        public static int button_enable_notifications = 2132082811;

        public static int description_location_alerts = 2132082967;

        public static int label_other_user_helpful_reviews = 2132083243;

        public static int label_notifications_turned_off = 2132083242;

        public static int member_since_format = 2132083514;

        public static int message_user = 2132083527;

        public static int profile__me_button_add_vehicle = 2132083892;

        public static int profile__me_button_view_profile = 2132083893;

        public static int profile__me_copyright_format = 2132083894;

        public static int profile__me_delete_account_confirmation = 2132083895;

        public static int profile__me_delete_account_progress_message = 2132083896;

        public static int profile__me_format_stats_last_updated_at = 2132083897;

        public static int profile__me_group_title_community = 2132083898;

        public static int profile__me_group_title_your_stats = 2132083899;

        public static int profile__me_group_title_your_stuff = 2132083900;

        public static int profile__me_header_text_join_plugshare = 2132083901;

        public static int profile__me_header_text_sign_in_sign_up = 2132083902;

        public static int profile__me_stats_checkins_label = 2132083903;

        public static int profile__me_stats_helpful_reviews_label = 2132083904;

        public static int profile__me_stats_locations_added_label = 2132083905;

        public static int profile__me_stats_my_activity_button = 2132083906;

        public static int profile__me_stats_photos_added_label = 2132083907;

        public static int profile__me_subscribe_to_plugshare = 2132083908;

        public static int profile__me_title_activity_feed = 2132083909;

        public static int profile__me_title_add_home_location = 2132083910;

        public static int profile__me_title_add_public_location = 2132083911;

        public static int profile__me_title_charge_history = 2132083912;

        public static int profile__me_title_checkin_30d_stats = 2132083913;

        public static int profile__me_title_checkin_total_stats = 2132083914;

        public static int profile__me_title_debug_menu = 2132083915;

        public static int profile__me_title_delete_account = 2132083916;

        public static int profile__me_title_edit_home_location = 2132083917;

        public static int profile__me_title_faq = 2132083918;

        public static int profile__me_title_get_help = 2132083919;

        public static int profile__me_title_leaderboards = 2132083920;

        public static int profile__me_title_locations_added_stats = 2132083921;

        public static int profile__me_title_manage_subscriptions = 2132083922;

        public static int profile__me_title_messages = 2132083923;

        public static int profile__me_title_my_activity = 2132083924;

        public static int profile__me_title_notifications_alerts = 2132083925;

        public static int profile__me_title_open_source_licenses = 2132083926;

        public static int profile__me_title_payment_method = 2132083927;

        public static int profile__me_title_photos_added_stats = 2132083928;

        public static int profile__me_title_plugshare_for_business = 2132083929;

        public static int profile__me_title_privacy_policy = 2132083930;

        public static int profile__me_title_rate_app = 2132083931;

        public static int profile__me_title_settings = 2132083932;

        public static int profile__me_title_sign_out = 2132083933;

        public static int profile__me_title_terms_of_use = 2132083934;

        public static int profile__me_title_vehicle_login = 2132083935;

        public static int profile__me_total_stations_format = 2132083936;

        public static int title_location_alerts = 2132084549;

        public static int title_notification_alerts = 2132084566;

        public static int title_other_user = 2132084567;

        public static int within_distance_format = 2132084644;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] NotificationSection = {
            2130969093, 2130970201
        };

        public static int NotificationSection_descriptionText = 0;

        public static int NotificationSection_titleText = 1;
    }
}
