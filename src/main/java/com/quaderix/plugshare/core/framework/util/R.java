package com.quaderix.plugshare.core.framework.util;

public final class R {
    private R() {}

    public static final class plurals {
        private plurals() {}

        public static int core_framework_util__format_duration_day = 2131951617;
        public static int core_framework_util__format_duration_hour = 2131951618;
        public static int core_framework_util__format_duration_minute = 2131951619;
        public static int core_framework_util__format_duration_second = 2131951620;
    }
}
