/*
 * Registry of known auth token types, holding the single entry "rw" with the display name
 * "Read-Write" in an unmodifiable map. The validity check and the name lookup both rest on that
 * map's keys.
 */
package com.brarator.plugshare.common.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Auth tokens can have different types (or scopes).
 */
public class AuthTokenType {
    public static final String DEFAULT_AUTH_TOKEN_TYPE = "rw";

    private static final Map<String, String> authTokenTypes;
    static {
        Map<String, String> authTokenTypesInit = new HashMap<>();
        authTokenTypesInit.put(DEFAULT_AUTH_TOKEN_TYPE, "Read-Write");
        authTokenTypes = Collections.unmodifiableMap(authTokenTypesInit);
    }

    public static boolean isValidAuthTokenType(String authTokenType) {

        return authTokenTypes.containsKey(authTokenType);
    }

    /**
     * Returns null for any type not in the map, including a null argument.
     */
    public static String toString(String authTokenType) {
        String authTokenTypeName;
        if (authTokenTypes.containsKey(authTokenType)) {
            authTokenTypeName = authTokenTypes.get(authTokenType);
        } else {
           authTokenTypeName = null;
        }

        return authTokenTypeName;
    }
}
