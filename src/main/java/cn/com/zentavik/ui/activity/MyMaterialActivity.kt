/*
 * Lists the user's materials page by page and lets each item be played, sent to the cloud under a
 * chosen version code, or downloaded and converted for a chosen local model. The refresh and
 * load-more listeners share the page and limit state with getHaveMaterial. getHaveMaterial stops
 * the matching indicator and steps page back when a load fails. A local add stores model, shows
 * loading and starts FileUtil.copyFileFromNet, and the work continues when a DownloadNetFileEvent
 * reaches onDownloadNetFileEvent, which calls transcoding. transcoding reads the video's size and
 * duration, then either copies the file or runs an EpEditor command that crops it to a square of
 * the model's size.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.DownloadNetFileEvent
import cn.com.zentavik.bean.info.MyMaterialInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.ext.getFilePathText
import cn.com.zentavik.ext.getPicSizeText
import cn.com.zentavik.presenter.MyMaterialPresenter
import cn.com.zentavik.presenter.view.MyMaterialView
import cn.com.zentavik.ui.adapter.MyMaterialAdapter
import cn.com.zentavik.utils.DateUtil
import cn.com.zentavik.utils.FTPUtils
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.StringMatchesUtil
import cn.com.zentavik.utils.UserSPUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import kotlinx.android.synthetic.main.activity_my_material.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.Date

/**
 * 我的素材
 */
class MyMaterialActivity : BaseActivity<MyMaterialPresenter>(), MyMaterialView {

    /**
     * Rows gathered across pages: cleared when a page-0 response succeeds, then handed whole to
     * the adapter after each successful page.
     */
    private var mData: MutableList<MyMaterialInfo.AaDataBean>? = null
    private var mAdapter: MyMaterialAdapter? = null
    /**
     * Holds the popup last shown by either dialog method, so its item click handler can dismiss it
     * after acting.
     */
    private var mNormalPopup: QMUIPopup? = null
    /**
     * Model key picked in the local dialog. transcoding reads it only after the download event
     * arrives, to choose the folder, the square size and the encoder arguments. It is empty until
     * the first pick.
     */
    private var model: String = ""
    /**
     * Zero-based page index. The offset sent is page * limit, so page 2 with limit 20 asks from
     * offset 40.
     */
    private var page = 0
    private var limit = 20
    /**
     * Used here only to name output files when model is "z3old".
     */
    private lateinit var ftpUtils: FTPUtils
    private var newPath = ""
    /**
     * Display width and height as metadata text, swapped for rotated videos. A null value means
     * they could not be read.
     */
    private var mWidth: String? = null
    private var mHeight: String? = null
    /**
     * Duration in milliseconds passed to EpEditor.execCmd, or 0 when it was not read.
     */
    private var mDuration: Long = 0


    override fun getContentViewId(): Int {
        return R.layout.activity_my_material
    }

    override fun initPresenter(): MyMaterialPresenter {
        mPresenter = MyMaterialPresenter()
        // Setting mView lets the presenter call back getHaveMaterial and updateMaterialVideo on
        // this activity.
        mPresenter.mView = this
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before any download starts lets the DownloadNetFileEvent of a local add
        // reach onDownloadNetFileEvent.
        EventBus.getDefault().register(this)
        // initRes has to run before initView, because initView attaches mAdapter to the
        // RecyclerView.
        initRes()
        initView()
        // autoRefresh fires the refresh listener set in initView, so the first page loads when the
        // screen opens.
        mSmartRefreshLayout.autoRefresh()
    }


    override fun onDestroy() {
        super.onDestroy()
        // After this, download events are no longer delivered here, so a download that finishes
        // later is not transcoded.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting page to 0 makes getHaveMaterial clear the old rows and finish the refresh
            // instead of the load-more.
            page = 0
            mPresenter.getHaveMaterial(UserSPUtils.getString("account"), (page * limit).toString(), limit.toString())
        }

        mSmartRefreshLayout.setOnLoadMoreListener {
            // page rises before the request. If the response fails, getHaveMaterial lowers it
            // again, so the next load-more asks for the same offset.
            page++
            mPresenter.getHaveMaterial(UserSPUtils.getString("account"), (page * limit).toString(), limit.toString())
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initRes() {
        mAdapter = MyMaterialAdapter(this)
        mData = arrayListOf()

        ftpUtils = FTPUtils.getInstance()
    }

    override fun getHaveMaterial(baseResp: BaseResp<MyMaterialInfo>) {
        // A response with page 0 belongs to a refresh, and any other page to a load-more, so only
        // the matching indicator is stopped.
        if (page == 0) {
            mSmartRefreshLayout.finishRefresh()
        } else {
            mSmartRefreshLayout.finishLoadMore()
        }
        // A result of "0" marks success. Null data or any other result adds no rows.
        if (baseResp.data != null && baseResp.data?.result == "0") {
            if (page == 0) {
                mData?.clear()
            }
            // This page's rows are appended after the earlier pages, and the adapter then receives
            // the whole list.
            mData?.addAll(baseResp.data?.aaData!!)
            mAdapter?.setNewInstance(mData)
        } else {
            // Undoes the increment from load-more. Page 0 stays at 0.
            if (page > 0) {
                page--
            }
        }
    }


    private fun showAddCloudDialog(item: MyMaterialInfo.AaDataBean, textView: TextView) {
        // version keeps "" only if the position falls outside 0..22, through the else branch.
        var version = ""
        // Labels appear in this order, and the when below maps each position to a code. Adding or
        // reordering a label needs the same change there. Several positions share a code, e.g.
        // positions 0, 5 and 6 all send "5".
        val mList = mutableListOf("Z2(42cm)","Z2_K42(42cm)","Z30S(30cm)","Z3S(65cm)","Z3H(65cm)","Z3H2(65cm)","Z3(65cm)","Z3L(65cm)","Z3H_K65(65cm)","Z4(150cm)","Z5(100cm)","Z5H(100cm)","Z5S(2020)","Z6(56cm)","Z6H(56cm)","Z6H2(56cm)","Z7(52cm)","Z7H(52cm)","Z7H2(52cm)","Z8(72cm)","Z8H2(72cm)","Z200(180cm)","K300(280cm)")
        val listAdapter = ArrayAdapter<String>(this, R.layout.simple_list_item, mList)
        val onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            version = when (position) {
                0 -> "5" //Z2
                1 -> "8" //Z2_K42
                2 -> "7" //Z30S
                3 -> "0" //Z3S
                4 -> "3" //Z3H
                5 -> "5" //Z3H2
                6 -> "5" //Z3
                7 -> "5" //Z3L
                8 -> "8" //Z3H_K65
                9 -> "5" //Z4
                10 -> "5" //Z5
                11 -> "3" //Z5H
                12 -> "5" //Z5S
                13 -> "1" //Z6
                14 -> "4" //Z6H
                15 -> "5" //Z6H2
                16 -> "6" //Z7
                17 -> "6" //Z7H
                18 -> "5" //Z7H2
                19 -> "3" //Z8
                20 -> "5" //Z8H2
                21 -> "5" //Z200
                22 -> "8" //K300
                else -> version
            }
            // Sends the account, the chosen code and the item's emCode. The reply arrives in
            // updateMaterialVideo.
            mPresenter.updateMaterialVideo(UserSPUtils.getString("account"), version, item.emCode)
            mNormalPopup?.dismiss()
        }
        // The list popup is 150dp wide and 300dp tall, anchored to the tapped TextView, preferably
        // shown above it with a 5dp offset.
        mNormalPopup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 150),
                QMUIDisplayHelper.dp2px(this, 300),
                listAdapter, onItemClickListener)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .preferredDirection(QMUIPopup.DIRECTION_TOP)
                .shadow(true)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .show(textView)
    }

    private fun showAddLocalDialog(item: MyMaterialInfo.AaDataBean, textView: TextView) {
        // Same labels and order as the cloud dialog, but positions map to model keys that
        // transcoding later uses.
        val mList = mutableListOf("Z2(42cm)","Z2_K42(42cm)","Z30S(30cm)","Z3S(65cm)","Z3H(65cm)","Z3H2(65cm)","Z3(65cm)","Z3L(65cm)","Z3H_K65(65cm)","Z4(150cm)","Z5(100cm)","Z5H(100cm)","Z5S(2020)","Z6(56cm)","Z6H(56cm)","Z6H2(56cm)","Z7(52cm)","Z7H(52cm)","Z7H2(52cm)","Z8(72cm)","Z8H2(72cm)","Z200(180cm)","K300(280cm)")
        val listAdapter = ArrayAdapter<String>(this, R.layout.simple_list_item, mList)
        val onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            model = when (position) {
                0 -> "z5s"//Z2
                1 -> "k65"   //Z2_K42
                2 -> "z30"   //Z30S
                3 -> "z3"   //Z3S
                4 -> "z3h"   //Z3H
                5 -> "z5s"   //Z3H2
                6 -> "z5s"   //Z3
                7 -> "z5s"   //Z3L
                8 -> "k65"   //Z3H_K65
                9 -> "z5s"   //Z4
                10 -> "z5s"   //Z5
                11 -> "z3h"   //Z5H
                12 -> "z5s"   //Z5S
                13 -> "z6"   //Z6
                14 -> "z6h"   //Z6H
                15 -> "z5s"   //Z6H2
                16 -> "z7"   //Z7
                17 -> "z7h"   //Z7H
                18 -> "z5s"   //Z7H2
                19 -> "z3h"   //Z8
                20 -> "z5s"   //Z8H2
                21 -> "z5s"   //Z200
                22 -> "k65"   //K300
                else -> model
            }
            // Loading stays up until onDownloadNetFileEvent or transcoding hides it.
            showLoading(getString(R.string.start_down))
            // Nothing is returned here. This activity continues the local add in
            // onDownloadNetFileEvent, using the path and name that the event carries.
            FileUtil.copyFileFromNet(item.empVideoUrl, item.emName)
            mNormalPopup?.dismiss()
        }
        // 偏好显示在上方
        mNormalPopup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 150),
                QMUIDisplayHelper.dp2px(this, 300),
                listAdapter, onItemClickListener)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .preferredDirection(QMUIPopup.DIRECTION_TOP)
                .shadow(true)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .show(textView)
    }

    /**
     * 获取视频播放时长
     */
    private fun getPlayTime(filePath: String) {
        // Clearing first means a failed read leaves null sizes, which transcoding reports as a
        // download failure.
        mWidth = null
        mHeight = null
        mDuration = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(File(filePath).absolutePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val videoRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // Rotated streams swap sides: a 1920x1080 stream with rotation 90 is recorded as width
            // 1080 and height 1920.
            if (videoRotation == "90" || videoRotation == "270") {
                mWidth = videoHeight
                mHeight = videoWidth
            } else {
                mWidth = videoWidth
                mHeight = videoHeight
            }
            // If any metadata read or this parse throws, the values read so far stay and the
            // others keep the null and 0 set above, so no earlier video's values are reused.
            mDuration = duration!!.toLong()
            MyLog.e("meixi", "rotation==" + videoRotation + "---mWidth==" + mWidth + "---mHeight==" + mHeight + "---duration==" + duration)
        } catch (e: Exception) {

        } finally {
            // Runs in finally, so the retriever is released whether reading succeeds or throws.
            retriever.release()
        }
    }


    private fun transcoding(path: String, name: String) {
        // Must come first, because it fills mWidth, mHeight and mDuration, which everything below
        // reads.
        getPlayTime(path)
        val filePathText = getFilePathText(model)

        val sdDir = getExternalFilesDir(null)
        val sdcardDir = sdDir?.path

        // filePathText is appended directly to the external files path, so the model decides the
        // subfolder. mkdir creates only the last folder level.
        val targetDir = File(sdcardDir + filePathText)
        if (!targetDir.exists()) {
            targetDir.mkdir()
        }
        val fileName = File(name).name
        newPath = if (model == "z3old") {
            sdcardDir + filePathText + ftpUtils.GetNowDate() + ".mp4"
        } else {
            val file = File(sdcardDir + filePathText + fileName)
            // If the name is taken, a "yyyy-MM-dd-HH-mm-ss-" timestamp of the current time is put
            // in front of it, so clip.mp4 does not overwrite the earlier file.
            if (file.exists()) {
                sdcardDir + filePathText + DateUtil.date2TimeStamp(Date(), "yyyy-MM-dd-HH-mm-ss-") + fileName
            } else {
                sdcardDir + filePathText + fileName
            }
        }
        // The output must resolve directly inside targetDir. Otherwise the flow ends with the
        // failure toast before anything is written.
        if (File(newPath).canonicalFile.parentFile != targetDir.canonicalFile) {
            hideLoading()
            RxToast.normal(getString(R.string.download_fail))
            return
        }

        // The model's square side in pixels, given as text and parsed here.
        val size = getPicSizeText(model).toInt()

        if (mWidth == null || mHeight == null) {
            hideLoading()
            RxToast.normal(getString(R.string.download_fail))
            return
        }
        val w: Float = mWidth!!.toFloat()
        val h: Float = mHeight!!.toFloat()
        // Width and height are compared with the model's target size. When both already match, no
        // encoding runs.
        if (size == w.toInt() && size == h.toInt()) {
            // Passing true to copyTo replaces any existing file at newPath.
            File(path).copyTo(File(newPath), true)
            hideLoading()
            RxToast.normal(getString(R.string.download_success))
        } else {
            var w_h = ""
            // Crops a centred square of the shorter side. A 1920x1080 input gives 1080x1080 at
            // x=(1920-1080)/2=420. A 1080x1920 input gives 1080x1080 at y=420.
            if (w > h) {
                w_h = "ih:ih:(iw-ih)/2:0"
            } else {
                w_h = "iw:iw:0:(ih-iw)/2"
            }

            var commamd = ""
            if (model == "z5s" || model == "k65") {
                // -s sets the output to size x size. -y overwrites newPath without asking.
                commamd = "-i $path -s ${size}x$size -vf crop=$w_h -vcodec libx264 -profile:v main -level 4.2 -y ${newPath}"
            } else if (model == "z30") {
                // After cropping, this pads each side to 1.5 times and centres the crop. A 1080
                // square becomes 1620 with 270 on each side.
                commamd = "-i $path -s ${size}x$size -vf crop=$w_h,pad=iw/0.6666666666666666:ih/0.6666666666666666:(iw/0.6666666666666666-iw)/2:(ih/0.6666666666666666-ih)/2 -vcodec libx264 -profile:v main -level 4.2 -y ${newPath}"
            } else {
                // Other models use the baseline profile at level 3, one reference frame, 128KB
                // bitrate, stereo AAC audio and 25 fps.
                commamd = "-i $path -s ${size}x$size -vf crop=$w_h -vcodec libx264 -vprofile baseline -level 3 -refs 1 -b:v 128KB -max_muxing_queue_size 1024 -acodec aac -ac 2 -r 25 -y ${newPath}"
            }
            // mDuration is passed with the command. Each callback switches to the UI thread with
            // runOnUiThread before touching views.
            EpEditor.execCmd(commamd, mDuration, object : OnEditorListener {
                override fun onSuccess() {
                    this@MyMaterialActivity.runOnUiThread {
                        hideLoading()
                        RxToast.normal(getString(R.string.download_success))
                    }
                }

                override fun onFailure() {
                    this@MyMaterialActivity.runOnUiThread {
                        hideLoading()
                        // If compileBlank matches the source path, a dialog is shown instead of
                        // the plain failure toast.
                        if (StringMatchesUtil.compileBlank(path)) {
                            QMUIDialog.MessageDialogBuilder(this@MyMaterialActivity)
                                    .setTitle(R.string.prompt)
                                    .setMessage(R.string.name_contain_blank)
                                    .addAction(getString(R.string.yes)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .create(R.style.CommonDialogTheme).show()
                        } else {
                            RxToast.normal(getString(R.string.download_fail))
                        }
                    }
                }

                // Progress is only logged. No view shows it.
                override fun onProgress(progress: Float) {
                    //这里获取处理进度
                    MyLog.e("meixi", "onCropVideo==" + progress)
                }

            })

        }
    }


    /**
     * MAIN thread mode delivers the event on the main thread, where transcoding's toasts and
     * hideLoading calls run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadNetFileEvent(downloadNetFileEvent: DownloadNetFileEvent) {
        val path = downloadNetFileEvent.path
        // A null or empty path ends the loading with the failure toast, and no transcoding starts.
        if (path.isNullOrEmpty()) {
            hideLoading()
            RxToast.normal(getString(R.string.download_fail))
        } else {
            val name = downloadNetFileEvent.name
            transcoding(path, name)
        }
    }


    override fun showVideo(item: MyMaterialInfo.AaDataBean) {
        // Opens MonitorActivity with the item's video URL under the extra key "url".
        startActivity<MonitorActivity>("url" to item.empVideoUrl)
    }

    override fun addLocal(item: MyMaterialInfo.AaDataBean, textView: TextView) {
        showAddLocalDialog(item, textView)
    }

    override fun addCloud(item: MyMaterialInfo.AaDataBean, textView: TextView) {
        showAddCloudDialog(item, textView)
    }

    override fun updateMaterialVideo(baseResp: BaseResp<ResponseCommonInfo>) {
        // Only success shows a toast. Any other reply changes nothing on screen.
        if (baseResp.data != null && baseResp.data?.result == "0") {
            RxToast.normal(getString(R.string.opera_Success))
        }
    }
}
