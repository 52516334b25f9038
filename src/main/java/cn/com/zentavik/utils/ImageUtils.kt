/*
 * Turns a camera frame in YUV_420_888 form into a rotated JPEG file and returns the rotated
 * bitmap. coverImage first repacks the first image's cropped planes into one NV21 buffer with
 * imageToByteBuffer. It then feeds that buffer to the RenderScript YUV-to-RGB intrinsic to fill an
 * ARGB_8888 bitmap, and passes the result through adjustPhotoRotation before compressing it.
 * Images after the first in the vararg are never read. coverImage closes the first image itself.
 */
package cn.com.zentavik.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.ByteBuffer

object ImageUtils {

    /**
     * Copies each plane's crop region into one buffer laid out as NV21: the whole Y plane, then V
     * and U bytes alternating. For a 640x480 crop the buffer holds 12*640*480/8 = 460800 bytes,
     * and Y fills the first 307200 of them.
     */
    private fun imageToByteBuffer(image: Image): ByteBuffer {
        val crop = image.cropRect

        val width = crop.width()
        val height = crop.height()
        val planes = image.planes
        val rowData = ByteArray(planes[0].rowStride)

        val output: ByteBuffer = ByteBuffer.allocateDirect(
            ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * width * height / 8
        )

        // defaults for YUV_420_888
        var outOffset = 0
        var pixelStride = 1
        for (i in 0..2) {
            // Y plane first, then V and U interleaved (NV21)
            when (i) {
                0 -> {
                    outOffset = 0
                    pixelStride = 1
                }
                1 -> {
                    // U samples (plane 1) take the odd slots after the Y block and V samples
                    // (plane 2) the even ones, each stepping by 2, which gives NV21's VU order.
                    outOffset = width * height + 1
                    pixelStride = 2
                }
                2 -> {
                    outOffset = width * height
                    pixelStride = 2
                }
            }
            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStr = planes[i].pixelStride
            // Chroma planes are subsampled by 2 in both directions
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift

            // Where the data begins
            buffer.position((crop.top shr shift) * rowStride + (crop.left shr shift) * pixelStr)
            for (row in 0 until h) {
                var bytesToCopy: Int
                if (pixelStr == 1 && pixelStride == 1) {
                    // Packed row: copy it straight into the output
                    buffer.get(output.array(), outOffset, w)
                    outOffset += w
                    bytesToCopy = w
                } else {
                    // Count of bytes to copy from row buffer to array
                    // Only include up to w pixels in case rowStride is larger than the row
                    bytesToCopy = (w - 1) * pixelStr + 1

                    // Read a row
                    buffer[rowData, 0, bytesToCopy]
                    // Keeps every pixelStr-th byte of the row read; with pixelStr 2 and w 320, 639
                    // bytes are read and 320 samples kept.
                    var col = 0
                    while (col < w) {
                        output.array()[outOffset] = rowData[col * pixelStr]
                        outOffset += pixelStride
                        col++
                    }
                }
                // No seek is made after a plane's last row, since that row can end before a full
                // rowStride.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - bytesToCopy)
                }
            }
        }
        return output
    }

    /**
     * Throws FileNotFoundException when the path cannot be opened; the finally block still closes
     * the image and destroys any RenderScript object that was created.
     */
    @Throws(FileNotFoundException::class)
    fun coverImage(path: String, vararg images: Image?): Bitmap {
        MyLog.e("dev_tag", "coverImage")
        var rs: RenderScript? = null
        var allocationRgb: Allocation? = null
        var allocationYuv: Allocation? = null
        try {
        val plane = images[0]!!.planes[0]
        val pixelBuffer = plane.buffer
        val byteArray = ByteArray(pixelBuffer.remaining())
        pixelBuffer[byteArray]
        val temp = imageToByteBuffer(images[0]!!)
        rs = RenderScript.create(RxTool.getContext())
        val bitmap = Bitmap.createBitmap(
            images[0]!!.width,
            images[0]!!.height,
            Bitmap.Config.ARGB_8888
        )
        allocationRgb = Allocation.createFromBitmap(rs, bitmap)
        allocationYuv =
            Allocation.createSized(rs, Element.U8(rs), temp.array().size)
        allocationYuv.copyFrom(temp.array())
        val scriptYuvToRgb = ScriptIntrinsicYuvToRGB.create(
            rs,
            Element.U8_4(rs)
        )
        scriptYuvToRgb.setInput(allocationYuv)
        scriptYuvToRgb.forEach(allocationRgb)
        allocationRgb.copyTo(bitmap)
        // Rotation yields a new bitmap, so the unrotated one is recycled after the JPEG is written
        // and the caller owns the returned one.
        val rotationBitmap = adjustPhotoRotation(bitmap, 90)
        val file = File(path)
        FileOutputStream(file).use { fos ->
            rotationBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        // The Image and RenderScript resources are released in the finally block below, whether
        // or not the JPEG was written.
        bitmap.recycle()
        return rotationBitmap
        } finally {
            images.getOrNull(0)?.close()
            allocationYuv?.destroy()
            allocationRgb?.destroy()
            rs?.destroy()
        }
    }

    /**
     * 解决相机旋转90°的问题
     *
     */
    private fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap {
        // Rotates about the centre, then shifts so the source origin lands at (targetX, targetY)
        // on a canvas with width and height swapped. For a 640x480 bitmap at 90 degrees, rotation
        // alone sends the origin to (560, -80). postTranslate adds (-80, 80), placing it at (480,
        // 0), while the bottom-left corner (0, 480) ends at (0, 0).
        val m = Matrix()
        m.setRotate(
            orientationDegree.toFloat(), bm.getWidth().toFloat() / 2f,
            bm.getHeight().toFloat() / 2f
        )
        var targetX: Float
        var targetY: Float
        if (orientationDegree == 90) {
            targetX = bm.getHeight().toFloat()
            targetY = 0f
        } else {
            targetX = bm.getHeight().toFloat()
            targetY = bm.getWidth().toFloat()
        }
        val values = FloatArray(9)
        m.getValues(values)
        val x1 = values[Matrix.MTRANS_X]
        val y1 = values[Matrix.MTRANS_Y]
        m.postTranslate(targetX - x1, targetY - y1)
        val canvasBitmap: Bitmap = Bitmap.createBitmap(
            bm.getHeight(),
            bm.getWidth(), Bitmap.Config.ARGB_8888
        )
        val paint = Paint()
        val canvas = Canvas(canvasBitmap)
        canvas.drawBitmap(bm, m, paint)
        return canvasBitmap
    }
}
