package com.quaderix.plugshare.mobile.feature.addlocation;

public final class R {

    private R() {}

    public static final class array {
        public static int pref_map_type_entries = 0x7f030010;

        private array() {}
    }

    public static final class dimen {
        public static int add_location_map_marker_size = 0x7f070051;
        public static int add_location_map_thumbnail_height = 0x7f070052;
        public static int element_spacing_normal = 0x7f0700c0;
        public static int floating_action_button_default_size = 0x7f0700d6;

        private dimen() {}
    }

    public static final class drawable {
        public static int ic_add_a_photo_black_24dp = 0x7f08021f;
        public static int ic_add_black_24dp = 0x7f080220;
        public static int ic_add_map_marker = 0x7f080221;
        public static int ic_ev_station_black_24px = 0x7f080276;
        public static int ic_home_black_24dp = 0x7f080280;
        public static int ic_local_activity_black_24dp = 0x7f080287;
        public static int ic_lock_black_24dp = 0x7f080289;
        public static int ic_store_black_24dp = 0x7f0802c1;
        public static int ic_time_black_24dp = 0x7f0802c3;

        private drawable() {}
    }

    public static final class id {
        public static int access_row = 0x7f0b0083;
        public static int access_switch = 0x7f0b0084;
        public static int action_locateOnMapFragment_to_locationDetailsFragment = 0x7f0b00c0;
        public static int action_locateOnMapFragment_to_nearbyLocationsFragment = 0x7f0b00c1;
        public static int action_locationDetailsFragment_to_locateOnMapFragment = 0x7f0b00c2;
        public static int action_locationDetailsFragment_to_stationsFragment = 0x7f0b00c3;
        public static int action_nearbyLocationsFragment_to_locationDetailsFragment = 0x7f0b00d0;
        public static int add_edit_location_nav_graph = 0x7f0b00e4;
        public static int add_photo = 0x7f0b00eb;
        public static int add_photo_row = 0x7f0b00ef;
        public static int address = 0x7f0b00f3;
        public static int amenities_container = 0x7f0b0113;
        public static int amenities_divider = 0x7f0b0114;
        public static int amenities_table_layout = 0x7f0b0118;
        public static int button_container = 0x7f0b01ab;
        public static int buttons_container = 0x7f0b01b7;
        public static int cancel = 0x7f0b01c8;
        public static int coming_soon_row = 0x7f0b0283;
        public static int coming_soon_switch = 0x7f0b0284;
        public static int connector_image = 0x7f0b0294;
        public static int connector_image_1 = 0x7f0b0295;
        public static int connector_image_2 = 0x7f0b0296;
        public static int connector_image_3 = 0x7f0b0297;
        public static int connector_image_4 = 0x7f0b0298;
        public static int connector_name = 0x7f0b029a;
        public static int connector_spinner = 0x7f0b029d;
        public static int continue_adding = 0x7f0b02b6;
        public static int copy = 0x7f0b02c4;
        public static int cost_container = 0x7f0b02c9;
        public static int cost_row = 0x7f0b02cc;
        public static int delete = 0x7f0b0300;
        public static int description_container = 0x7f0b0305;
        public static int distance = 0x7f0b032f;
        public static int edit = 0x7f0b034c;
        public static int fab = 0x7f0b0387;
        public static int home_icon = 0x7f0b0403;
        public static int hours_container = 0x7f0b0408;
        public static int icon = 0x7f0b0415;
        public static int locateOnMapFragment = 0x7f0b049b;
        public static int locationDetailsFragment = 0x7f0b049c;
        public static int location_address = 0x7f0b04a3;
        public static int location_icon = 0x7f0b04af;
        public static int location_name = 0x7f0b04b5;
        public static int location_name_row = 0x7f0b04b6;
        public static int locked = 0x7f0b04cb;
        public static int map_and_marker_container = 0x7f0b04db;
        public static int map_container = 0x7f0b04dc;
        public static int map_layers_button = 0x7f0b04e0;
        public static int my_location = 0x7f0b055d;
        public static int nav_host_fragment = 0x7f0b056f;
        public static int nearbyLocationsFragment = 0x7f0b057c;
        public static int network = 0x7f0b0580;
        public static int network_container = 0x7f0b0581;
        public static int network_spinner = 0x7f0b0587;
        public static int next = 0x7f0b0590;
        public static int open_247 = 0x7f0b05ae;
        public static int outlet_config_connectors_container = 0x7f0b0611;
        public static int parking_level = 0x7f0b062d;
        public static int parking_level_row = 0x7f0b062e;
        public static int phone_container = 0x7f0b0646;
        public static int phone_number = 0x7f0b0648;
        public static int phone_row = 0x7f0b0649;
        public static int places_autocomplete_button = 0x7f0b068a;
        public static int recycler_view = 0x7f0b0738;
        public static int remove_location = 0x7f0b073d;
        public static int report_inaccuracy = 0x7f0b0746;
        public static int requires_fee_row = 0x7f0b074b;
        public static int requires_fee_switch = 0x7f0b074c;
        public static int stationsFragment = 0x7f0b083c;
        public static int stations_summary = 0x7f0b083e;
        public static int submit = 0x7f0b0864;
        public static int view_location = 0x7f0b0990;

        private id() {}
    }

    public static final class layout {
        public static int activity_add_edit_location = 0x7f0e001f;
        public static int dialog_add_edit_station = 0x7f0e0084;
        public static int fragment_add_edit_stations = 0x7f0e0090;
        public static int fragment_add_nearby_locations = 0x7f0e0091;
        public static int fragment_locate_on_map = 0x7f0e009c;
        public static int fragment_location_details = 0x7f0e009f;
        public static int list_item_add_edit_station = 0x7f0e00ea;
        public static int list_item_basic_location = 0x7f0e00eb;
        public static int spinner_item_connector = 0x7f0e01c5;

        private layout() {}
    }

    public static final class menu {
        public static int add_location_details = 0x7f100001;
        public static int add_location_locate_on_map = 0x7f100002;

        private menu() {}
    }

    public static final class navigation {
        public static int add_edit_location_nav_graph = 0x7f120000;

        private navigation() {}
    }

    public static final class plurals {
        public static int number_of_stations = 0x7f13000c;

        private plurals() {}
    }

    public static final class string {
        public static int add = 0x7f150034;
        public static int add_amenities = 0x7f150035;
        public static int add_edit_view_location = 0x7f150037;
        public static int add_phone_number = 0x7f150039;
        public static int add_photo = 0x7f15003a;
        public static int add_stations = 0x7f15003c;
        public static int adding_location = 0x7f15003e;
        public static int adding_station = 0x7f15003f;
        public static int amenities = 0x7f150046;
        public static int cancel_new_location = 0x7f1500a7;
        public static int coming_soon_label = 0x7f1500e4;
        public static int connector = 0x7f150103;
        public static int continue_adding_location = 0x7f150108;
        public static int description = 0x7f150116;
        public static int error_address = 0x7f15014e;
        public static int error_location_name = 0x7f150161;
        public static int error_stations = 0x7f150173;
        public static int feedback_no_changes_detected = 0x7f15018c;
        public static int feedback_pending_location_added = 0x7f15018d;
        public static int feedback_pending_location_edited = 0x7f15018e;
        public static int heading_parking_level = 0x7f1501d9;
        public static int hint_full_address = 0x7f1501ef;
        public static int hint_search_for_address = 0x7f1501f8;
        public static int hours = 0x7f150200;
        public static int incomplete_home_location_details = 0x7f150204;
        public static int incomplete_location_details = 0x7f150205;
        public static int location_name = 0x7f150294;
        public static int locked = 0x7f1502a0;
        public static int nearby_locations_notice = 0x7f150399;
        public static int network = 0x7f15039b;
        public static int none_network_name = 0x7f1503a5;
        public static int open_247 = 0x7f1503c3;
        public static int payment_required = 0x7f150404;
        public static int pref_map_type = 0x7f1504a4;
        public static int price_optional = 0x7f1504b1;
        public static int remove_station = 0x7f1504fc;
        public static int removing_location = 0x7f1504fd;
        public static int removing_station = 0x7f1504fe;
        public static int report_inaccuracy = 0x7f150501;
        public static int restricted_access = 0x7f150511;
        public static int title_add_stations = 0x7f150734;
        public static int title_locate_on_map = 0x7f150744;
        public static int title_location_details = 0x7f150746;
        public static int title_nearby_locations = 0x7f150755;
        public static int updating_location = 0x7f150786;
        public static int updating_station = 0x7f150788;
        public static int warning_remove_location = 0x7f15079b;

        private string() {}
    }
}
