package com.quaderix.plugshare.mobile.feature.photogallery;

public final class R {
	private R() { }

	public static final class drawable {
		/**
		 * Vertical gradient drawable starting on top as completely transparent and on bottom as black
		 */
		public static int gradient_vertical_transparent_black = 2131231237;
		public static int ic_camera_add_photo = 2131231308;
		public static int ic_more_horiz = 2131231380;

		private drawable() { }
	}

	public static final class id {
		/**
		 * Underlined button to add first photo
		 */
		public static int add_photo_button = 2131427564;
		public static int add_photo_button_container = 2131427565;
		public static int add_photo_text = 2131427568;
		public static int caption_textview = 2131427788;
		public static int comment_container = 2131427974;
		public static int comment_edittext = 2131427975;
		public static int content = 2131428017;
		public static int creator_info_bottom_barrier = 2131428061;
		public static int date_textview = 2131428090;
		public static int delete_photo_button = 2131428097;
		public static int details_container = 2131428114;
		public static int edit_caption_button = 2131428174;
		public static int imageView1 = 2131428382;
		public static int imageView2 = 2131428383;
		public static int imageView3 = 2131428384;
		public static int imageView4 = 2131428385;
		public static int imageView5 = 2131428386;
		public static int imageView6 = 2131428387;
		public static int menu_button = 2131428637;
		public static int photo_details_container = 2131428941;
		public static int photo_gallery_recyclerview = 2131428943;
		public static int photoview = 2131428947;
		public static int profile_imageview = 2131429113;
		public static int progress_bar = 2131429115;
		public static int progress_bar_container = 2131429116;
		public static int submit_button = 2131429478;
		public static int toolbar = 2131429583;
		public static int toolbar_container = 2131429584;
		public static int user_name_textview = 2131429716;
		public static int username_textview = 2131429720;
		public static int view_pager = 2131429781;

		private id() { }
	}

	public static final class layout {
		public static int activity_add_photo = 2131623968;
		public static int activity_photo_gallery = 2131623990;
		public static int bottom_sheet_edit_caption = 2131624013;
		public static int bottom_sheet_single_photo_menu = 2131624017;
		public static int fragment_photo_carousel = 2131624109;
		public static int fragment_photo_carousel_single_photo = 2131624110;
		public static int fragment_photo_grid = 2131624111;
		public static int grid_photo_block = 2131624128;
		public static int grid_photo_block_incomplete = 2131624129;
		public static int grid_photo_block_reverse = 2131624130;

		private layout() { }
	}

	public static final class string {
		/**
		 * Call to action to add photo when viewing empty photo gallery
		 */
		public static int add_photo_cta = 2132082747;
		public static int bottom_sheet_choice_delete_photo = 2132082788;
		public static int bottom_sheet_choice_edit_caption = 2132082789;
		public static int button_submit = 2132082841;
		public static int caption_updated_success = 2132082862;
		public static int error_photo_upload = 2132083048;
		/**
		 * Format string for the title of a photo in the carousel (ex. Photo 1 of 3)
		 */
		public static int format_photo_carousel_title = 2132083100;
		public static int hint_photo_upload_comment = 2132083189;
		/**
		 * Message displayed on the confirmation dialog when deleting a photo. This sentence will be followed by caption text or "this photo".
		 */
		public static int message_delete_photo_confirmation = 2132083517;
		public static int message_delete_photo_success = 2132083518;
		public static int success_photo_upload = 2132084512;

		private string() { }
	}

	public static final class transition {
		public static int image_shared_element_transition = 2132279296;

		private transition() { }
	}
}
