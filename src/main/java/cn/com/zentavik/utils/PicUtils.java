/*
 * Converts image files into JPEG files on disk, each path writing at quality 100 and returning the
 * output path, or "" when writing fails. Both ImgToJPG overloads first read the EXIF orientation
 * with readPictureDegree and straighten the decoded bitmap with rotaingImageView. The first
 * overload then crops to the aspect of a target Size with a model-dependent horizontal correction.
 * The second takes a centred square, with an optional 384x384 frame. ImgToJPG1 skips rotation,
 * limits the image to 480x480, and writes beside the source file. The header helpers turn a file's
 * first four bytes into an uppercase hex key that matches the mFileTypes table.
 */
package cn.com.zentavik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.util.ArrayMap;
import android.util.Size;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PicUtils {

    private static final String TAG = "PicUtils";
    /**
     * Keys are eight uppercase hex digits, matching the format bytesToHexString produces for four
     * bytes, so a lookup only hits when the case and length match exactly.
     */
    private static final ArrayMap<String, String> mFileTypes = new ArrayMap<String, String>();
    private static final String PNG = "png";
    private static final String JPG = "jpg";
    private static final String JPEG = "jpeg";
    private static final String BMP = "bmp";
    private static final List<String> fileSuffixes = Arrays.asList(PNG, JPG, JPEG, BMP);

    static {
        //images
        mFileTypes.put("FFD8FFE0", JPG);
        mFileTypes.put("89504E47", PNG);
        mFileTypes.put("424D5A52", BMP);
    }


    /**
     * 强制生成jpg图片
     *
     * @param file
     * @param tagPath
     * @return 生成的jpg文件路径
     */
    public static String ImgToJPG(File file, String tagPath, Size size, int model) {
        // 896 when model is exactly 2026, otherwise 768; this becomes the width of the final
        // image, while its height is taken from size.
        int cropHeight = model == 2026 ? 896 : 768;
        Size output = new Size(cropHeight, size.getHeight());
        //转换成jpg格式图片
        String imgFilePath = file.getPath();
        // Keeps the name up to and including its last dot and appends "jpg", e.g. tagPath "/out/"
        // and "a.png" give "/out/a.jpg". With no dot, lastIndexOf is -1 and the name part is
        // empty, leaving tagPath + "jpg". No separator is inserted, so tagPath must end with one.
        String jpgFilePath = tagPath + file.getName().substring(0, file.getName().lastIndexOf(".") + 1) + JPG;
        MyLog.e("meixi", "jpgFilePath==" + jpgFilePath);
        int angle = readPictureDegree(imgFilePath);//旋转角度
        // Rotation happens before cropping so that the aspect test and offsets below use upright
        // width and height; the source bitmap is recycled by rotaingImageView when a new one is
        // made.
        Bitmap bitmap = rotaingImageView(angle, BitmapFactory.decodeFile(imgFilePath));
        // The crop keeps the target aspect: a source wider than size is scaled to match its height
        // and centred horizontally, otherwise it matches width and is centred vertically. Example:
        // bitmap 2000x1000, size 800x600 gives 2.0 > 1.33, so scale = 0.6, x offset = (2000 -
        // 1333.3) / 2 ≈ 333, source crop 1333x1000.
        try {
            //原图裁剪左上角坐标
            PointF sourceOffset = new PointF();
            //缩小倍数
            float scale;
            //原图为长条形
            if ((float) bitmap.getWidth() / (float) bitmap.getHeight() > (float) size.getWidth() / (float) size.getHeight()) {
                //缩放比例
                scale = (float) size.getHeight() / (float) bitmap.getHeight();
                //原图宽度裁剪出需要向左移动距离
                sourceOffset.x = ((float) bitmap.getWidth() - size.getWidth() / scale) / 2;
                //原图高度裁剪初始为0
                sourceOffset.y = 0;
            } else {
                //缩放比例
                scale = (float) size.getWidth() / (float) bitmap.getWidth();
                //原图宽度裁剪初始为0
                sourceOffset.x = 0;
                //原图高度裁剪出需要向上移动距离
                sourceOffset.y = ((float) bitmap.getHeight() - size.getHeight() / scale) / 2;
            }
            //原图裁剪输出宽高
            Size sourceSize = new Size(Math.round(size.getWidth() / scale), Math.round(size.getHeight() / scale));
            //水平缩放修正值（默认）
            float rk3128;
            //水平缩放修正值（型号 >= 2070）
            float rk3288;
            //水平缩放修正值（型号 == 2026）
            float rk3326;
            //图片缩放、移动和旋转矩阵
            Matrix matrix = new Matrix();
            // Dividing a pixel amount by the source crop width means that adding it to scale
            // changes the scaled width by that many pixels: -96 here, and +32 for models from 2070
            // up. 2026 is below 2070, so rk3288 falls back to rk3128 there, and rk3326 then sets
            // +32 for it alone.
            rk3128 = -96f / (float) sourceSize.getWidth();
            rk3288 = model >= 2070 ? 32f / (float) sourceSize.getWidth() : rk3128;
            rk3326 = model == 2026 ? 32f / (float) sourceSize.getWidth() : rk3288;
            // Only x gets the correction: with size width 800 the scaled image is about 704 px
            // wide by default and about 832 px wide for the +32 models. The second createBitmap
            // then takes output width and height from the top-left corner. It throws
            // IllegalArgumentException, which the IOException catch does not handle, when the
            // scaled image is smaller than that.
            matrix.postScale(rk3326 + scale, scale);
            //按矩阵从原图裁剪生成裁剪图
            bitmap = Bitmap.createBitmap(bitmap, Math.round(sourceOffset.x), Math.round(sourceOffset.y), sourceSize.getWidth(), sourceSize.getHeight(), matrix, true);
            //裁剪图左上角裁剪，以生成图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, output.getWidth(), output.getHeight());
            // 将位图以 JPEG（质量100）压缩到指定的流中
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFilePath));
            boolean succeed;
            try {
                // Flush only after a successful compress; the finally closes the stream even when
                // compress throws.
                succeed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                if (succeed) {
                    bos.flush();
                }
            } finally {
                bos.close();
            }
            // The output file already exists at this point, because FileOutputStream created it,
            // even when nothing valid was written.
            if (!succeed) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and on every early return, recycling whatever bitmap was assigned
            // last; callers get only the path, never the bitmap.
            if (bitmap != null) {
                // 将位图中的内存随后回收至GC
                bitmap.recycle();
            }
        }
        return jpgFilePath;
    }

    /**
     * 强制生成jpg图片
     *
     * @param file
     * @param tagPath
     * @return 生成的jpg文件路径
     */
    public static String ImgToJPG(File file, String tagPath, String imgWidth) {
        //转换成jpg格式图片
        String imgFilePath = file.getPath();
        // Same naming rule as the other overload: tagPath plus the base name up to its last dot,
        // plus "jpg".
        String jpgFilePath = tagPath + file.getName().substring(0, file.getName().lastIndexOf(".") + 1) + JPG;
        return convertToJpg(imgFilePath, jpgFilePath, imgWidth);
    }

    private static String convertToJpg(String imgFilePath, String jpgFilePath, String imgWidth) {
        MyLog.e("meixi", "jpgFilePath==" + jpgFilePath);
        // "384" is special-cased to scale the image to 256 px and later frame it at 384. Any other
        // value must parse as an int. This runs before the try, so a NumberFormatException reaches
        // the caller.
        int jpgWidth = "384".equals(imgWidth) ? 256 : Integer.parseInt(imgWidth);
        int degree = readPictureDegree(imgFilePath);
        Bitmap bitmap = rotaingImageView(degree, BitmapFactory.decodeFile(imgFilePath));
        try {
            // Takes the largest centred square. Example: 3000x2000 gives side 2000, offsets (500,
            // 0), sX = 256/2000 = 0.128, result 256x256.
            int size = Math.min(bitmap.getHeight(), bitmap.getWidth());
            float sX = (float) jpgWidth / (float) size;
            Matrix matrix = new Matrix();
            matrix.postScale(sX, sX);
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size, matrix, true);
            if ("384".equals(imgWidth)) {
                // A new ARGB_8888 bitmap starts transparent. The default Paint fills the whole
                // rectangle in opaque black before the 256 px image is drawn at (384-256)/2 = 64,
                // leaving a 64 px black border.
                Bitmap OutBitmap = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(OutBitmap);
                Paint paint = new Paint();
                canvas.drawRect(0, 0, 384, 384, paint);
                canvas.drawBitmap(bitmap, (384 - jpgWidth) / 2, (384 - jpgWidth) / 2, null);
                bitmap = OutBitmap;
            }
            // 将位图以 JPEG（质量100）压缩到指定的流中
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFilePath));
            boolean succeed;
            try {
                succeed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                if (succeed) {
                    bos.flush();
                }
            } finally {
                bos.close();
            }
            if (!succeed) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bitmap != null) {
                // 将位图中的内存随后回收至GC
                bitmap.recycle();
            }
        }
        return jpgFilePath;
    }

    /**
     * Returns nothing: a false result from delete and any exception are both dropped, so callers
     * cannot tell whether the file was removed.
     */
    public static void deleteFile(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            MyLog.e("TAG", "原图被旋转角度： ========== " + orientation);
            // Only the three pure rotations map to angles. Mirrored and other orientations, a
            // missing tag and an IOException all leave degree at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /*
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        MyLog.e("TAG", "angle===" + angle);
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            // With an OutOfMemoryError, or when createBitmap returns the source itself, the source
            // is returned. Otherwise the source is recycled, so callers must stop using the bitmap
            // they passed in. bitmap must be non-null.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Reads at most four bytes; on a shorter file the unread array slots stay zero. On IOException
     * it returns null, which matches no mFileTypes key.
     */
    private static String getFileHeader(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[4];
            /*
             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
             * 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
             */
            @SuppressWarnings("unused")
            int read = is.read(b, 0, b.length);
            value = bytesToHexString(b);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        String hv;
        for (int i = 0; i < src.length; i++) {
            // 以十六进制（基数 16）无符号整数形式返回一个整数参数的字符串表示形式，并转换为大写
            hv = Integer.toHexString(src[i] & 0xFF).toUpperCase();
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    /**
     * 强制生成jpg图片
     *
     * @param file
     * @return 生成的jpg文件路径
     */
    public static String ImgToJPG1(File file) {
        //转换成jpg格式图片
        String imgFilePath = file.getPath();
        String fileType = mFileTypes.get(getFileHeader1(imgFilePath));
        // Writes next to the source, swapping the extension. For a source already ending in .jpg,
        // the output path equals the input, and the file is overwritten after it has been decoded.
        String jpgFilePath = imgFilePath.substring(0, imgFilePath.lastIndexOf(".") + 1) + JPG;
        return convertToJpg1(imgFilePath, jpgFilePath);
    }

    private static String convertToJpg1(String imgFilePath, String jpgFilePath) {
        Bitmap rotaingImageView = BitmapFactory.decodeFile(imgFilePath);
        try {
            // x and y are scaled separately to exactly 480x480, so the aspect is not kept; e.g.
            // 960x640 uses sx 0.5 and sy 0.75. Images within 480 on both sides are re-encoded at
            // their own size.
            if (rotaingImageView.getWidth() > 480 || rotaingImageView.getHeight() > 480) {
                float sx = 480 / (float) rotaingImageView.getWidth();
                float sy = 480 / (float) rotaingImageView.getHeight();
                Matrix mtx = new Matrix();
                mtx.postScale(sx, sy);
                rotaingImageView = Bitmap.createBitmap(rotaingImageView, 0, 0, rotaingImageView.getWidth(), rotaingImageView.getHeight(), mtx, true);
                // 将位图以 JPEG（质量100）压缩到指定的流中
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFilePath));
                try {
                    // The compress result only decides the flush; unlike the other converters,
                    // this path returns jpgFilePath whether or not compress succeeded.
                    boolean succeed = rotaingImageView.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    if (succeed) {
                        bos.flush();
                    }
                } finally {
                    bos.close();
                }
            } else {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFilePath));
                try {
                    boolean succeed = rotaingImageView.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    if (succeed) {
                        bos.flush();
                    }
                } finally {
                    bos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (rotaingImageView != null) {
                // 将位图中的内存随后回收至GC
                rotaingImageView.recycle();
            }
        }
        return jpgFilePath;
    }

    /**
     * Same four-byte header read as getFileHeader; this copy is the one ImgToJPG1 uses for its
     * mFileTypes lookup.
     */
    private static String getFileHeader1(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[4];
            /*
             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
             * 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
             */
            @SuppressWarnings("unused")
            int read = is.read(b, 0, b.length);
            value = bytesToHexString(b);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

}
