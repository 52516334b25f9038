package cn.com.zentavik.ui.fragment

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseFragment
import cn.com.zentavik.bean.event.PictureEvent
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.PictureFragmentPresenter
import cn.com.zentavik.presenter.view.PictureFragmentView
import cn.com.zentavik.utils.RxToast
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.greenrobot.eventbus.EventBus

/**
 * Picture page of ShowThirdDActivity's pager: one slot per face of the shape. Tapping a slot offers
 * the camera or the album (the fragment_get_img1 bottom sheet); after each pick the pictures are
 * posted in a PictureEvent, in slot order, with empty slots showing the first chosen picture.
 */
abstract class PictureFragment(private val faces: Int) : BaseFragment<PictureFragmentPresenter>(), PictureFragmentView {
    private val images = arrayOfNulls<Bitmap>(faces)
    private val slots = mutableListOf<ImageView>()
    private var currentSlot = 0

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { setImage(it) }
    }

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { decode(it) }?.let { setImage(it) }
    }

    override fun initPresenter(): PictureFragmentPresenter {
        mPresenter = PictureFragmentPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = resources.displayMetrics.widthPixels / 4
        val grid = GridLayout(requireContext())
        grid.columnCount = 3
        slots.clear()
        for (i in 0 until faces) {
            val slot = ImageView(requireContext())
            slot.scaleType = ImageView.ScaleType.CENTER_CROP
            slot.layoutParams = GridLayout.LayoutParams().apply {
                width = size
                height = size
                setMargins(size / 8, size / 8, size / 8, size / 8)
            }
            images[i]?.let { slot.setImageBitmap(it) } ?: slot.setImageResource(R.drawable.main_picture)
            slot.onClick {
                currentSlot = i
                showChooseDialog()
            }
            slots.add(slot)
            grid.addView(slot)
        }
        return grid
    }

    private fun showChooseDialog() {
        val dialog = Dialog(requireContext(), R.style.DialogSlideAnim)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.setContentView(R.layout.fragment_get_img1)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<View>(R.id.camera_img).setOnClickListener {
            dialog.dismiss()
            XXPermissions.with(this).permission(Permission.CAMERA).request { _, allGranted ->
                if (allGranted) takePhoto.launch(null) else RxToast.normal(getString(R.string.accept_permission))
            }
        }
        dialog.findViewById<View>(R.id.select_img).setOnClickListener {
            dialog.dismiss()
            pickImage.launch("image/*")
        }
        dialog.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Reads the picked picture at most about 1024 px on its longer side, so textures stay small.
     */
    private fun decode(uri: Uri): Bitmap? {
        val resolver = requireContext().contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1024) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    private fun setImage(bitmap: Bitmap) {
        images[currentSlot] = bitmap
        slots.getOrNull(currentSlot)?.setImageBitmap(bitmap)
        val first = images.firstOrNull { it != null } ?: return
        // A new list each time: ShowThirdDActivity keeps and reorders the list it receives.
        EventBus.getDefault().post(PictureEvent(ArrayList(images.map { it ?: first })))
    }
}
