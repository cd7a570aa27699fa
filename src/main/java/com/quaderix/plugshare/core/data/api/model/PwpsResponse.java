/*
 * Wraps an API reply in a data payload, a success flag and an optional errors map that holds
 * messages under the keys "private" and "public".
 */
package com.quaderix.plugshare.core.data.api.model;

import java.util.HashMap;

public class PwpsResponse<T> {

/*
==================================================
|    Variables                                   |
==================================================
*/

    private T data;
    private HashMap<String, String> errors;
    private boolean success;

/*
==================================================
|    Public Methods                              |
==================================================
*/

    public T getData() {
        return data;
    }

    /**
     * Returns null both when there is no errors map and when the map lacks the "private" key;
     * getPublicError works the same way for "public".
     */
    public String getPrivateError() {
        if (errors != null) {
            return errors.get("private");
        } else {
            return null;
        }
    }

    public String getPublicError() {
        if (errors != null) {
            return errors.get("public");
        } else {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
