/*
 * Reads the request left in EasyPhotos.pending and launches the document picker once. When the
 * result arrives it clears pending before answering, so each request is served at most once.
 * Picked URIs come from clipData for several items or from data for one, and only the first count
 * of them are kept. Copying runs on a background thread, then the callback and finish run on the
 * UI thread. Items that fail to copy are dropped, and if none remain the callback gets onCancel.
 */
package cn.com.zentavik.easyphotos.easyphotos.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import cn.com.zentavik.easyphotos.easyphotos.EasyPhotos
import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo
import java.io.File
import java.io.FileOutputStream

/**
 * Invisible activity behind [EasyPhotos.start]: opens the system picker (ACTION_GET_CONTENT) for
 * the requested kinds, copies each picked item into the app's cache folder "picked" (so callers
 * get a plain file path) and passes them to the callback, or calls onCancel.
 */
class SystemPickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no pending request there is nothing to serve, so the activity closes at once.
        val request = EasyPhotos.pending ?: return finish()
        // After recreation the earlier picker still delivers its result, so launching it again
        // would open a second picker.
        if (savedInstanceState != null) return
        val types = request.mimeTypes
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (types.size == 1) types[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.count > 1)
        try {
            startActivityForResult(intent, REQUEST_PICK)
        } catch (e: ActivityNotFoundException) {
            EasyPhotos.pending = null
            request.callback?.onCancel()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val request = EasyPhotos.pending ?: return finish()
        EasyPhotos.pending = null
        val callback = request.callback ?: return finish()
        val clip = data?.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            callback.onCancel()
            return finish()
        }
        Thread {
            // Trimming happens before copying: with count 1 and three items picked, only the first
            // one is copied.
            val photos = ArrayList(uris.take(request.count).mapNotNull { copy(it) })
            runOnUiThread {
                if (photos.isEmpty()) callback.onCancel() else callback.onResult(photos, false)
                finish()
            }
        }.start()
    }

    /** Copies [uri] to a file named after its display name; null when it cannot be read. */
    private fun copy(uri: Uri): Photo? = try {
        var name: String? = null
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        val dir = File(externalCacheDir ?: cacheDir, "picked").apply { mkdirs() }
        // Taking .name strips any directory part, so the copy stays inside "picked"; a repeated
        // name overwrites the earlier copy.
        val file = File(dir, File(name ?: uri.lastPathSegment ?: "picked_${System.currentTimeMillis()}").name)
        // A null stream makes !! throw; the catch below then turns this item into null.
        contentResolver.openInputStream(uri)!!.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        Photo(file.name, file.path, file.length())
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val REQUEST_PICK = 1
    }
}
