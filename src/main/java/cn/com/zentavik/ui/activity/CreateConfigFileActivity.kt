/*
 * Turns a form into a folder of per-device configuration files, one for each cell of a line-by-row
 * grid, and hands the zipped result to ConfigFileShareActivity. The user picks a device model, a
 * group and optional network, renaming, BLE and user id settings; createConfigFile validates the
 * form, recreates the output folder and builds one key=value text file per cell. Each file write
 * is queued on a background executor, which raises the shared count and posts a WriteFileEvent.
 * getWriteFileEvent compares that count with total on the main thread and, once they match, zips
 * the folder and opens the share screen. total, count, dirFilePath, is2020device, line and row are
 * set in createConfigFile before any write is queued, and the event handler reads them later.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.WriteFileEvent
import cn.com.zentavik.ext.convertNumberToLetter
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.CreateConfigFilePresenter
import cn.com.zentavik.presenter.view.CreateConfigFileView
import cn.com.zentavik.utils.AppExecutors
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.utils.ZipUtil
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.io.File
import java.io.FileWriter
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_create_config_file.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * desc    : 配置文件生成界面
 */
class CreateConfigFileActivity:BaseActivity<CreateConfigFilePresenter>(),CreateConfigFileView{

    override fun getContentViewId(): Int = R.layout.activity_create_config_file

    /**
     * Links the presenter back to this activity through mView before returning it, so presenter
     * callbacks reach this view.
     */
    override fun initPresenter(): CreateConfigFilePresenter {
        mPresenter = CreateConfigFilePresenter()
        mPresenter!!.mView = this
        return mPresenter!!
    }

    //部件机型列表
    private var deviceModelList: List<String>? = null

    //分组列表
    private var groupList: MutableList<String>? = null

    /**
     * Index picked in the group dialog, from 0 to 15, and written to each file as SYNC_CLASS; 0
     * matches the default label shown at start.
     */
    private var groupPosition = 0

    /**
     * Number of files expected from the current run, which is line * row; a 3 x 4 grid gives 12.
     */
    private var total = 0

    /**
     * Writes finished in the current run; createConfigFile resets it to 0 and writeFile raises it
     * under a lock.
     */
    private var count = 0

    //当前部件机型
    private var currentDeviceModel = "Z3"

    //当前部件是否为2020年之后的设备
    private var is2020device = true

    //行
    private var line = 3

    //列
    private var row = 3

    /**
     * Used to prefill the server field, to decide whether the default checkbox stays ticked, and
     * as the DOMAIN_NAME fallback.
     */
    private val defaultServerAddress = "www.config-host.example:8088"

    private val blePower = "50"

    //最终文件夹路径
    private var dirFilePath = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the views are wired up, so the handler is already subscribed
        // when the first write can post an event.
        EventBus.getDefault().register(this)
        initRes()
        initView()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread once for each finished write, and acts only on the event whose count
     * equals total; on a 2 x 2 grid only the fourth event starts the zip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getWriteFileEvent(writeFileEvent: WriteFileEvent){
        MyLog.e("ConfigDebug","count=="+writeFileEvent.count+"----total=="+total)
        if (writeFileEvent.count == total){
            //全部写完之后压缩文件夹
            AppExecutors.getInstance().diskIO().execute {
                // The archive is written next to the folder with a .zip suffix, for example
                // ConfigFile_2x2.zip, and the zipping runs on the disk executor so it stays off
                // the main thread.
                ZipUtil.zip(dirFilePath, "$dirFilePath.zip")
                // Hiding the loading view and starting the next activity need the UI thread, so
                // they are posted back after the zip finishes.
                runOnUiThread {
                    hideLoading()
                    AnkoInternals.internalStartActivity(this@CreateConfigFileActivity, ConfigFileShareActivity::class.java,
                            arrayOf("path" to "$dirFilePath.zip",
                            "is2020device" to is2020device,
                            "line" to line,
                            "row" to row))
                }
            }
        }
    }
    
    private fun initRes() {
        //获取部件机型列表
        deviceModelList = mutableListOf("Z2","Z2_K42", "Z3S", "Z3H", "Z3H2", "Z3ML", "Z3", "Z3L", "Z3H_K65",
                "Z4", "Z5", "Z5H", "Z5S", "Z6", "Z6H", "Z6ML", "Z6H2","Z7","Z7H","Z7H2", "Z8","Z8H2", "Z9","Z200", "K300")
        
        //初始化分组字母分组
        groupList = mutableListOf()
        // Builds 16 labels by adding i to 'A', so i = 2 gives 'C' followed by the group text; only
        // index 0 gets the default suffix.
        for (i in 0 until 16) {
            var group = String.format("%c%s", 'A' + i, getString(R.string.play_mode_group_text))
            if (i == 0) {
                group += "(" + getString(R.string.common_default) + ")"
            }
            groupList?.add(group)
        }
    }

    private fun initView() {
        //设置默认自动连接地址
        etServerAddress.setText(defaultServerAddress)

        //点击调出分裂计算器
        mActionBar.rightOne.onClick {
            // The action bar's right button opens the split calculator and passes no extras.
            AnkoInternals.internalStartActivity(this, SplitCalculateActivity::class.java, arrayOf())
        }

        ivChangeDevicePsw.setColorFilter(resources.getColor(R.color.orange_main, null))

        //连接操作选择状态影响视图内控件的状态
        cbConnectSet.setOnCheckedChangeListener { _, b ->
            llConnectSet.isEnabled = b
            // Every control in the connection section is shown at full opacity when enabled and at
            // half opacity when disabled; only the four inputs below actually change their enabled
            // state.
            tvConnectSetText.alpha = if (b) 1.0f else 0.5f
            cbConnectSet.alpha = if (b) 1.0f else 0.5f
            tvRoutAccount.alpha = if (b) 1.0f else 0.5f
            etRoutAccount.alpha = if (b) 1.0f else 0.5f
            tvRoutPsw.alpha = if (b) 1.0f else 0.5f
            tvServerAddress.alpha = if (b) 1.0f else 0.5f
            cbConnectSetDefault.alpha = if (b) 1.0f else 0.5f
            tvConnectSetDefault.alpha = if (b) 1.0f else 0.5f
            etRoutPsw.alpha = if (b) 1.0f else 0.5f
            etServerAddress.alpha = if (b) 1.0f else 0.5f
            ivConnectSet.alpha = if (b) 1.0f else 0.5f
            etRoutAccount.isEnabled = b
            etRoutPsw.isEnabled = b
            etServerAddress.isEnabled = b
            cbConnectSetDefault.isEnabled = b
        }

        //修改部件名称选择状态影响视图内控件的状态
        cbChangeDeviceName.setOnCheckedChangeListener { _, b ->
            llChangeDevicePsw.isEnabled = b
            // The renaming section works the same way, and etDevicePsw is its only input that
            // changes its enabled state.
            ivChangeDevicePsw.alpha = if (b) 1.0f else 0.5f
            tvChangeDevicePswText.alpha = if (b) 1.0f else 0.5f
            cbChangeDeviceName.alpha = if (b) 1.0f else 0.5f
            tvChangeDevicePsw.alpha = if (b) 1.0f else 0.5f
            etDevicePsw.alpha = if (b) 1.0f else 0.5f
            tvChangeDeviceNameText.alpha = if (b) 1.0f else 0.5f
            etDevicePsw.isEnabled = b
        }

        // The BLE section starts disabled and dimmed, and the cbBle listener below brings it to
        // full opacity once checked.
        llBle.isEnabled = false
        etBlePower.isEnabled = false
        ivBle.alpha = 0.5f
        tvBleText.alpha = 0.5f
        cbBle.alpha = 0.5f
        tvBle.alpha = 0.5f
        etBlePower.alpha = 0.5f

        //视图内控件的状态
        cbBle.setOnCheckedChangeListener { _, b ->
            llBle.isEnabled = b
            ivBle.alpha = if (b) 1.0f else 0.5f
            tvBleText.alpha = if (b) 1.0f else 0.5f
            cbBle.alpha = if (b) 1.0f else 0.5f
            tvBle.alpha = if (b) 1.0f else 0.5f
            etBlePower.alpha = if (b) 1.0f else 0.5f
            etBlePower.isEnabled = b
        }

        //控制ble音量的大小
        etBlePower.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Accepts whole numbers from 0 to 100 with no leading zeros: "7", "42" and "100"
                // pass, while "101", "007" and "-1" fail. Empty text is let through so the field
                // can be cleared. The "0" written on failure matches the pattern, so the listener
                // does not loop.
                val pattern = Pattern.compile("^(100|[1-9]\\d|\\d)$")
                val matcher = pattern.matcher(s.toString())
                if (!matcher.find() && "" != s.toString()) {
                    etBlePower.setText("0")
                    RxToast.normal(getString(R.string.input_ble_number))
                }
            }
        })

        //默认服务器点击之后自动填写数据
        cbConnectSetDefault.setOnCheckedChangeListener { _, b ->
            if (b) {
                // Setting the text also fires the watcher below, which sees the default address
                // and leaves the box checked.
                etServerAddress.setText(defaultServerAddress)
            }
        }
        etServerAddress.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Keeps the checkbox in step with the field, so any edit away from the default
                // address unchecks it and typing the default back checks it.
                cbConnectSetDefault.isChecked = etServerAddress.text.toString() == defaultServerAddress
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        cbUserId.setOnCheckedChangeListener { _, b ->
            if (b) {
                // With no stored user id, the checkbox is cleared and the login screen opens, so
                // USERID falls back to the fixed value in the generated files.
                val userId  = UserSPUtils.getString("userId")
                if (userId.isNullOrEmpty()) {
                    AnkoInternals.internalStartActivity(this, LoginActivity::class.java, arrayOf())
                    cbUserId.isChecked = false
                } else {
                    etUserId.setText(userId)
                }
            }
        }

        // The label starts at group 0 to match the initial groupPosition.
        tvGroupNumber.text = groupList?.get(0)

        tvDeviceModel.onClick {
            showDeviceModelDialog()
        }

        tvGroupNumber.onClick {
            showGroupListDialog()
        }

        btCreate.onClick {
            //生成配置文件
            createConfigFile()
        }
    }

    /**
     * 显示分组列表的dialog
     */
    private fun showGroupListDialog() {
        // Choosing an item updates both the shown label and groupPosition, which the generated
        // files read.
        val builder = QMUIDialog.MenuDialogBuilder(this)
        builder.addItems(groupList?.toTypedArray<CharSequence>()) { dialog, i ->
            tvGroupNumber.text = groupList?.get(i)
            groupPosition = i
            dialog.dismiss()
        }.create().show()
    }

    /**
     * 显示部件类型的dialog
     */
    private fun showDeviceModelDialog() {
        // A chosen model updates currentDeviceModel, and the BLE section is shown only when
        // getIs2020device accepts that model.
        val builder = QMUIDialog.MenuDialogBuilder(this)
        builder.addItems(deviceModelList?.toTypedArray<CharSequence>()) { dialog, i ->
            tvDeviceModel.text = deviceModelList?.get(i)
            currentDeviceModel = "${deviceModelList?.get(i)}"
            llBle.setVisable(getIs2020device())
            dialog.dismiss()
        }.create().show()
    }

    /**
     * 生成配置文件,输出到sd卡内部存储
     */
    private fun createConfigFile() {
        // Checks run in this order: line, row, then router account and server when connection is
        // on, then the device password when renaming is on. The first failure shows a toast and
        // returns before any file is touched.
        if (etLineNumber.text.isNullOrEmpty()) {
            RxToast.normal(getString(R.string.input_line))
            return
        }

        if (etRowNumber.text.isNullOrEmpty()) {
            RxToast.normal(getString(R.string.input_row))
            return
        }

        if (cbConnectSet.isChecked) {
            if (etRoutAccount.text.isNullOrEmpty()) {
                RxToast.normal(getString(R.string.input_rout_account))
                return
            }
            if (etServerAddress.text.isNullOrEmpty()) {
                RxToast.normal(getString(R.string.input_server_address))
                return
            }
        }
        if (cbChangeDeviceName.isChecked) {
            if (etDevicePsw.text.isNullOrEmpty()) {
                RxToast.normal(getString(R.string.ps))
                return
            }
        }

        // Grid sizes must be positive; line = 0 shows the line prompt, and row is checked only
        // when line is valid.
        line = etLineNumber.text.toString().toInt()
        row = etRowNumber.text.toString().toInt()
        if (line <= 0 || row <= 0) {
            RxToast.normal(getString(if (line <= 0) R.string.input_line else R.string.input_row))
            return
        }

        // The loading view stays up until getWriteFileEvent hides it after the zip.
        showLoading()
        // The model flag is stored here so that the file format and the value handed to the share
        // screen agree.
        is2020device = getIs2020device()

        val dirPath = "${getExternalFilesDir(null)?.path}/config"
        MyLog.e("ConfigDebug", "dirPath==$dirPath")
        val file = File(dirPath)
        if (!file.exists()) {
            file.mkdir()
        }
        // The folder name carries the grid size, so a 2 x 3 grid writes into ConfigFile_2x3.
        dirFilePath = "$dirPath/ConfigFile_${line}x${row}"
        MyLog.e("ConfigDebug", "dirFilePath==$dirFilePath")
        val dirFile = File(dirFilePath)
        // A folder or file left from an earlier run with the same grid size is removed, so cells
        // from that run do not end up in the new zip.
        if (dirFile.exists()) {
            if (dirFile.isDirectory) {
                FileUtil.deleteFolderFile(dirFilePath)
            } else {
                FileUtil.deleteFile(dirFile)
            }
        }
        dirFile.mkdir()

        //计算最后文件的数目
        total = line * row
        // Both counters are set before the loop queues any write, so no event can be compared
        // against an old total.
        count = 0

        for (i in 1..line) {
            for (j in 1..row) {
                //初始化文件夹并且命名
                val fileDirPath = "$dirFilePath/${convertNumberToLetter(i)}$j"
                MyLog.e("ConfigDebug", "fileDirPath==$fileDirPath")
                File(fileDirPath).mkdir()

                //初始化文件内容
                val stringBuilder = StringBuilder()
                //AP开关（是否修改部件名称）
                stringBuilder.append("AP_ENABLE=" + if (cbChangeDeviceName.isChecked) "YES" else "NO")
                // Entries are key=value pairs separated by newlines, and the last entry written
                // gets no trailing newline.
                stringBuilder.append("\n")
                //AP ip地址
                stringBuilder.append("AP_IPADDR=" + "192.168.10.123")
                stringBuilder.append("\n")
                //AP名称（部件名称）
                stringBuilder.append("AP_SSID=" + if (cbChangeDeviceName.isChecked) "${convertNumberToLetter(i)}$j" else "DEFAULT")
                stringBuilder.append("\n")
                //AP密码（部件密码）
                stringBuilder.append("AP_AUTH_KEY=" + if (cbChangeDeviceName.isChecked) etDevicePsw.text.toString() else "12345678")
                stringBuilder.append("\n")
                //连接路由开关（是否修改连接路由）
                stringBuilder.append("STA_ENABLE=" + if (cbConnectSet.isChecked) "YES" else "NO")
                stringBuilder.append("\n")
                //连接路由SSID（路由名称）
                stringBuilder.append("STA_SSID=" + if (cbConnectSet.isChecked) etRoutAccount.text.toString() else "")
                stringBuilder.append("\n")
                //连接路由密码
                stringBuilder.append("STA_AUTH_KEY=" + if (cbConnectSet.isChecked) etRoutPsw.text.toString() else "")
                stringBuilder.append("\n")
                //路由加密类型
                stringBuilder.append("STA_ENCRYPT_TYPE=AES")
                stringBuilder.append("\n")
                //部件名称
                stringBuilder.append("DEVICE_NAME=" + "${convertNumberToLetter(i)}$j")
                stringBuilder.append("\n")
                //服务器地址
                val serverAddress = etServerAddress.text
                // The default address is used whenever its box is checked or the field is empty;
                // otherwise the typed text is written.
                stringBuilder.append("DOMAIN_NAME=" + if (cbConnectSetDefault.isChecked || serverAddress.isNullOrEmpty()) defaultServerAddress else etServerAddress.text.toString())
                stringBuilder.append("\n")
                //用户id
                stringBuilder.append("USERID=" + if (cbUserId.isChecked ) etUserId.text.toString() else "7428")

                // Only models accepted by getIs2020device get the four extra keys. VOLUME is
                // written from the raw field text even when cbBle is unchecked.
                if (is2020device) {
                    stringBuilder.append("\n")
                    //播放模式
                    stringBuilder.append("PLAY_MODE=1")
                    stringBuilder.append("\n")
                    //分组
                    stringBuilder.append("SYNC_CLASS=" + groupPosition)
                    stringBuilder.append("\n")
                    //音量值
                    stringBuilder.append("VOLUME=" + etBlePower.text)
                    stringBuilder.append("\n")
                    //ble开关
                    stringBuilder.append("BT_SWITCH=" + if (cbBle.isChecked) "1" else "0")
                }

                //新版本的配置文件命名为"network.cfg",旧版本为"network_config"
                val fileName = if (is2020device) "network.cfg" else "network_config"

                //创建文件
                val file = File("$fileDirPath/$fileName")
                // The file is created empty first; writeFile opens it in append mode, and the
                // folder was just recreated, so only this run's content ends up in it.
                file.createNewFile()
                //写入数据
                val content = stringBuilder.toString()
                // The write is queued, so createConfigFile returns before the files exist;
                // completion is signalled only through WriteFileEvent.
                writeFile(content, fileDirPath, fileName)
            }
        }
    }

    /**
     * 获取是否是2020年之后的设备,可以通过设置对应的ble强度
     */
    private fun getIs2020device() = currentDeviceModel != "Z3S" && currentDeviceModel != "Z3H"
            && currentDeviceModel != "Z5H" && currentDeviceModel != "Z6"
            && currentDeviceModel != "Z6H" && currentDeviceModel != "Z7"
            && currentDeviceModel != "Z7H" && currentDeviceModel != "Z8"

    /**
     * 写入数据到sd卡
     *
     * @param content 要写入的数据
     * @param dirPath 文件所在文件夹的路径
     * @param fileName 文件名
     */
    private fun writeFile(content: String, dirPath: String, fileName: String) {
        // Runs on the schedule executor, and each call opens, writes and closes its own file.
        AppExecutors.getInstance().schedule().execute {
            val filePath = File(dirPath, fileName)
            val fileWriter = FileWriter(filePath, true)
            fileWriter.write(content)
            fileWriter.close()
            // The event carries this running count, so the main-thread handler compares it with
            // total, which was set before any write was queued; the writes run on several threads,
            // so each takes its count alone.
            synchronized(this) {
                count++
                EventBus.getDefault().postSticky(WriteFileEvent(count))
            }
        }

    }
}
