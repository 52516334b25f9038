// Stand-in for OkGo's model.Progress (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.model;

/** Transfer progress of a request body: fraction runs from 0 to 1. */
public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
    public String url;

    public Progress() {
    }

    public Progress(String url, long currentSize, long totalSize) {
        this.url = url;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? Math.min(1f, (float) currentSize / totalSize) : 0f;
    }

    @Override
    public String toString() {
        return "Progress{" + currentSize + "/" + totalSize + ", fraction=" + fraction + "}";
    }
}
