/*
 * A Retrofit callback whose response and failure handlers both do nothing, for requests whose
 * outcome no caller needs.
 */
package com.quaderix.plugshare.core.data.api.model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback<T> implements Callback<T> {

/*
==================================================
|    Constructor                                   |
==================================================
*/

    public EmptyCallback() {

    }

/*
==================================================
|    Interface Methods                           |
==================================================
*/

    @Override
    public void onResponse(Call call, Response response) {

    }

    /**
     * Failures, including network errors, are dropped here without any logging or report.
     */
    @Override
    public void onFailure(Call call, Throwable t) {

    }
}
