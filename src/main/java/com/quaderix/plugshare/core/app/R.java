package com.quaderix.plugshare.core.app;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.XmlRes;

public final class R {
    private R() {

    }

    public static final class drawable {

        @DrawableRes
        public static int bg_blue_gradient = 2131230895;

        @DrawableRes
        public static int blue_house = 2131230914;

        @DrawableRes
        public static int blue_house_selected = 2131230915;

        @DrawableRes
        public static int brown_pump = 2131230916;

        @DrawableRes
        public static int brown_pump_selected = 2131230917;

        @DrawableRes
        public static int brown_wrench = 2131230918;

        @DrawableRes
        public static int brown_wrench_selected = 2131230919;

        @DrawableRes
        public static int google_on_white = 2131231230;

        @DrawableRes
        public static int green_pump = 2131231238;

        @DrawableRes
        public static int green_pump_selected = 2131231239;

        @DrawableRes
        public static int green_wrench = 2131231240;

        @DrawableRes
        public static int green_wrench_selected = 2131231241;

        @DrawableRes
        public static int grey_pump = 2131231242;

        @DrawableRes
        public static int grey_pump_selected = 2131231243;

        @DrawableRes
        public static int grey_wrench = 2131231244;

        @DrawableRes
        public static int grey_wrench_selected = 2131231245;

        @DrawableRes
        public static int ic_arrow_back_black_24dp = 2131231281;

        @DrawableRes
        public static int ic_baseline_add_to_home_screen_24 = 2131231285;

        @DrawableRes
        public static int ic_baseline_bookmark_24 = 2131231286;

        @DrawableRes
        public static int ic_baseline_bookmark_border_24 = 2131231287;

        @DrawableRes
        public static int ic_baseline_drive_eta_24 = 2131231289;

        @DrawableRes
        public static int ic_baseline_error_outline_24 = 2131231291;

        @DrawableRes
        public static int ic_baseline_navigation = 2131231292;

        @DrawableRes
        public static int ic_baseline_near_me_24 = 2131231293;

        @DrawableRes
        public static int ic_baseline_search = 2131231297;

        @DrawableRes
        public static int ic_baseline_settings_24 = 2131231298;

        @DrawableRes
        public static int ic_bookmark_selected = 2131231299;

        @DrawableRes
        public static int ic_bookmark_unselected = 2131231300;

        @DrawableRes
        public static int ic_checkin_charging_now = 2131231310;

        @DrawableRes
        public static int ic_checkin_comment = 2131231311;

        @DrawableRes
        public static int ic_checkin_neg = 2131231312;

        @DrawableRes
        public static int ic_checkin_negative = 2131231314;

        @DrawableRes
        public static int ic_checkin_pos = 2131231315;

        @DrawableRes
        public static int ic_checkin_positive = 2131231316;

        @DrawableRes
        public static int ic_checkin_tip = 2131231319;

        @DrawableRes
        public static int ic_checkin_waiting = 2131231321;

        @DrawableRes
        public static int ic_credit_card_black_24dp = 2131231332;

        @DrawableRes
        public static int orange_pump = 2131231533;

        @DrawableRes
        public static int orange_pump_selected = 2131231534;

        @DrawableRes
        public static int orange_wrench = 2131231535;

        @DrawableRes
        public static int orange_wrench_selected = 2131231536;

        @DrawableRes
        public static int outlet_ccs2 = 2131231562;

        @DrawableRes
        public static int outlet_chademo = 2131231563;

        @DrawableRes
        public static int outlet_commando = 2131231564;

        @DrawableRes
        public static int outlet_euro_plug = 2131231565;

        @DrawableRes
        public static int outlet_gbt2 = 2131231566;

        @DrawableRes
        public static int outlet_j1772 = 2131231567;

        @DrawableRes
        public static int outlet_leccs = 2131231568;

        @DrawableRes
        public static int outlet_mennekes = 2131231569;

        @DrawableRes
        public static int outlet_nema_14_50 = 2131231570;

        @DrawableRes
        public static int outlet_nema_5_20r = 2131231571;

        @DrawableRes
        public static int outlet_nema_tt_30 = 2131231572;

        @DrawableRes
        public static int outlet_sae_combo = 2131231573;

        @DrawableRes
        public static int outlet_tesla = 2131231574;

        @DrawableRes
        public static int outlet_tesla_roadster = 2131231575;

        @DrawableRes
        public static int outlet_three_phase_eu = 2131231576;

        @DrawableRes
        public static int outlet_three_phase_oceania = 2131231577;

        @DrawableRes
        public static int outlet_type_3 = 2131231578;

        @DrawableRes
        public static int outlet_type_3a = 2131231579;

        @DrawableRes
        public static int outlet_type_6 = 2131231580;

        @DrawableRes
        public static int outlet_type_g = 2131231581;

        @DrawableRes
        public static int outlet_type_i = 2131231582;

        @DrawableRes
        public static int plugshare_logo = 2131231604;

        private drawable() {

        }
    }

    public static final class string {
        @StringRes
        public static int anonymous_user_name = 2132082762;

        @StringRes
        public static int content_description_navigate_up = 2132082951;

        @StringRes
        public static int current_location = 2132082960;

        @StringRes
        public static int device_location_disabled_message = 2132082971;

        @StringRes
        public static int error_code_expired = 2132083024;

        @StringRes
        public static int error_code_mismatch = 2132083025;

        @StringRes
        public static int error_invalid_username_password = 2132083039;

        @StringRes
        public static int error_reset_password_required = 2132083052;

        @StringRes
        public static int error_social_sign_in_email_exists = 2132083055;

        @StringRes
        public static int error_tap_retry = 2132083060;

        @StringRes
        public static int error_too_many_attempts = 2132083061;

        @StringRes
        public static int error_user_already_exists = 2132083062;

        @StringRes
        public static int general_done = 2132083130;

        @StringRes
        public static int general_error = 2132083132;

        @StringRes
        public static int general_error_network_request = 2132083133;

        @StringRes
        public static int general_loading = 2132083134;

        @StringRes
        public static int general_next = 2132083135;

        @StringRes
        public static int general_ok = 2132083137;

        @StringRes
        public static int general_submit = 2132083144;

        @StringRes
        public static int pref_key_distance_units = 2132083872;

        @StringRes
        public static int pref_key_override_detected_distance_unit = 2132083873;

        @StringRes
        public static int search = 2132084005;

        @StringRes
        public static int shortcutShortLabel_feature_bookmarks = 2132084041;

        @StringRes
        public static int shortcutShortLabel_feature_map = 2132084042;

        @StringRes
        public static int shortcutShortLabel_feature_trips = 2132084043;

        @StringRes
        public static int title_privacy_policy = 2132084569;

        @StringRes
        public static int title_terms_of_use = 2132084580;

        private string() {

        }
    }

    public static final class color {
        @ColorRes
        public static int activating_orange = 2131099678;

        @ColorRes
        public static int aqua = 2131099681;

        @ColorRes
        public static int background_grey = 2131099687;

        @ColorRes
        public static int black = 2131099693;

        @ColorRes
        public static int blue = 2131099695;

        @ColorRes
        public static int charging_green = 2131099727;

        @ColorRes
        public static int color_edit_text_box_stroke = 2131099733;

        @ColorRes
        public static int color_error = 2131099734;

        @ColorRes
        public static int completed_blue = 2131099779;

        @ColorRes
        public static int divider_dark_grey = 2131099826;

        @ColorRes
        public static int divider_grey = 2131099827;

        @ColorRes
        public static int fuchsia = 2131099832;

        @ColorRes
        public static int gray = 2131100074;

        @ColorRes
        public static int green = 2131100075;

        @ColorRes
        public static int jit_plug_available = 2131100085;

        @ColorRes
        public static int jit_plug_unavailable = 2131100086;

        @ColorRes
        public static int lightgray = 2131100090;

        @ColorRes
        public static int lime = 2131100091;

        @ColorRes
        public static int map_marker_available = 2131100698;

        @ColorRes
        public static int map_marker_available_alt = 2131100699;

        @ColorRes
        public static int map_marker_busy = 2131100700;

        @ColorRes
        public static int map_marker_busy_alt = 2131100701;

        @ColorRes
        public static int map_marker_inner_outline_alt = 2131100702;

        @ColorRes
        public static int map_marker_no_data = 2131100703;

        @ColorRes
        public static int map_marker_pin_fill = 2131100704;

        @ColorRes
        public static int map_marker_pin_fill_alt = 2131100705;

        @ColorRes
        public static int map_marker_under_repair = 2131100706;

        @ColorRes
        public static int maroon = 2131100707;

        @ColorRes
        public static int material_black = 2131100708;

        @ColorRes
        public static int material_blue_700 = 2131100709;

        @ColorRes
        public static int material_blue_900 = 2131100710;

        @ColorRes
        public static int material_gray_100 = 2131100791;

        @ColorRes
        public static int material_gray_200 = 2131100792;

        @ColorRes
        public static int material_gray_300 = 2131100793;

        @ColorRes
        public static int material_gray_500 = 2131100794;

        @ColorRes
        public static int material_gray_600 = 2131100795;

        @ColorRes
        public static int material_gray_700 = 2131100796;

        @ColorRes
        public static int material_gray_900 = 2131100797;

        @ColorRes
        public static int material_light_blue_50 = 2131100809;

        @ColorRes
        public static int navy = 2131101079;

        @ColorRes
        public static int old_plugscore_green = 2131101083;

        @ColorRes
        public static int olive = 2131101084;

        @ColorRes
        public static int plugscore_gray = 2131101139;

        @ColorRes
        public static int plugscore_green = 2131101140;

        @ColorRes
        public static int plugshare_accent_blue = 2131101141;

        @ColorRes
        public static int plugshare_accent_dark_orange = 2131101142;

        @ColorRes
        public static int plugshare_accent_light_orange = 2131101143;

        @ColorRes
        public static int plugshare_accent_orange = 2131101144;

        @ColorRes
        public static int plugshare_blue = 2131101145;

        @ColorRes
        public static int plugshare_dark_blue = 2131101146;

        @ColorRes
        public static int plugshare_light_blue = 2131101147;

        @ColorRes
        public static int purple = 2131101165;

        @ColorRes
        public static int red = 2131101513;

        @ColorRes
        public static int restricted_red = 2131101515;

        @ColorRes
        public static int silver = 2131101522;

        @ColorRes
        public static int slider_track_inactive = 2131101523;

        @ColorRes
        public static int teal = 2131101604;

        @ColorRes
        public static int white = 2131101653;

        @ColorRes
        public static int yellow = 2131101655;

        private color() {

        }
    }

    public static final class array {
        @ArrayRes
        public static int bookmarks_synonyms = 2130903043;

        @ArrayRes
        public static int map_synonyms = 2130903052;

        @ArrayRes
        public static int pref_distance_units_entries = 2130903054;

        @ArrayRes
        public static int pref_distance_units_entry_values = 2130903055;

        @ArrayRes
        public static int trips_synonyms = 2130903057;

        private array() {

        }
    }

    public static final class xml {

        @XmlRes
        public static int shortcuts = 2132344848;

        private xml() {

        }
    }

}
