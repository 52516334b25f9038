/*
 * A personal-center screen that shows account details, device count and storage use when an
 * account is stored, and login entries otherwise. onCreate reads the intent extra, fills the
 * views, then asks PersonalPresenter for the device list and the storage figures. The presenter
 * reports back through onGetDeviceList, onGetStorage and onLogout, which overwrite the placeholder
 * texts. Every click handler re-reads the stored "account" string, so an empty value counts as
 * logged out everywhere.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.LogoutEvent
import cn.com.zentavik.bean.info.DeviceListInfo
import cn.com.zentavik.bean.info.LogoutInfo
import cn.com.zentavik.bean.info.Storage_SpaceBean
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.PersonalPresenter
import cn.com.zentavik.presenter.view.PersonalView
import cn.com.zentavik.utils.APKVersionCodeUtils
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.DataCleanManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_personalcenter.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

///
// 个人中心的主页面
// 1. 已登陆时显示账号、用户ID和存储空间。
// 2. 无登陆时显示登陆入口
//
////
class PersonalActivity : BaseActivity<PersonalPresenter>(), PersonalView {

    /**
     * Holds the "flag" intent extra, 0 when the extra is absent; initRes sets it before initView
     * runs.
     */
    private var flag = 0

    override fun getContentViewId(): Int = R.layout.activity_personalcenter

    /**
     * Setting mView to this activity is what routes the presenter's results into the onGet… and
     * onLogout callbacks below.
     */
    override fun initPresenter(): PersonalPresenter {
        mPresenter = PersonalPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
        // This runs after initView, so the "0" device placeholder is already shown when
        // onGetDeviceList replaces it. Both requests are sent even when the stored account is
        // empty.
        mPresenter.getDeviceList(UserSPUtils.getString("account"), "0", "1000", "")
        mPresenter.getStorageSpace(UserSPUtils.getString("account"))
    }

    private fun initView() {
        lsEdition.setRightText(APKVersionCodeUtils.getVerName(this))
        // Placeholder count, replaced only when onGetDeviceList receives result "0".
        lsMyDevice.setRightText("0")

        // Clearing the cache later does not re-measure this; it writes a fixed "0.0M" instead.
        tvData.text = DataCleanManager.getTotalCacheSize(this)
        // Logged in means a non-empty stored account: the storage block and progress bar are
        // shown. Otherwise the user ID is hidden and the default head image is used.
        if (UserSPUtils.getString("account").isNotEmpty()) {
            progress_file.setVisable(true)
            tvAccount.text = UserSPUtils.getString("account")
            tvUserId.text = getString(R.string.loginID) + UserSPUtils.getString("AdvertiserCod")
            llStorage.setVisable(true)
        } else {
            tvAccount.text = getString(R.string.to_login)
            tvUserId.setVisable(false)
            ivHead.setImageResource(R.drawable.user)
        }

        ivHead.onClick {
            if (UserSPUtils.getString("account").isNotEmpty()) {
                startActivity<RegisterActivity>("show" to 1)
            } else {
                startActivity<LoginActivity>()
                // Unlike the shop entry, which keeps this screen on the stack, this path closes it
                // after opening login.
                finish()
            }
        }
        btLogout.onClick {
            if (UserSPUtils.getString("account").isNotEmpty()) {
                showLogoutDialog()
            } else {
                RxToast.normal(getString(R.string.login_state), resources.getDrawable(R.drawable.ok))
            }
        }
        // Only the logged-out case reacts, with a toast; a logged-in tap does nothing here.
        lsMyDevice.setmOnLSettingItemClick {
            if (UserSPUtils.getString("account").isEmpty()) {
                RxToast.normal(getString(R.string.login_state))
            }
        }
        lsShop.setmOnLSettingItemClick {
            if (UserSPUtils.getString("account").isNotEmpty()) {
                startActivity<MaterialMallActivity>()
            } else {
                startActivity<LoginActivity>()
            }
        }
        lsShiYong.setmOnLSettingItemClick {
            startActivity<WebViewActivity>()
        }
        lsVideoTeach.setmOnLSettingItemClick {
            startActivity<VideoTeachActivity>()
        }
        lsEffectFile.setmOnLSettingItemClick {
            // "特效文件"
            if (UserSPUtils.getString("account").isNotEmpty()) {
                startActivity<DeviceModelListActivity>()
            } else {
                RxToast.normal(getString(R.string.login_state))
            }
        }
        lsClean.setmOnLSettingItemClick {

            // 清除缓存
            showCleanDialog()
        }
        lsEdition.setmOnLSettingItemClick {
            startActivity<AboutActivity>()
        }
        lsDowning.setmOnLSettingItemClick {
            if (UserSPUtils.getString("account").isNotEmpty()) {
                // "正在下载的文件"
                startActivity<UpdateBinActivity>()
            } else {
                RxToast.normal(getString(R.string.login_state))
            }
        }
        lsSetLanguage.setmOnLSettingItemClick {
            // "语言设置"
            startActivity<SetLanguageActivity>()
        }
    }

    /**
     * 清除缓存
     */
    private fun showCleanDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.yesclean)
            .addAction(getString(R.string.no)) { dialog, index ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, index ->
                dialog.dismiss()
                // The label is set by hand rather than by calling getTotalCacheSize again.
                DataCleanManager.clearAllCache(this)
                tvData.text = "0.0M"
                RxToast.normal(getString(R.string.okclear), resources.getDrawable(R.drawable.ok))
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * 注销账号
     */
    private fun showLogoutDialog() {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessage(R.string.sign_out)
            .addAction(getString(R.string.no)) { dialog, index ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.yes)) { dialog, index ->
                dialog.dismiss()
                // The server is told first, while the stored account still names the user.
                mPresenter.logout(UserSPUtils.getString("account"))
                // The account, password and user ID are blanked only after the logout request has
                // taken the account value.
                UserSPUtils.putString("account", "")
                UserSPUtils.putString("psw", "")
                UserSPUtils.putString("userId", "")
                logout()
                // The LogoutEvent is posted after auto-login is turned off, so EventBus
                // subscribers see the cleared state.
                EventBus.getDefault().post(LogoutEvent())
                finish()
            }
            .create(R.style.CommonDialogTheme).show()
    }

    /**
     * 初始化参数
     */
    private fun initRes() {
        flag = intent.getIntExtra("flag", 0)
    }

    /**
     * 转单位
     */
    private fun fileSize(sizeIn: Double): Array<String> {
        // Input is read as KB and divided by 1024 at most three times. For example, 512.0 stays at
        // "512.0" "KB", 1536.0 gives "1.5" "MB", and 3145728.0 gives "3.0" "G".
        var size: Double = sizeIn
        val s = when { size >= 1024 -> {
                size /= 1024
                when {
                    size >= 1024 -> {
                        size /= 1024
                        when {
                            size >= 1024 -> {
                                size /= 1024
                                "T"
                            }
                            else -> "G"
                        }
                    }
                    else -> "MB"
                }
            }
            else -> "KB"
        }
        // Index 0 holds the formatted number and index 1 holds the unit; callers join the two.
        val ss: Array<String> = Array(2, { "" })
        // The pattern keeps exactly one decimal place, so 1.25 is rounded to a single digit after
        // the point.
        val df = DecimalFormat("0.0")//设置保留位数
        df.groupingSize = 3
        ss[0] = df.format(size)
        ss[1] = s
        return ss
    }

    private fun logout() {
        UserSPUtils.putBoolean("isAutoLogin", false)
    }

    /**
     * Both branches are empty, so the logout reply changes nothing on screen.
     */
    override fun onLogout(baseResp: BaseResp<LogoutInfo>) {
        (baseResp.data).isNotNull {
        }.otherwise {

        }
    }

    override fun onGetDeviceList(baseResp: BaseResp<DeviceListInfo>) {
        (baseResp.data).isNotNull {
            // Only result "0" updates the view. The "1" and other branches produce values that are
            // discarded.
            when (it.result) {
                "0" -> lsMyDevice.setRightText(it.iTotalRecords)
                "1" -> "1"
                else -> ""
            }
        }.otherwise {
        }
    }
    override fun onGetStorage(baseResp: BaseResp<Storage_SpaceBean>) {
        (baseResp.data).isNotNull {
            when (it.result) {
                "0" -> {
                    // The used size may be decimal text, which is truncated to a whole number. The
                    // maximum goes through toInt, so it must be integer text within Int range.
                    val userStorageSpaceSize = (it.userStorageSpaceSize.toDouble()).toLong()
                    val userStorageSpaceSizeMAX = (it.userStorageSpaceSizeMAX.toInt()).toLong()
                    // The Double copies keep any fractions for the size labels, while the Long
                    // copies above feed only the percentage.
                    val userStorageSpaceSizes = it.userStorageSpaceSize.toDouble()
                    val userStorageSpaceSizeMAXs = it.userStorageSpaceSizeMAX.toDouble()
                    // Long division truncates: 300 used of 1000 max gives 300 * 100 / 1000 = 30. A
                    // max of 0 gives 0.
                    val bilv = if (userStorageSpaceSizeMAX == 0L) 0 else (userStorageSpaceSize * 100 / userStorageSpaceSizeMAX).toInt()
                    // fileSize is called twice per label with the same input, once for the number
                    // and once for the unit.
                    tvUserStorageSpaceSize.text = fileSize(userStorageSpaceSizes)[0] + fileSize(userStorageSpaceSizes)[1]
                    tvUserStorageSpaceSizeMAX.text = fileSize(userStorageSpaceSizeMAXs)[0] + fileSize(userStorageSpaceSizeMAXs)[1]
                    // The value stays between 0 and 100 while used ≤ max. For example, 1500 used
                    // of 1000 max gives 150.
                    progress_file.progress = bilv
                }
                "1" -> ""
                else -> ""
            }
        }.otherwise {
        }

    }
}
