/*
 * Shows a fixed list of device models, each row carrying the same cloud icon, and opens
 * InternetUpdatePlayFileActivity for the effect files of the row that was tapped. The activity
 * builds its presenter through initPresenter, which wires the presenter's mView back to this
 * activity. After the base onCreate runs, it decorates each model's text view and registers one
 * click handler per row. Every handler passes a hardVersion string chosen for that model and a
 * fixed from value of 1 as intent extras, and no other state is kept here.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.DeviceModelListPresenter
import cn.com.zentavik.presenter.view.DeviceModelListView
import kotlinx.android.synthetic.main.activity_device_model_list.*
import org.jetbrains.anko.startActivity

/**
 * Acts as the DeviceModelListView for its own presenter, so once initPresenter has run, the
 * presenter and the activity hold references to each other.
 */
class DeviceModelListActivity : BaseActivity<DeviceModelListPresenter>(),DeviceModelListView{

    /**
     * The views in this layout are reached below through synthetic properties such as tvZ4 and
     * rlZ4EffectFile.
     */
    override fun getContentViewId() = R.layout.activity_device_model_list

    /**
     * Creates a fresh presenter, points its mView at this activity so presenter callbacks reach
     * this screen, and returns the same instance it stored in mPresenter.
     */
    override fun initPresenter(): DeviceModelListPresenter {
        mPresenter = DeviceModelListPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * Calls super first, because initView reads synthetic view properties that look views up in
     * the activity's content, so it must run after the layout is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
    }

    private fun initRes() {

    }

    private fun initView() {
        // Each model row gets device_cloud_icon on its left edge at its intrinsic size, and the
        // three nulls leave the top, right and bottom slots empty. A separate Drawable is fetched
        // from resources for each view.
        tvZ22020.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        // Sets a 30 pixel gap between icon and text, the same for every row. The property takes
        // pixels, so the visible gap changes with screen density.
        tvZ22020.compoundDrawablePadding = 30
        tvZ2_K42.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ2_K42.compoundDrawablePadding = 30
        tvZ30S.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ30S.compoundDrawablePadding = 30
        tvZ3S.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ3S.compoundDrawablePadding = 30
        tvZ3H.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ3H.compoundDrawablePadding = 30
        tvZ3H2.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ3H2.compoundDrawablePadding = 30
        tvZ32020.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ32020.compoundDrawablePadding = 30
        tvZ32021.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ32021.compoundDrawablePadding = 30
        tvK65.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvK65.compoundDrawablePadding = 30
        tvZ4.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ4.compoundDrawablePadding = 30
        tvZ5.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ5.compoundDrawablePadding = 30
        tvZ5H.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ5H.compoundDrawablePadding = 30
        tvZ5S.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ5S.compoundDrawablePadding = 30
        tvZ6.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ6.compoundDrawablePadding = 30
        tvZ6H.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ6H.compoundDrawablePadding = 30
        tvZ62020.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ62020.compoundDrawablePadding = 30
        tvZ8.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ8.compoundDrawablePadding = 30
        tvZ8H2.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ8H2.compoundDrawablePadding = 30
        tvZ7.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ7.compoundDrawablePadding = 30
        tvZ7H.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ7H.compoundDrawablePadding = 30
        tvZ72020.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ72020.compoundDrawablePadding = 30
        tvZ200.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvZ200.compoundDrawablePadding = 30
        tvK300.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvK300.compoundDrawablePadding = 30
        tvQ50.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvQ50.compoundDrawablePadding = 30
        tvC70.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.device_cloud_icon), null, null, null)
        tvC70.compoundDrawablePadding = 30

        // Each row's tap opens InternetUpdatePlayFileActivity through Anko, which places the pairs
        // in the intent as extras: hardVersion as a String and from as the Int 1. For example,
        // tapping the K65 row sends hardVersion "2024" and from 1.
        rlZ22020EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ2_K42EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2024", "from" to 1) }
        rlZ30SEffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "7024", "from" to 1) }
        // The Z3 row handler sends "300". Several models share a value, for example Z3H, Z5H and
        // Z8 all send "480", so the extras alone do not tell those rows apart.
        rlZ3EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "300", "from" to 1) }
        rlZ3HEffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "480", "from" to 1) }
        // Z3H2, Z32020 and Z32021 all send "2020", the value also used by Z22020, Z4, Z5, Z5S,
        // Z62020, Z72020, Z8H2 and Z200.
        rlZ3H2EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ32020EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ32021EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlK65EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2024", "from" to 1) }
        rlZ4EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ5EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ5SEffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ5HEffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "480", "from" to 1) }
        // Z6, Z6H, Z7 and Z7H each send a value of their own: "600", "610", "700" and "710".
        rlZ6EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "600", "from" to 1) }
        rlZ6HEffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "610", "from" to 1) }
        rlZ62020EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ7EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "700", "from" to 1) }
        rlZ7HEffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "710", "from" to 1) }
        rlZ72020EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ8EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "480", "from" to 1) }
        rlZ8H2EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        rlZ200EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2020", "from" to 1) }
        // K300 shares "2024" with Z2_K42 and K65, while Q50 and C70 below, like Z30S with "7024",
        // send values that no other row uses.
        rlK300EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2024", "from" to 1) }
        rlQ50EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2027", "from" to 1) }
        rlC70EffectFile.onClick { startActivity<InternetUpdatePlayFileActivity>("hardVersion" to "2070", "from" to 1) }
    }
}
