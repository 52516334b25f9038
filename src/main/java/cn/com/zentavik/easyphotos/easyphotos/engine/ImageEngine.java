package cn.com.zentavik.easyphotos.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image loading used by the picker (implemented with Glide by utils/GlideEngine).
 */
public interface ImageEngine {

    void loadPhoto(Context context, String uri, ImageView imageView);

    void loadGifAsBitmap(Context context, String gifUri, ImageView imageView);

    void loadGif(Context context, String gifUri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception;
}
