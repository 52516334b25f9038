// Stand-in for OkGo's callback.StringCallback (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/** Callback whose body is the response text. */
public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return body.string();
        } finally {
            body.close();
        }
    }
}
