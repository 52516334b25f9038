package cn.com.zentavik.easyphotos.easyphotos.callback

import cn.com.zentavik.easyphotos.easyphotos.models.album.entity.Photo

/**
 * Result of [cn.com.zentavik.easyphotos.easyphotos.EasyPhotos.start]: the picked items, or
 * [onCancel] when nothing was picked.
 */
abstract class SelectCallback {

    abstract fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean)

    open fun onCancel() {}
}
