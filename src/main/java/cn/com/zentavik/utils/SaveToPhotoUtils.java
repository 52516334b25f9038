/*
 * Copies a file into the device's public photo or video storage, with bool choosing video/mp4 over
 * JPEG. saveBitmap builds a name from the current time. On Android Q and later it hands off to
 * saveSignImage, which inserts a MediaStore row under DCIM/ and streams the bytes into it. On
 * older versions it copies straight to a file under external storage and registers that path. It
 * then broadcasts a media scan for the computed path.
 */
package cn.com.zentavik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveToPhotoUtils {

    public static void saveBitmap(Context context, boolean bool, String path) {
        // Millisecond timestamp with no extension, used both as the file name and as the display
        // name.
        String name = "" + System.currentTimeMillis();
        String string;
        String brand = Build.BRAND;
        // Two brand strings use DCIM/Camera and all others use DCIM; the first comparison is
        // case-sensitive, the second ignores case.
        if (brand.equals("xiaomi")) {
            string = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
        } else if (brand.equalsIgnoreCase("Huawei")) {
            string = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
        } else {
            string = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name;
        }
        MyLog.e("meixi", "fileName==" + string);
        // From Q on, the computed path is used only for the log and the broadcast below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveSignImage(context, bool, name, path);
        } else {
            File appDir = new File(string);
            // Deletes an existing file at the same path first, so the copy starts from an empty
            // file.
            if (appDir.exists()) {
                appDir.delete();
            }
            try {
                Uri uri = Uri.fromFile(new File(path));
                // The source is read through the content resolver from a file Uri; both streams
                // close when the copy ends or fails.
                try (InputStream is = context.getContentResolver().openInputStream(uri);
                     FileOutputStream out = new FileOutputStream(appDir)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = is.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                // Inside this branch SDK_INT is already below Q, so the row is inserted with DATA
                // set to the copied file's absolute path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DATA, appDir.getAbsolutePath());
                    if (bool) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                        RxTool.getContext().getContentResolver().insert(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        RxTool.getContext().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                } else {
                    // 最后通知图库更新
                    MediaStore.Images.Media.insertImage(RxTool.getContext().getContentResolver(), appDir.getAbsolutePath(), name, null);
                }
                }
            } catch (Exception e) {
                // Failures are only printed; the broadcast below still goes out.
                e.printStackTrace();
            }
        }
        // Sent after either branch for the computed path, including on Q and later, where the
        // bytes went through MediaStore instead.
        RxTool.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + string)));
    }

    /**
     * 保存图片
     *
     * @param context 上下文
     * @param bool    true：视频；false：图片
     * @param string 图片显示的名称
     * @param path 要保存的源文件路径
     */
    public static void saveSignImage(Context context, boolean bool, String string, String path) {
        // Declared outside the try so the catch can delete a row that was inserted before a later
        // step failed.
        Uri externalContentUri = null;
        try {
            // 首先保存图片
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, string);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q the row goes into DCIM/ by relative path; earlier versions set DATA to
                // the public Pictures directory path.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            } else {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath());
            }
            if (bool) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                externalContentUri = RxTool.getContext().getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
                externalContentUri = RxTool.getContext().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            // insert can return null; then nothing is copied and no error is raised.
            if (externalContentUri != null) {
                Uri uri = Uri.fromFile(new File(path));
                try (InputStream is = context.getContentResolver().openInputStream(uri);
                     OutputStream os = context.getContentResolver().openOutputStream(externalContentUri)) {
                // Copies in 1024-byte chunks until read returns -1; try-with-resources closes both
                // streams.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = is.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    os.write(buffer, 0, read);
                }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the inserted row after a failed copy, so no empty entry is left in the media
            // store.
            if (externalContentUri != null) {
                RxTool.getContext().getContentResolver().delete(externalContentUri, null, null);
            }
        }

    }

}
