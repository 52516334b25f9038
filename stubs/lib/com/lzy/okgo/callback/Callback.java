// Stand-in for OkGo's callback.Callback (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/** Receives the result of a request on the main thread. */
public interface Callback<T> {
    /** Turns the raw OkHttp response into the body type; runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    default void onStart() {
    }

    default void onError(Response<T> response) {
    }

    default void uploadProgress(Progress progress) {
    }

    default void onFinish() {
    }
}
