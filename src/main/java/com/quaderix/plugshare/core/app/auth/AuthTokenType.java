/*
 * Maps auth token type codes to readable labels in an unmodifiable map built once at class load.
 * The only code registered is the default, so validation and lookup both accept just that one
 * value.
 */
package com.quaderix.plugshare.core.app.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AuthTokenType {
    public static final String DEFAULT_AUTH_TOKEN_TYPE = "rw";

    public static boolean isValidAuthTokenType(String type) {
        return authTokenTypes.containsKey(type);
    }

    public static String toString(String type) {
        // Any unregistered or null type gives null rather than a label; for example "rw" gives
        // "Read-Write".
        if (authTokenTypes.containsKey(type)) {
            return authTokenTypes.get(type);
        } else {
            return null;
        }
    }

    private static final Map<String, String> authTokenTypes;

    static {
        Map<String, String> aMap = new HashMap<String, String>();

        aMap.put("rw", "Read-Write");

        authTokenTypes = Collections.unmodifiableMap(aMap);
    }
}
