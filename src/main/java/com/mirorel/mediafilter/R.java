package com.mirorel.mediafilter;

public final class R {
    private R() {}

    public static final class raw {
        private raw() {}

        public static int ad_loaded_report_template = 2132017153;

        public static int debug_template = 2132017202;

        public static int injection_report_template = 2132017205;

        public static int script_filtering = 2132017210;

        public static int script_sampling = 2132017211;

        public static int script_template = 2132017212;

        public static int script_validation = 2132017213;

        public static int sdk_template = 2132017214;

        public static int sdk_template_light = 2132017215;

        public static int violation_report_template = 2132017218;

        public static int web_view_found_report_template = 2132017219;
    }

}
