package com.brarator.plugshare.data.api.model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A custom empty callback so that objects do not need to implement how to handle Retrofit responses.
 */
public class EmptyCallback<T> implements Callback<T> {

    /**
     * Both methods do nothing on purpose. Subclasses override only the one they need, and a plain
     * instance discards the result.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //this is to be done by the child class that extends this class or by the class
        //that instantiates this class.
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //this is to be done by the child class that extends this class or by the class
        //that instantiates this class.
    }
}
