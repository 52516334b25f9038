package cn.com.zentavik.easyphotos.easyphotos

import android.app.Activity
import android.content.Intent
import cn.com.zentavik.easyphotos.easyphotos.callback.SelectCallback
import cn.com.zentavik.easyphotos.easyphotos.engine.ImageEngine
import cn.com.zentavik.easyphotos.easyphotos.ui.SystemPickerActivity

/**
 * Picture/video picker builder: `EasyPhotos.createAlbum(activity, false, engine).setCount(1)
 * .enableVideoMenu(true)...start(callback)`. [start] opens the system picker through
 * [SystemPickerActivity], which hands local copies of the picked files to the callback. Pictures
 * only by default; [enableVideoMenu] or [filter] add videos. Options that only concern the
 * original in-app album (camera button, clean menu, preselection) have nothing to act on here.
 */
class EasyPhotos private constructor(private val activity: Activity) {

    internal var count = 1
    private var types = mutableListOf("image")
    internal var callback: SelectCallback? = null

    /** Authority for camera shots; the system picker takes no pictures itself, so it is unused. */
    fun setFileProviderAuthority(authority: String): EasyPhotos = this

    /** Maximum number of items. */
    fun setCount(count: Int): EasyPhotos = apply { this.count = count }

    /** Lets videos be picked as well as pictures. */
    fun enableVideoMenu(enable: Boolean): EasyPhotos = apply { if (enable) types.add("video") else types.remove("video") }

    /** No items start selected (the system picker has no preselection). */
    fun setSelectedPhotos(): EasyPhotos = this

    /** Kinds that can be picked: "image" and/or "video". */
    fun filter(vararg types: String): EasyPhotos = apply { this.types = types.toMutableList() }

    /**
     * The caller passes 1 on Android 10+ (scoped storage) and 0 before; the system picker works
     * the same on both, so the kinds set before stay as they are.
     */
    fun filter(type: Int): EasyPhotos = this

    /** The original album's "clear selection" menu; the system picker has its own UI. */
    fun showCleanMenu(): EasyPhotos = this

    /** The original album's camera entry; the system picker has its own. */
    fun enableSystemCamera(enable: Boolean): EasyPhotos = this

    fun start(callback: SelectCallback) {
        this.callback = callback
        pending = this
        activity.startActivity(Intent(activity, SystemPickerActivity::class.java))
    }

    /** MIME patterns of the kinds to pick, one per kind. */
    internal val mimeTypes: Array<String> get() = types.distinct().map { "$it/*" }.toTypedArray()

    companion object {
        /** The request SystemPickerActivity serves. */
        internal var pending: EasyPhotos? = null

        /** [showCamera] and [imageEngine] serve the original in-app album only. */
        @JvmStatic
        fun createAlbum(activity: Activity, showCamera: Boolean, imageEngine: ImageEngine?): EasyPhotos = EasyPhotos(activity)
    }
}
