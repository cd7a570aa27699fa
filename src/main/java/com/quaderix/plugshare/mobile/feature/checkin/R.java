package com.quaderix.plugshare.mobile.feature.checkin;

public final class R {

	private R() {
	}

	public static final class array {

		private array() {
		}

		public static int duration_labels_array = 2130903049;
		public static int duration_values_minutes_array = 2130903050;
		public static int non_station_choices_array = 2130903053;
	}

	public static final class drawable {

		private drawable() {
		}

		public static int ic_comment = 2131231330;
		public static int ic_delete = 2131231340;
		public static int ic_duration = 2131231345;
		public static int ic_edit = 2131231346;
		public static int ic_ev_station = 2131231349;
		public static int ic_max_power = 2131231378;
		public static int ic_message_user = 2131231379;
		public static int ic_plug = 2131231393;
		public static int ic_problem = 2131231394;
		public static int placeholder_avatar = 2131231595;
	}

	public static final class id {

		private id() {
		}

		public static int answer_edittext = 2131427636;
		public static int answers_container = 2131427637;
		public static int avatar_imageview = 2131427676;
		public static int charged_successfully_container = 2131427817;
		public static int charging_now_container = 2131427822;
		public static int checkin_comment_textview = 2131427828;
		public static int checkin_date_textview = 2131427830;
		public static int checkin_type_image = 2131427834;
		public static int checkin_type_imageview = 2131427835;
		public static int checkin_type_textview = 2131427836;
		public static int comment_container = 2131427974;
		public static int comment_edittext = 2131427975;
		public static int connector_name_power_level_textview = 2131427995;
		public static int could_not_charge_container = 2131428047;
		public static int delete = 2131428096;
		public static int divider = 2131428145;
		public static int duration_container = 2131428165;
		public static int duration_dropdown = 2131428166;
		public static int edit = 2131428172;
		public static int end_gutter_guideline = 2131428196;
		public static int form_container = 2131428266;
		public static int fragment_container = 2131428267;
		public static int max_kilowatts_container = 2131428631;
		public static int max_kilowatts_edittext = 2131428632;
		public static int max_kilowatts_textfield = 2131428633;
		public static int message_user_button = 2131428648;
		public static int negative_answers_label_textview = 2131428733;
		public static int negative_answers_values_textview = 2131428734;
		public static int network_response_container = 2131428739;
		public static int network_response_message_textview = 2131428740;
		public static int network_response_title_textview = 2131428741;
		public static int plug_used_container = 2131429031;
		public static int plug_used_dropdown = 2131429032;
		public static int plug_used_textfield = 2131429033;
		public static int positive_answers_label_textview = 2131429076;
		public static int positive_answers_values_textview = 2131429077;
		public static int pricing_answers_label_textview = 2131429095;
		public static int pricing_answers_values_textview = 2131429096;
		public static int problem_container = 2131429106;
		public static int problem_dropdown = 2131429108;
		public static int progress_bar_container = 2131429116;
		public static int progress_indicator_container = 2131429120;
		public static int question_textview = 2131429136;
		public static int questions_v1_container = 2131429137;
		public static int questions_v2_container = 2131429138;
		public static int reaction_helpful_checkbox = 2131429168;
		public static int scrollview = 2131429276;
		public static int show_more_less_button = 2131429358;
		public static int show_questions_v1_show_button = 2131429359;
		public static int start_gutter_guideline = 2131429413;
		public static int station_details_bottom_barrier = 2131429428;
		public static int station_name_textview = 2131429431;
		public static int station_used_container = 2131429433;
		public static int station_used_dropdown = 2131429434;
		public static int station_used_textfield = 2131429435;
		public static int structured_question_responses = 2131429467;
		public static int submit_button = 2131429478;
		public static int title_textview = 2131429567;
		public static int toolbar = 2131429583;
		public static int toolbar_container = 2131429584;
		public static int username_textview = 2131429720;
		public static int vehicle_name_textview = 2131429739;
		public static int waiting_container = 2131429805;
	}

	public static final class layout {

		private layout() {
		}

		public static int activity_create_check_in = 2131623975;
		public static int checkin__activity_checkin_detail = 2131624020;
		public static int checkin__bottom_sheet_choose_type = 2131624021;
		public static int checkin__fragment_create_checkin = 2131624022;
		public static int checkin__list_item_simple_dropdown = 2131624023;
		public static int checkin__question_free_response = 2131624024;
		public static int checkin__question_multiple_choice = 2131624025;
	}

	public static final class menu {

		private menu() {
		}

		public static int menu_checkin_detail = 2131755016;
	}

	public static final class string {

		private string() {
		}

		public static int button_message_user = 2132082817;
		public static int button_question_answers_show_less = 2132082828;
		public static int button_question_answers_show_more = 2132082829;
		public static int button_questions_share_more = 2132082830;
		public static int button_submit = 2132082841;
		public static int checkin_message_prefix = 2132082886;
		public static int dialog_message_confirm_delete_checkin = 2132082973;
		public static int error_comment_required = 2132083026;
		public static int error_could_not_charge_comment_required = 2132083027;
		public static int error_maximum_kw_message_format = 2132083045;
		public static int format_title_charged_successfully_at = 2132083104;
		public static int format_title_charging_now_at = 2132083105;
		public static int format_title_commented_at = 2132083106;
		public static int format_title_could_not_charge_at = 2132083107;
		public static int format_title_waiting_at = 2132083108;
		public static int hint_comment = 2132083176;
		public static int hint_comment_waiting = 2132083177;
		public static int hint_kilowatts = 2132083184;
		public static int hint_station_name = 2132083195;
		public static int label_duration_time = 2132083237;
		public static int label_max_power = 2132083239;
		public static int label_plug_problem = 2132083245;
		public static int label_plug_used = 2132083246;
		public static int label_problem_dropdown = 2132083251;
		public static int label_problem_plug = 2132083252;
		public static int label_station_problem = 2132083255;
		public static int label_station_used = 2132083256;
		public static int label_station_waiting = 2132083257;
		public static int moderation_message_checkin = 2132083528;
		public static int type_charged_successfully = 2132084597;
		public static int type_charging_now = 2132084598;
		public static int type_comment_only = 2132084599;
		public static int type_could_not_charge = 2132084600;
		public static int type_waiting = 2132084601;
	}
}
