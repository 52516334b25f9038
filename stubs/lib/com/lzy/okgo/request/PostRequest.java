// Stand-in for OkGo's request.PostRequest (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.ProgressRequestBody;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST: application/x-www-form-urlencoded for string params only; multipart/form-data as soon as a
 * file param is present (upload progress goes to the callback's uploadProgress).
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(ProgressListener progress) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaType, f));
            }
            body = multi.build();
        }
        return new okhttp3.Request.Builder()
                .url(url)
                .tag(tag)
                .post(new ProgressRequestBody(body, url, progress))
                .build();
    }
}
