package com.quaderix.plugshare.mobile.feature.userregistration;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_apple_logo = 2131231279;
        public static int ic_google_logo = 2131231357;

        private drawable() {
        }
    }

    public static final class id {
        public static int apple_sign_in = 2131427641;
        public static int back_arrow = 2131427678;
        public static int close_button = 2131427864;
        public static int code_text_field = 2131427875;
        public static int code_text_input_layout = 2131427876;
        public static int country_picker = 2131428055;
        public static int display_name = 2131428142;
        public static int email = 2131428180;
        public static int email_sign_up = 2131428182;
        public static int email_text_field = 2131428183;
        public static int forgot_password = 2131428265;
        public static int fragment_container = 2131428267;
        public static int google_sign_in = 2131428303;
        public static int heading = 2131428337;
        public static int instructions = 2131428416;
        public static int next_button = 2131428753;
        public static int password = 2131428913;
        public static int password_text_field = 2131428915;
        public static int privacy_policy_and_terms_text_view = 2131429102;
        public static int progress_spinner = 2131429121;
        public static int promo_opt_in_checkbox = 2131429123;
        public static int prompt = 2131429124;
        public static int resend_code_button = 2131429197;
        public static int root = 2131429233;
        public static int scrollView = 2131429271;
        public static int sign_in_button = 2131429362;
        public static int sign_in_fields_container = 2131429363;
        public static int sign_in_or_sign_up = 2131429364;
        public static int sign_up_button = 2131429367;
        public static int submit_button = 2131429478;
        public static int toolbar = 2131429583;
        public static int toolbar_container = 2131429584;
        public static int zip_code = 2131429840;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_confirm_code = 2131623974;
        public static int activity_device_auth_log_in = 2131623978;
        public static int activity_forgot_password = 2131623980;
        public static int activity_sign_in_sign_up = 2131623994;
        public static int fragment_gated_landing = 2131624090;
        public static int fragment_sign_in_landing = 2131624116;
        public static int fragment_user_registration_details = 2131624122;

        private layout() {
        }
    }

    public static final class string {
        public static int body_forgot_password = 2132082783;
        public static int body_reset_password = 2132082786;
        public static int button_create_account = 2132082810;
        public static int button_existing_user_switch_to_sign_in = 2132082812;
        public static int button_forgot_password = 2132082814;
        public static int button_resend_email = 2132082832;
        public static int button_sign_in = 2132082834;
        public static int button_sign_in_apple = 2132082835;
        public static int button_sign_in_google = 2132082836;
        public static int button_sign_up_apple = 2132082837;
        public static int button_sign_up_email = 2132082838;
        public static int button_sign_up_google = 2132082839;
        public static int button_switch_to_sign_up = 2132082843;
        public static int country_label = 2132082959;
        public static int divider_or = 2132082996;
        public static int email_confirmation_required = 2132082998;
        public static int email_confirmed = 2132082999;
        public static int email_mismatch = 2132083001;
        public static int error_email = 2132083035;
        public static int error_name_length = 2132083046;
        public static int error_social_sign_in_requires_chrome = 2132083056;
        public static int gated_bullet_point_1 = 2132083118;
        public static int gated_bullet_point_2 = 2132083119;
        public static int gated_bullet_point_3 = 2132083120;
        public static int gated_registration_privacy_policy_and_terms_format = 2132083121;
        public static int headline_forgot_password = 2132083163;
        public static int headline_gated_landing = 2132083164;
        public static int headline_join_plugshare = 2132083165;
        public static int headline_reset_password = 2132083168;
        public static int headline_sign_in = 2132083169;
        public static int hint_device_auth_code = 2132083179;
        public static int hint_display_name = 2132083180;
        public static int hint_email = 2132083182;
        public static int hint_password = 2132083188;
        public static int hint_post_zip_code = 2132083190;
        public static int hint_verification_code = 2132083198;
        public static int instructions_device_auth_vehicle = 2132083207;
        public static int legacy_auth_user_notice = 2132083338;
        public static int message_dialog_forgot_password_success = 2132083520;
        public static int message_dialog_reset_password_success = 2132083521;
        public static int performing_request = 2132083717;
        public static int privacy_policy = 2132083891;
        public static int prompt_enter_confirmation_code = 2132083939;
        public static int registration_privacy_policy_and_terms_format = 2132083963;
        public static int resend_code = 2132083980;
        public static int resend_code_success_message = 2132083981;
        public static int sign_in_error_general_title = 2132084049;
        public static int sign_in_error_password_policy_format = 2132084050;
        public static int signing_in = 2132084053;
        public static int switch_marketing_opt_in = 2132084515;
        public static int terms_of_use = 2132084526;
        public static int title_confirm_email = 2132084537;
        public static int title_device_auth_vehicle = 2132084542;
        public static int title_dialog_forgot_password_success = 2132084544;

        private string() {
        }
    }
}
