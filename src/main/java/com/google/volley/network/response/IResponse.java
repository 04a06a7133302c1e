package com.google.volley.network.response;

/** The answer to a request to the app's server. */
public interface IResponse<T> {
    void onFailure(String code, String msg);

    void onSuccess(T t);
}
