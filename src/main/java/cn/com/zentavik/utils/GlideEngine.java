/*
 * Adapts Glide to the ImageEngine interface: loads photos and GIFs with a cross-fade, shows GIFs
 * as static bitmaps, and fetches a sized bitmap synchronously.
 */
package cn.com.zentavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.zentavik.easyphotos.easyphotos.engine.ImageEngine;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideEngine implements ImageEngine {


    private static GlideEngine instance = null;

    private GlideEngine() {

    }

    /**
     * Creates one shared instance on first use, checking null again inside the lock.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String uri, ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifUri, ImageView imageView) {
        // asBitmap decodes only a still frame, so the GIF does not animate.
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }


    @Override
    public Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception {
        // Blocks until Glide delivers a bitmap of width by height. get() must run off the main
        // thread and throws if loading fails.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
