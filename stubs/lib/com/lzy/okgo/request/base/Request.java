// Stand-in for OkGo's request.base.Request (com.lzy.okgo), written from the app's calls; runs the call on OkHttp 3.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * One HTTP request being built. execute() sends it asynchronously through OkHttp and reports
 * onStart, then onSuccess or onError, then onFinish on the Android main thread.
 */
public abstract class Request<T, R extends Request<T, R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected okhttp3.OkHttpClient client;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R client(okhttp3.OkHttpClient client) {
        this.client = client;
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value) {
        this.params.put(key, value);
        return self();
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** Builds the OkHttp request; progress receives upload progress of the body, if any. */
    protected abstract okhttp3.Request buildRequest(ProgressListener progress);

    /** Upload progress sink used by request bodies. */
    public interface ProgressListener {
        void onProgress(Progress progress);
    }

    /** Sends the request; the callback's body type need not match T (its converter decides). */
    public void execute(Callback<?> callback) {
        run(callback);
    }

    private <X> void run(final Callback<X> callback) {
        MAIN.post(callback::onStart);
        final okhttp3.Request request;
        try {
            request = buildRequest(p -> MAIN.post(() -> callback.uploadProgress(p)));
        } catch (RuntimeException e) {
            deliverError(callback, e, null);
            return;
        }
        Call call = (client != null ? client : OkGo.getInstance().getOkHttpClient()).newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through cancelTag is dropped: its owner is gone.
                if (call.isCanceled()) return;
                deliverError(callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (call.isCanceled()) {
                    raw.close();
                    return;
                }
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliverError(callback,
                            new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + url), raw);
                    return;
                }
                final X body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    deliverError(callback, t, raw);
                    return;
                } finally {
                    raw.close();
                }
                final Response<X> response = Response.success(body, raw);
                MAIN.post(() -> {
                    try {
                        callback.onSuccess(response);
                    } finally {
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static <X> void deliverError(final Callback<X> callback, Throwable t, okhttp3.Response raw) {
        final Response<X> response = Response.error(t, raw);
        MAIN.post(() -> {
            try {
                callback.onError(response);
            } finally {
                callback.onFinish();
            }
        });
    }
}
