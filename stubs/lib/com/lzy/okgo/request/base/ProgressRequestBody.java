// Stand-in part of OkGo (com.lzy.okgo), written from the app's calls: a request body that reports upload progress.
package com.lzy.okgo.request.base;

import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps a body and reports how much of it was written, at most every 100 ms and once at the end. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final String url;
    private final Request.ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, String url, Request.ProgressListener listener) {
        this.delegate = delegate;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written;
            long lastReport;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                if (listener != null && (now - lastReport >= 100 || written == total)) {
                    lastReport = now;
                    listener.onProgress(new Progress(url, written, total));
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
