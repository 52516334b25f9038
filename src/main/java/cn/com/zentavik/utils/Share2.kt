package cn.com.zentavik.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Shares one file through the system share sheet (ACTION_SEND with the file's content Uri and
 * read permission granted to the receiving app).
 */
class Share2 private constructor(
    private val activity: Activity,
    private val contentType: String,
    private val shareFileUri: Uri?,
    private val title: String?,
    private val requestCode: Int
) {

    /** Opens the chooser; with a request code set, the result comes back to the activity. */
    fun shareBySystem() {
        val intent = Intent(Intent.ACTION_SEND)
            .setType(contentType)
            .putExtra(Intent.EXTRA_STREAM, shareFileUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, title)
        if (requestCode >= 0) activity.startActivityForResult(chooser, requestCode)
        else activity.startActivity(chooser)
    }

    /** Builder(activity).setContentType(..).setShareFileUri(..).setTitle(..).setOnActivityResult(..).build(). */
    class Builder(private val activity: Activity) {
        private var contentType = "*/*"
        private var shareFileUri: Uri? = null
        private var title: String? = null
        private var requestCode = -1

        /** MIME type of the file (the default matches any type). */
        fun setContentType(contentType: String) = apply { this.contentType = contentType }

        /** content:// Uri of the file to share. */
        fun setShareFileUri(uri: Uri?) = apply { shareFileUri = uri }

        /** Title of the chooser. */
        fun setTitle(title: String) = apply { this.title = title }

        /** Request code for onActivityResult. */
        fun setOnActivityResult(requestCode: Int) = apply { this.requestCode = requestCode }

        fun build(): Share2 = Share2(activity, contentType, shareFileUri, title, requestCode)
    }
}
