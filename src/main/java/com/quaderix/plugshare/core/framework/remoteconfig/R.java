package com.quaderix.plugshare.core.framework.remoteconfig;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static int remote_config_defaults = 2132344846;
    }
}
