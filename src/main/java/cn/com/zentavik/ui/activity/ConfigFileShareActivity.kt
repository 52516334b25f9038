/*
 * Lets the user share a configuration file, whose path comes in the launching intent, through the
 * system share sheet, and shows a tips dialog from the action bar's right button. initRes runs
 * before initView: it reads the path, the device flag and the line and row values, builds the Uri
 * that the share button passes to Share2, and creates the dialog. The dialog text names
 * network.cfg or network_config depending on the device flag.
 */
package cn.com.zentavik.ui.activity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.presenter.ConfigFileSharePresenter
import cn.com.zentavik.presenter.view.ConfigFileShareView
import cn.com.zentavik.ui.widget.CommonActionBar
import cn.com.zentavik.ui.widget.ConfigFileTipsDialog
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.Share2
import java.io.File

class ConfigFileShareActivity : BaseActivity<ConfigFileSharePresenter>(), ConfigFileShareView {

    private val FILE_SELECT_CODE = 100
    private val REQUEST_SHARE_FILE_CODE = 120
    private val REQUEST_WRITE_STORAGE_PERMISSION = 121
    private var path = ""
    private var line = 0
    private var row = 0
    private var configFileTipsDialog: ConfigFileTipsDialog? = null
    private var shareFileUrl: Uri? = null
    private var file: File? = null
    private var is2020device = false
    override fun getContentViewId(): Int {
        return R.layout.activity_config_file_share
    }

    override fun initPresenter(): ConfigFileSharePresenter {
        mPresenter = ConfigFileSharePresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
    }

    private fun initView() {

        findViewById<CommonActionBar>(R.id.mActionBar).rightOne.onClick {
            showTips()
        }
        val ivNetShare = findViewById<ImageView>(R.id.ivNetShare)
        ivNetShare.setColorFilter(Color.WHITE)
        findViewById<LinearLayout>(R.id.llShare).onClick {
            // Shares under any MIME type, with the file's name as the share title.
            Share2.Builder(this)
            .setContentType("*/*")
                .setShareFileUri(shareFileUrl)
                .setTitle(file?.name.toString())
                .setOnActivityResult(REQUEST_SHARE_FILE_CODE)
                .build().shareBySystem()
        }
    }


    private fun showTips() {
        // Does nothing while the dialog is unset and does not show it again while it is already
        // visible.
        configFileTipsDialog?.run {
            if(!isShowing) {
                showDialog()
            }
        }
    }

    private fun initRes() {
        path = intent.getStringExtra("path").toString()
        is2020device = intent.getBooleanExtra("is2020device", false)
        line = intent.getIntExtra("line", 0)
        row = intent.getIntExtra("row", 0)
        MyLog.e("meixi", "path==$path")
        file = File(path)
        shareFileUrl = getUriFromFile(this, file!!)
        MyLog.e("meixi", "shareFileUrl==$shareFileUrl")
        configFileTipsDialog = ConfigFileTipsDialog(this, line, row, getString(R.string.config_file_tips, if(is2020device) "network.cfg" else "network_config"))

    }



    private fun getUriFromFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= 24)
            FileProvider.getUriForFile(
                context.applicationContext,
                "com.zxb.yf.provider",
                file);
        else
            Uri.fromFile(file);
    }
}
