/*
 * Shows a rotating cube, cylinder or ball on a translucent GLSurfaceView above an optional looping
 * background video, then records the screen and crops the recording to the square preview.
 * onCreate runs initRes first, which reads the shape type and model from the Intent and builds the
 * matching renderer, settings and fragments, then initView, which wires the views. EventBus
 * handlers change firstText, secondText or showImgList in place and call updateUI, which hands
 * them to the renderer on the GL thread. Saving goes requestMediaProjection, onActivityResult,
 * ScreenRecorderService, RecordStartEvent, StopScreenRecorderEvent, an EpEditor crop command and
 * finally cropFinish.
 */
package cn.com.zentavik.ui.activity

import VideoHandle.EpEditor

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.media.MediaPlayer
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.bean.event.GlRestartEvent
import cn.com.zentavik.bean.event.PictureEvent
import cn.com.zentavik.bean.event.RecordStartEvent
import cn.com.zentavik.bean.event.SetTextColorEvent
import cn.com.zentavik.bean.event.SetTextContentEvent
import cn.com.zentavik.bean.event.SetTextSizeEvent
import cn.com.zentavik.bean.event.SetTextStyleEvent
import cn.com.zentavik.bean.event.StopScreenRecorderEvent
import cn.com.zentavik.bean.info.BallSettingInfo
import cn.com.zentavik.bean.info.CubeSettingInfo
import cn.com.zentavik.bean.info.CylinderSettingInfo
import cn.com.zentavik.bean.info.ImgBgInfo
import cn.com.zentavik.bean.info.TextInfo
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.ShowThirdDPresenter
import cn.com.zentavik.presenter.view.ShowThirdDView
import cn.com.zentavik.screenrecorder.ScreenRecorderUtil
import cn.com.zentavik.ui.adapter.ImageBgAdapter
import cn.com.zentavik.ui.fragment.BallPictureFragment
import cn.com.zentavik.ui.fragment.CubePictureFragment
import cn.com.zentavik.ui.fragment.CylinderPictureFragment
import cn.com.zentavik.ui.fragment.TextFragment
import cn.com.zentavik.ui.service.ScreenRecorderService
import cn.com.zentavik.ui.threeui.ball.BallRender
import cn.com.zentavik.ui.threeui.cube.CubicMultiSixTextureRotateRenderer
import cn.com.zentavik.ui.threeui.cylinder.CylinderRender
import cn.com.zentavik.utils.FileUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.NavigationBarUtils
import cn.com.zentavik.utils.RxTool

import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_show_third_d.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowThirdDActivity : BaseActivity<ShowThirdDPresenter>(), ShowThirdDView {

    override fun getContentViewId(): Int {
        return R.layout.activity_show_third_d
    }

    /**
     * Sets the presenter's view back to this activity before returning it, so the presenter's
     * calls reach this screen.
     */
    override fun initPresenter(): ShowThirdDPresenter {
        mPresenter = ShowThirdDPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * Read from the "type" extra in initRes, with 1 as the default. Every when on type in this
     * class has only the branches 1, 2 and 3, so any other value skips all of them and leaves each
     * renderer null.
     */
    private var type=1//1代表立方体,2代表圆柱,3代表球
    /**
     * showBg reads this list at position - 1, because bgImgList has one extra entry at index 0
     * that means no video. The 11 videos must stay in the same order as bgImgList entries 1 to 11.
     */
    private var bgVideoList= mutableListOf(R.raw.starry_sky_1,
        R.raw.light_line_2,
        R.raw.light_line_3,
        R.raw.flame_circle_4,
        R.raw.technology_5,
        R.raw.flow_circle_6,
        R.raw.flow_bottom_7,
        R.raw.energy_wave_8,
        R.raw.water_9,
        R.raw.water_10,
        R.raw.water_11)
    /**
     * Each drawable becomes one unselected ImgBgInfo in initRes, and the grid position of that
     * entry is passed straight to showBg.
     */
    private var bgImgList= mutableListOf(R.drawable.icon_third_bg_null,
        R.drawable.starry_sky_1,
        R.drawable.light_line_2,
        R.drawable.light_line_3,
        R.drawable.flame_circle_4,
        R.drawable.technology_5,
        R.drawable.flow_circle_6,
        R.drawable.flow_bottom_7,
        R.drawable.energy_wave_8,
        R.drawable.water_9,
        R.drawable.water_10,
        R.drawable.water_11)

    /**
     * initRes builds only the renderer that matches type, so the other two stay null and every
     * call on them uses ?.
     */
    var cubeRender: CubicMultiSixTextureRotateRenderer? = null
    var cylinderRender: CylinderRender? = null
    var ballRender: BallRender? = null

    private  var firstText: TextInfo? = null
    private  var secondText: TextInfo? = null

    var fragmentList: MutableList<Fragment>? = null
    private var imgBgInfoList:MutableList<ImgBgInfo>?=null
    /**
     * Set by onSetImgList after the list is padded to the shape's image count, and sent by
     * updateUI when the picture tab is selected.
     */
    internal var showImgList:ArrayList<Bitmap>?=null

    /**
     * Only the object for the current type is built. onSeekBar keeps it in step with the sliders,
     * and the presenter's showXInfo methods read it to fill a newly inflated dialog.
     */
    var cubeSettingInfo:CubeSettingInfo?=null
    var cylinderSettingInfo:CylinderSettingInfo?=null
    var ballSettingInfo:BallSettingInfo?=null
    /**
     * Built once in initRes and reused on each settings click, which gives it a freshly inflated
     * content view every time.
     */
    private lateinit var bgSetDialog: Dialog

    private var from = 0

    private var videoPosition = -1
    /**
     * Replaced by any Int posted to the default EventBus through onSetVideoTime.
     */
    private var videoTime=6//录制视频时长，默认为6秒

    /**
     * Looked up in initRes and looked up again in requestMediaProjection before it builds the
     * capture Intent.
     */
    private var mMediaProjectionManager: MediaProjectionManager? = null
    private var mediaProjection: MediaProjection?=null


    /**
     * Pixel size of the display. The width alone sets the side of the square preview in initView.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    var currentDisplay: Display? = null

    var surfaceHolder:SurfaceHolder?=null

    var mediaPlayer: MediaPlayer? = null

    var view:View?=null

    private var adapter:ImageBgAdapter?=null

    /**
     * Filled by getPlayTime as strings, already swapped for rotation. A null metadata value
     * becomes the string "null".
     */
    private var mHeight=""
    private var mWidth=""

    /**
     * Taken from the "model" extra with toString(), so a missing extra gives the string "null".
     * That value matches none of the named models and gets the default crop command.
     */
    private var model=""//为z5s、k65或z30时裁剪命令不同

    /**
     * Created in initRes on the main thread. It delays the crop command by one second.
     */
    private var mHandler: Handler? = null
    /**
     * Passed to EpEditor.execCmd as the duration argument together with the crop command.
     */
    private var mDuration: Long = 0L

    /**
     * Registers with EventBus before any setup. initRes must run before initView, because initView
     * uses screenWidth, the renderers, the adapter and the lateinit bgSetDialog that initRes sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        EventBus.getDefault().register(this)
        initRes()
        initView()
    }

    private fun initView() {

        // Makes the preview a square with the screen width as its side, for example 1080 x 1080 on
        // a 1080-pixel-wide display. The crop in onCropVideo cuts that same square out of the
        // recording.
        findViewById<FrameLayout>(R.id.frameLayout).layoutParams= LinearLayout.LayoutParams(screenWidth,screenWidth)

        when(type){
            1->{
                mActionBar.setTitleText(getString(R.string.cube))
            }
            2->{
                mActionBar.setTitleText(getString(R.string.cylinder))
            }
            3->{
                mActionBar.setTitleText(getString(R.string.ball))
            }
        }

        // Asks for 8-bit RGBA with a 16-bit depth buffer and an 8-bit stencil buffer. Together
        // with the translucent format and top z-order, this lets transparent pixels show the
        // background video below. GLSurfaceView needs the config chooser and client version set
        // before setRenderer.
        mGLView.setEGLConfigChooser(8, 8, 8, 8, 16, 8)
        mGLView.holder.setFormat(PixelFormat.TRANSLUCENT)
        mGLView.setZOrderOnTop(true)
        mGLView.setEGLContextClientVersion(3)
        when(type){
            1->{
                mGLView.setRenderer(cubeRender)
            }
            2->{
                mGLView.setRenderer(cylinderRender)
            }
            3->{
                mGLView.setRenderer(ballRender)
            }
        }
        // Draws continuously at first. updateUI switches to WHEN_DIRTY and onGlRestartEvent
        // switches back.
        mGLView.renderMode= GLSurfaceView.RENDERMODE_CONTINUOUSLY

        // ViewPager2Delegate links the tab layout dtl to the pager. Its currentItemIndex later
        // picks text (0) or pictures (1) in updateUI, so the tabs must stay in the fragment order
        // set in initRes.
        viewpager.adapter = InitViewPagerAdapter(this)

        /**
         * 绑定[ViewPager2]
         */
        ViewPager2Delegate.install(viewpager, dtl)

        ivSetting.setColorFilter(Color.WHITE)
        // Each click inflates a new layout for the current shape, attaches the shared adapter in a
        // 4-column grid, ties each seek bar to its label, sets the arrow buttons and lets the
        // presenter fill in the current settings. It then sizes and shows the reused dialog.
        ivSetting.onClick {

            when(type){
                1->{
                    view = LayoutInflater.from(this).inflate(R.layout.bg_set_dialog, null)
                    view?.findViewById<RecyclerView>(R.id.cubeRecyclerview)?.adapter=adapter
                    view?.findViewById<RecyclerView>(R.id.cubeRecyclerview)?.layoutManager = GridLayoutManager(this, 4)

                    mPresenter.showSbText(view?.findViewById(R.id.sbCubeSize),view?.findViewById(R.id.tvCubeSize))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCubeWidth),view?.findViewById(R.id.tvCubeWidth))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCubeSpeed),view?.findViewById(R.id.tvCubeSpeed))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCubeAngle),view?.findViewById(R.id.tvCubeAngle))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCubeTime),view?.findViewById(R.id.tvCubeTime))

                    view?.findViewById<ImageView>(R.id.ivCubeLeft)?.onClick(CubeLeftClick(this))
                    view?.findViewById<ImageView>(R.id.ivCubeRight)?.onClick(CubeRightClick(this))

                    // Marks only the tapped entry as selected, resubmits the list so the grid
                    // redraws, and switches the background video to match.
                    adapter?.setOnItemClickListener { adapter, view, position ->
                        for (i in 0 until imgBgInfoList!!.size) {
                            imgBgInfoList?.get(i)?.isSelect = position == i
                        }
                        this.adapter?.setNewInstance(imgBgInfoList)
                        this.adapter?.notifyDataSetChanged()
                        showBg(position)
                    }

                    adapter?.setNewInstance(imgBgInfoList)

                    mPresenter.showCubeInfo(cubeSettingInfo, view)
                }
                2->{
                    view = LayoutInflater.from(this).inflate(R.layout.bg_set_cylinder_dialog, null)
                    view?.findViewById<RecyclerView>(R.id.cylinderRecyclerview)?.adapter=adapter
                    view?.findViewById<RecyclerView>(R.id.cylinderRecyclerview)?.layoutManager = GridLayoutManager(this, 4)

                    mPresenter.showSbText(view?.findViewById(R.id.sbCylinderSize),view?.findViewById(R.id.tvCylinderSize))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCylinderWidth),view?.findViewById(R.id.tvCylinderWidth))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCylinderSpeed),view?.findViewById(R.id.tvCylinderSpeed))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCylinderAngle),view?.findViewById(R.id.tvCylinderAngle))
                    mPresenter.showSbText(view?.findViewById(R.id.sbCylinderTime),view?.findViewById(R.id.tvCylinderTime))

                    view?.findViewById<ImageView>(R.id.ivCylinderLeft)?.onClick(CylinderLeftClick(this))
                    view?.findViewById<ImageView>(R.id.ivCylinderRight)?.onClick(CylinderRightClick(this))
                    view?.findViewById<ImageView>(R.id.ivCylinderTop)?.onClick(CylinderTopClick(this))
                    view?.findViewById<ImageView>(R.id.ivCylinderBelow)?.onClick(CylinderBelowClick(this))


                    adapter?.setOnItemClickListener { adapter, view, position ->
                        for (i in 0 until imgBgInfoList!!.size) {
                            imgBgInfoList?.get(i)?.isSelect = position == i
                        }
                        this.adapter?.setNewInstance(imgBgInfoList)
                        this.adapter?.notifyDataSetChanged()
                        showBg(position)
                    }

                    adapter?.setNewInstance(imgBgInfoList)

                    mPresenter.showCylinderInfo(cylinderSettingInfo, view)
                }
                3->{
                    view = LayoutInflater.from(this).inflate(R.layout.bg_set_ball_dialog, null)
                    view?.findViewById<RecyclerView>(R.id.ballRecyclerview)?.adapter=adapter
                    view?.findViewById<RecyclerView>(R.id.ballRecyclerview)?.layoutManager = GridLayoutManager(this, 4)

                    mPresenter.showSbText(view?.findViewById(R.id.sbBallSize),view?.findViewById(R.id.tvBallSize))
                    mPresenter.showSbText(view?.findViewById(R.id.sbBallSpeed),view?.findViewById(R.id.tvBallSpeed))
                    mPresenter.showSbText(view?.findViewById(R.id.sbBallAngle),view?.findViewById(R.id.tvBallAngle))
                    mPresenter.showSbText(view?.findViewById(R.id.sbBallTime),view?.findViewById(R.id.tvBallTime))

                    view?.findViewById<ImageView>(R.id.ivBallLeft)?.onClick(BallLeftClick(this))
                    view?.findViewById<ImageView>(R.id.ivBallRight)?.onClick(BallRightClick(this))


                    adapter?.setOnItemClickListener { adapter, view, position ->
                        for (i in 0 until imgBgInfoList!!.size) {
                            imgBgInfoList?.get(i)?.isSelect = position == i
                        }
                        this.adapter?.setNewInstance(imgBgInfoList)
                        this.adapter?.notifyDataSetChanged()
                        showBg(position)
                    }

                    adapter?.setNewInstance(imgBgInfoList)

                    mPresenter.showBallInfo(ballSettingInfo, view)
                }
            }
            // Anchors the dialog at the bottom, 95% of the screen wide (1026 px on a 1080 px
            // screen). Its height is the two control areas plus 150 px, for example 300 + 400 +
            // 150 = 850.
            bgSetDialog.setContentView(view!!)
            val window: Window? = bgSetDialog.window
            window!!.setGravity(Gravity.BOTTOM)
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.width = (RxTool.getScreenWidth(this) * 0.95).toInt()
            attributes.height =
                findViewById<RelativeLayout>(R.id.rlControl).height+findViewById<LinearLayout>(R.id.llControl).height+150
            window.setAttributes(attributes)
            // Stops a second show() when the dialog is already open. The new content view has
            // already replaced the old one.
            if (!bgSetDialog.isShowing) {
                bgSetDialog.show()
            }
        }

        // Sends the current text or pictures to the renderer for whichever tab is open.
        btPreview.onClick {
            updateUI()
        }

        // Opens the system screen-capture consent screen. Recording starts only after
        // onActivityResult starts the service.
        btSave.onClick {
            requestMediaProjection()
        }

        val height = NavigationBarUtils.getDpi(this)
        MyLog.e("meixi", "height==" + height)
    }

    private fun initRes() {

        // Uses the main looper, so the delayed crop command posted in onCropVideo runs on the UI
        // thread.
        mHandler= Handler()

        type=intent.getIntExtra("type",1)
        model=intent.getStringExtra("model").toString()

        when(type){
            1->{
                // Each shape gets the same numeric settings defaults. The default text size
                // depends on the shape: 36 for the cube, 24 for the cylinder and 18 for the ball,
                // and the second line is fixed text.
                cubeSettingInfo= CubeSettingInfo(100,100,1,1,0,6,Color.WHITE)

                firstText=
                    TextInfo(getString(R.string.app_name),36,Color.RED,"")
                secondText=
                    TextInfo("全息广告机",36,Color.GREEN,"")
            }
            2->{
                cylinderSettingInfo= CylinderSettingInfo(100,100,1,1,0,6,Color.WHITE)

                firstText=
                    TextInfo(getString(R.string.app_name),24,Color.RED,"")
                secondText=
                    TextInfo("全息广告机",24,Color.GREEN,"")
            }
            3->{
                ballSettingInfo= BallSettingInfo(100,100,1,1,0,6,Color.WHITE)

                firstText=
                    TextInfo(getString(R.string.app_name),18,Color.RED,"")
                secondText=
                    TextInfo("全息广告机",18,Color.GREEN,"")
            }
        }


        imgBgInfoList= mutableListOf()
        imgBgInfoList?.clear()
        // One unselected entry per background drawable, in the same order as bgImgList, so the
        // grid positions match showBg's indexing.
        for (i in bgImgList){
            imgBgInfoList?.add(ImgBgInfo(i,false))
        }

        // Asks for microphone permission at startup. Neither callback does anything, so this
        // activity does not act on the result.
        XXPermissions.with(this)
            .permission(Manifest.permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                }
            })

        mMediaProjectionManager =
            applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels

        MyLog.e("meixi", "screenWidth==$screenWidth---screenHeight==$screenHeight")

        adapter= ImageBgAdapter()

        // Index 0 is always the text fragment and index 1 the picture fragment for the shape.
        // updateUI relies on this order when it reads dtl.currentItemIndex.
        when(type){
            1->{
                cubeRender= CubicMultiSixTextureRotateRenderer()
                fragmentList = mutableListOf<Fragment>(
                    TextFragment(),
                    CubePictureFragment()
                )
            }
            2->{
                cylinderRender= CylinderRender(resources)
                fragmentList = mutableListOf<Fragment>(
                    TextFragment(),
                    CylinderPictureFragment()
                )
            }
            3->{
                ballRender= BallRender(this,resources)
                fragmentList = mutableListOf<Fragment>(
                    TextFragment(),
                    BallPictureFragment()
                )
            }
        }

        // The surfaceView behind the GL view shows the background video. Its buffer is fixed at
        // 100 x 100 and scaled to the view.
        surfaceHolder=findViewById<SurfaceView>(R.id.surfaceView).holder
        surfaceHolder?.setFixedSize(100, 100)
        surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

        bgSetDialog = Dialog(this, R.style.BottomDialogStyle)

        from=intent.getIntExtra("from",0)
    }

    /**
     * Position 0 hides the video surface and stops and releases any player. Any other position
     * releases the old player and plays the matching raw video on the surface in a loop.
     */
    private fun showBg(position: Int) {
        MyLog.e("meixi", "position==" + position)
        try {
            if (position == 0) {
                surfaceView.setVisable(false)
                if (mediaPlayer !=null){
                    mediaPlayer?.stop()
                    mediaPlayer?.reset()
                    mediaPlayer!!.release()
                }
            } else {
                surfaceView.setVisable(true)
                if (mediaPlayer !=null) {
                    mediaPlayer!!.release()
                }
                // Shifts by one for the no-video entry. For example, position 3 opens
                // bgVideoList[2], light_line_3, which matches bgImgList[3].
                mediaPlayer = MediaPlayer.create(this, bgVideoList[position - 1])
                mediaPlayer!!.setDisplay(surfaceView.holder)
                try {
                    mediaPlayer!!.prepare()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                mediaPlayer!!.setOnPreparedListener {
                    mediaPlayer!!.start()
                }

                // Restarts playback when it ends, so the background loops without stopping.
                mediaPlayer!!.setOnCompletionListener {
                    mediaPlayer!!.start()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * 根据当前标签页和类型更新文字或图片
     */
    internal fun updateUI(){

            // Stops continuous drawing while the settings change. The queued block runs on the GL
            // thread, where the renderer's context lives. Drawing stays on demand until a
            // GlRestartEvent arrives.
            mGLView.renderMode= GLSurfaceView.RENDERMODE_WHEN_DIRTY

            mGLView.queueEvent{
                MyLog.e("meixi","dtl.currentItemIndex=="+dtl.currentItemIndex)
                // Tab 0 sends both text lines and tab 1 sends the padded image list. Any other tab
                // index changes nothing.
                when(dtl.currentItemIndex){
                    0->{

                        when(type){
                            1->{
                                cubeRender?.setTextInfo(firstText,secondText)
                            }
                            2->{
                                cylinderRender?.setTextInfo(firstText,secondText)
                            }
                            3->{
                                ballRender?.setTextInfo(firstText,secondText)
                            }
                        }
                    }
                    1->{
                        when(type){
                            1->{
                                cubeRender?.setImgList(showImgList)
                            }
                            2->{
                                cylinderRender?.setImgList(showImgList)
                            }
                            3->{
                                ballRender?.setImgList(showImgList)
                            }
                        }
                    }
                }

            }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGlRestartEvent(glRestartEvent: GlRestartEvent) {

        // Goes back to continuous drawing and asks for a frame at once, so the renderer shows its
        // new data without waiting.
        mGLView.renderMode= GLSurfaceView.RENDERMODE_CONTINUOUSLY
        mGLView.requestRender()
    }


    /**
     * 根据选择的字体，修改对应文字的字体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetTextStyle(setTextStyleEvent: SetTextStyleEvent){

        if(setTextStyleEvent.style==getString(R.string.guli)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/guli.ttf"
                }
                2->{
                    secondText?.style = "fonts/guli.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.jinglei)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/jinglei.ttf"
                }
                2->{
                    secondText?.style = "fonts/jinglei.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.katong)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/katong.ttf"
                }
                2->{
                    secondText?.style = "fonts/katong.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.liuxing)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/liuxing.ttf"
                }
                2->{
                    secondText?.style = "fonts/liuxing.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.pangtouyu)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/pangtouyu.ttf"
                }
                2->{
                    secondText?.style = "fonts/pangtouyu.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.shaonv)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/shaonv.ttf"
                }
                2->{
                    secondText?.style = "fonts/shaonv.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.wawati)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/wawati.ttf"
                }
                2->{
                    secondText?.style = "fonts/wawati.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.xiaozhuan)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/xiaozhuan.ttf"
                }
                2->{
                    secondText?.style = "fonts/xiaozhuan.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.xingkai)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/xingkai.ttf"
                }
                2->{
                    secondText?.style = "fonts/xingkai.ttf"
                }
            }
        }else if(setTextStyleEvent.style==getString(R.string.xingshu)){
            when(setTextStyleEvent.position){
                1->{
                    firstText?.style = "fonts/xingshu.ttf"
                }
                2->{
                    secondText?.style = "fonts/xingshu.ttf"
                }
            }
        }
        updateUI()
    }

    /**
     * 修改文字大小，立方体放大1.5倍，球缩小1.5倍
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetTextSize(setTextSizeEvent: SetTextSizeEvent){

        // Scales the requested size by shape and truncates it to Int. For example, 20 gives 30 for
        // the cube, 20 for the cylinder and 13 for the ball (20 / 1.5 = 13.33). Positions other
        // than 1 and 2 are ignored.
        when(type){
            1->{
                when(setTextSizeEvent.position){
                    1->{
                        firstText?.size = (1.5f*setTextSizeEvent.size).toInt()
                    }
                    2->{
                        secondText?.size = (1.5f*setTextSizeEvent.size).toInt()
                    }
                }
            }
            2->{
                when(setTextSizeEvent.position){
                    1->{
                        firstText?.size = setTextSizeEvent.size
                    }
                    2->{
                        secondText?.size = setTextSizeEvent.size
                    }
                }
            }
            3->{
                when(setTextSizeEvent.position){
                    1->{
                        firstText?.size = (setTextSizeEvent.size/1.5f).toInt()
                    }
                    2->{
                        secondText?.size = (setTextSizeEvent.size/1.5f).toInt()
                    }
                }
            }
        }

        updateUI()
    }

    /**
     * 修改文字内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetTextContent(setTextContentEvent: SetTextContentEvent){
        // Position 1 changes the first line and position 2 the second. Any other position leaves
        // both as they are, but still refreshes.
        when(setTextContentEvent.position){
            1->{
                firstText?.content = setTextContentEvent.content
            }
            2->{
                secondText?.content = setTextContentEvent.content
            }
        }

        updateUI()
    }

    /**
     * 修改文字颜色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetTextColor(setTextColorEvent: SetTextColorEvent){
        // Uses the same position rule as the content handler: 1 is the first line and 2 the
        // second.
        when(setTextColorEvent.position){
            1->{
                firstText?.color = setTextColorEvent.color
            }
            2->{
                secondText?.color = setTextColorEvent.color
            }
        }

        updateUI()
    }

    /**
     *录制视频时长
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetVideoTime(time:Int){
        // EventBus matches this handler by parameter type, so every Int posted to the default bus
        // replaces videoTime.
        this.videoTime=time
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetImgList(pictureEvent: PictureEvent){

        // The event's list is required to be non-null and is changed in place. It is padded with
        // copies of its first image until it has 6 items for the cube, 3 for the cylinder or 1 for
        // the ball. For example, a cube list of 2 images gets 4 copies of image 0.
        var imgList=pictureEvent.imgList

        when(type){
            1->{
                if (imgList!!.size<6){
                    for (i in 0 until 6-imgList!!.size){
                        imgList.add(imgList[0])
                    }
                }
            }
            2->{
                if (imgList!!.size<3){
                    for (i in 0 until 3-imgList!!.size){
                        imgList.add(imgList[0])
                    }
                }
            }
            3->{
                if (imgList!!.size<1){
                    for (i in 0 until 1-imgList!!.size){
                        imgList.add(imgList[0])
                    }
                }
            }
        }

        showImgList=imgList

        updateUI()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCropVideo(stopScreenRecorderEvent: StopScreenRecorderEvent){

        // Blocks the main thread for 200 ms before it reads the recording's metadata.
        Thread.sleep(200)
        getPlayTime(stopScreenRecorderEvent.url)
        // The output folder is the app's external files directory plus a subpath the presenter
        // picks for the model. mkdir creates only the last level of that path.
        var filePathText=mPresenter.getFilePathText(model)
        var fileRootPath = getExternalFilesDir(null)?.path

        val file = File(fileRootPath+filePathText)
        if (!file.exists()) {
            file.mkdir()
        }

        MyLog.e("meixi","model=="+model)

        // The cropped file keeps the recording's file name inside the model folder. If a non-empty
        // file with that name already exists, no crop runs and the original is deleted straight
        // away.
        val newPath=fileRootPath+filePathText+File(stopScreenRecorderEvent.url).name

        MyLog.e("meixi","newPath=="+newPath)

        val newFile=File(newPath)
        if (newFile.exists() && newFile.length()>0){
            MyLog.e("meixi","文件已存在")
            cropFinish(newPath,stopScreenRecorderEvent.url)
        }else{
            tvProgress.text=getString(R.string.cutting)

            var stirng=""

            var saveSize=mPresenter.getPicSizeText(model)

            // Only the on-screen y of the preview is used as the crop's top edge. The crop always
            // starts at x = 0, and x is only logged.
            val location = IntArray(2)
            frameLayout.getLocationOnScreen(location) //获取在屏幕上的绝对坐标

            val x = location[0]
            val y = location[1]

            MyLog.e("meixi","x=="+x+"----y=="+y+"---top=="+frameLayout.top+"---bottom=="+frameLayout.bottom)
            MyLog.e("meixi","frameLayout.y=="+frameLayout.y)
            MyLog.e("meixi","mActionBar.height=="+mActionBar.height)
            MyLog.e("meixi","getNavigationBarHeight(this)=="+getNavigationBarHeight(this))

            // Rounds an odd width down to even, for example 1081 to 1080, since libx264 needs even
            // frame sizes for 4:2:0 output.
            var newWidth=frameLayout.width
            if(newWidth%2!=0){
                newWidth-=1
            }

            // Cuts the square preview and pads it to newWidth / 0.6666666666666666 on each side,
            // with half the extra size added on each edge. For example, 1080 pads to 1620 with
            // 270-pixel offsets. -s then scales the result to saveSize x saveSize.
            if(model=="z30"){
                val z30Size="${newWidth}:${newWidth}:0:${y},pad=${newWidth}/0.6666666666666666:${newWidth}/0.6666666666666666:(${newWidth}/0.6666666666666666-${newWidth})/2:y+(${newWidth}/0.6666666666666666-${newWidth})/2"

                 stirng="-i ${stopScreenRecorderEvent.url} -s ${saveSize}x${saveSize} -vf crop=${z30Size} -vcodec libx264 -profile:v main -level 4.2 -r 30 -y $newPath"
            }else if (model=="z5s" || model =="k65"){
                stirng="-i ${stopScreenRecorderEvent.url} -s ${saveSize}x${saveSize} -vf crop=${newWidth}:${newWidth}:0:${y} -vcodec libx264 -profile:v main -level 4.2 -r 30 -y $newPath"
            }else{
                 stirng="-i ${stopScreenRecorderEvent.url} -s ${saveSize}x${saveSize} -vf crop=${newWidth}:${newWidth}:0:${y} -vcodec libx264 -vprofile baseline -level 3 -refs 1 -b:v 128KB -max_muxing_queue_size 1024 -acodec aac -ac 2 -r 25 -y $newPath"
            }



            MyLog.e("meixi","stirng=="+stirng)

            // Runs the command on the main handler after one second. CropVideoListener receives
            // the output path and the original event.
            mHandler?.postDelayed({
                EpEditor.execCmd(stirng, mDuration, CropVideoListener(this,newPath,stopScreenRecorderEvent))
            }, 1000)


        }
    }



    /**
     *裁剪成功
     */
    fun cropFinish(newPath:String,oldPath:String){
        // Deletes the original recording from oldPath and hides the progress overlay. newPath is
        // not used here.
        FileUtil.deleteFile(File(oldPath))//裁剪成功删除原文件
        rlProgress.setVisable(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordStartEvent(recordStartEvent: RecordStartEvent){

        // Shows the recording overlay, keeps the projection, and starts capture with the
        // projection that came in the event.
        rlProgress.setVisable(true)
        tvProgress.text=getString(R.string.recording)
        mediaProjection=recordStartEvent.mediaProjection
        ScreenRecorderUtil.startCapturing(recordStartEvent.mediaProjection)

    }

    /**
     * 读取视频时长和宽高
     */
    private fun getPlayTime(filePath: String) {
        MyLog.e("meixi","getPlayTime")
        val retriever = MediaMetadataRetriever()
        try {
            val file = File(filePath)
            MyLog.e("meixi","getPlayTime  file.absolutePath=="+file.absolutePath)
            retriever.setDataSource(file.absolutePath)
            val duration = retriever.extractMetadata(METADATA_KEY_DURATION)
            var width = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH) // 视频宽度
            var height = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT) // 视频高度
            var rotation = retriever.extractMetadata(METADATA_KEY_VIDEO_ROTATION) // 视频旋转方向

            // For a 90 or 270 degree rotation, the stored sizes are swapped. For example, a 1920 x
            // 1080 frame rotated 90 degrees gives mWidth 1080 and mHeight 1920. Any failure is
            // only logged, and the retriever is always released in finally.
            if("90" == rotation || "270" == rotation){
                mWidth=height.toString()
                mHeight=width.toString()
            } else{
                mWidth=width.toString()
                mHeight=height.toString()
            }

            MyLog.e("meixi","duration=="+duration)
            MyLog.e("meixi","rotation=="+rotation+"---mWidth=="+mWidth+"---mHeight=="+mHeight)

        } catch (ex: Exception) {
            MyLog.e("meixi","getPlayTime  ex=="+ex)
        }finally {
            retriever.release();
        }

    }


    /**
     * Request code 110 must match the branch in onActivityResult, which passes the result on to
     * the recorder service.
     */
    private fun requestMediaProjection() {
        mMediaProjectionManager =
            applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        startActivityForResult(
            mMediaProjectionManager?.createScreenCaptureIntent(),
            110
        )
    }


    /**
     * Looks through at most 30 running services and returns true on the first exact class-name
     * match. On newer Android versions, getRunningServices lists only the caller's own services.
     */
    fun isServiceRunning(serviceName: String):Boolean {
        var mActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        var mServiceList = mActivityManager.getRunningServices(30)

        for (i in mServiceList) {
            if (i.service.className == serviceName) {
                return true
            }
        }

        return false
    }



    /**
     * Passes the consent result code and data Intent to ScreenRecorderService as the "code" and
     * "data" extras. The service is started for every result code, including a refusal.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            110 -> {
                val serviceIntent = Intent(this, ScreenRecorderService::class.java)
                serviceIntent.putExtra("code", resultCode)
                serviceIntent.putExtra("data", data)
                startForegroundService(serviceIntent)
            }
        }
    }

    /**
     * Unregisters from EventBus, then stops the recorder and the background player. Exceptions
     * from the player are ignored, so teardown carries on.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ScreenRecorderUtil.stopRecorder()
        try{
            if (mediaPlayer!=null){
                mediaPlayer?.stop()
                mediaPlayer?.release()
            }
        }catch (e:Exception){
        }

    }

    /**
     * Routes each seek bar by id to the live renderer and to the stored settings, so a dialog
     * inflated later shows the same values. The time bars set ScreenRecorderUtil's video time
     * instead of a renderer value. Ids for other shapes hit a null renderer and settings object,
     * so they change nothing.
     */
    override fun onSeekBar(sb: SeekBar, progress: Int) {
        MyLog.e("meixi","progress=="+progress)
        when(sb?.id){
            R.id.sbCubeSize->{
                cubeRender?.setSize(progress*1f)
                cubeSettingInfo?.size = progress
            }
            R.id.sbCubeWidth->{
                cubeRender?.setWidth(progress)
                cubeSettingInfo?.width = progress
            }
            R.id.sbCubeSpeed->{
                cubeRender?.setSpeed(progress)
                cubeSettingInfo?.speed = progress
            }
            R.id.sbCubeAngle->{
                cubeRender?.setAngle(progress)
                cubeSettingInfo?.angle = progress
            }
            R.id.sbCubeTime->{
                ScreenRecorderUtil.setVideoTime(progress);
                cubeSettingInfo?.time = progress
            }
            R.id.sbCylinderSize->{
                cylinderRender?.setSize(progress*1f)
                cylinderSettingInfo?.size = progress
            }
            R.id.sbCylinderWidth->{
                cylinderRender?.setWidth(progress)
                cylinderSettingInfo?.width = progress
            }
            R.id.sbCylinderSpeed->{
                cylinderRender?.setSpeed(progress)
                cylinderSettingInfo?.speed = progress
            }
            R.id.sbCylinderAngle->{
                cylinderRender?.setAngle(progress)
                cylinderSettingInfo?.angle = progress
            }
            R.id.sbCylinderTime->{
                ScreenRecorderUtil.setVideoTime(progress);
                cylinderSettingInfo?.time = progress
            }
            R.id.sbBallSize->{
                ballRender?.setSize(progress*1f)
                ballSettingInfo?.size = progress
            }
            R.id.sbBallSpeed->{
                ballRender?.setSpeed(progress)
                ballSettingInfo?.speed = progress
            }
            R.id.sbBallAngle->{
                ballRender?.setAngle(progress)
                ballSettingInfo?.angle = progress
            }
            R.id.sbBallTime->{
                ScreenRecorderUtil.setVideoTime(progress)
                ballSettingInfo?.time = progress
            }
        }
    }


    /**
     * Reads the platform "status_bar_height" dimension in pixels. If that identifier is missing,
     * the lookup returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private fun getNavigationBarHeight(context: Context): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(id)
    }
}
