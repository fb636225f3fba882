/*
 * Receives a request's outcome; both methods also get back the RequestType given when the call
 * started.
 */
package com.v2s.v2s_dynamic.retrofit;

import retrofit.RetrofitError;
import retrofit.client.Response;

public interface ResultListener<T> {
    void onRequestSuccess(T serverResponse, Response retrofitResponse, RequestType requestType);

    void onFailure(RetrofitError error, RequestType requestType);
}
