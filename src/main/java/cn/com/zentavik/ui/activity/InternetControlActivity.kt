/*
 * Lets the user set one remote value, either brightness, motor angle or volume, chosen by the
 * "controlType" intent extra, through a seek bar, step buttons and a reset button. onCreate reads
 * the extras, sets the bar's range and listeners, then asks the presenter for the current value.
 * The presenter's callbacks move the bar to that value. Each user change is converted from bar
 * units to the device's scale and sent through control(); brightness uses 0..100 on the bar but
 * 0..255 on the device, and angle is shifted by 180.
 */
package cn.com.zentavik.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.SeekBar
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.AngleInfo
import cn.com.zentavik.bean.info.LightInfo
import cn.com.zentavik.bean.info.VoiceInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.ext.setVisable
import cn.com.zentavik.presenter.InternetControlPresenter
import cn.com.zentavik.presenter.view.InternetControlView
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils
import kotlinx.android.synthetic.main.activity_internet_control.*
import kotlin.math.roundToInt

class InternetControlActivity : BaseActivity<InternetControlPresenter>(), InternetControlView {

    /**
     * 1:亮度，2：角度，3：音量
     */
    private var controlType = 0
    /**
     * Pixels per progress unit, used to slide the value label along with the thumb.
     */
    private var moveStep = 0f
    private var screenWidth = 0
    /**
     * Copy of seekBar.max, taken after initView has set the range.
     */
    private var totalValue = 0
    private var hardVersion = ""
    private var mac = ""


    override fun getContentViewId() = R.layout.activity_internet_control

    override fun initPresenter(): InternetControlPresenter {
        mPresenter = InternetControlPresenter()
        mPresenter.mView = this
        return mPresenter
    }

    /**
     * initRes must run first because initView and getCurrentValue both branch on controlType; for
     * an unknown type (0), no range is set and an empty subFuncId is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
        getCurrentValue()
    }

    private fun getCurrentValue(){
        var subFuncId = ""
        when(controlType){
            1 -> subFuncId = "Luminance"
            2 -> subFuncId = "Angle"
            3 -> subFuncId = "Volume"
        }
        // Reads use only the first entry of a comma-separated mac, while control() sends the whole
        // string.
        mPresenter.getValue(UserSPUtils.getString("account"), if (mac.contains(",")) mac.split(",")[0] else mac, subFuncId)
    }

    private fun initView() {
        when(controlType){
            1 ->{//互联网灯
                mActionBar.setTitleText(getString(R.string.set_linuma))
                tvUnit.setVisable(false)
                tvMinValue.text = "0"
                tvMaxValue.text = "100"
                seekBar.max = 100
            }
            2 ->{//电机角度
                mActionBar.setTitleText(getString(R.string.set_angle))
                tvUnit.setVisable(true)
                tvMinValue.text = "0°"
                tvMaxValue.text = "360°"
                seekBar.max = 360
            }
            3 ->{//蓝牙音箱
                mActionBar.setTitleText(getString(R.string.set_blue))
                tvUnit.setVisable(false)
                tvMinValue.text = "0"
                tvMaxValue.text = "100"
                seekBar.max = 100
            }
        }

        ivReduce.onClick {
            // incrementProgressBy keeps progress within 0..max, and the value is then derived from
            // the new position; brightness progress 40 gives 102.
            seekBar.incrementProgressBy(-1)
            val value: Int = when(controlType){
                1 -> (seekBar.progress * 2.55).roundToInt()
                2 ->{
                    // Bar 0 stands for device 180, bar 180 for device 0, and bar 270 for device
                    // 90.
                    if (seekBar.progress < 180){
                        seekBar.progress + 180
                    }else{
                        seekBar.progress - 180
                    }
                }
                3 -> seekBar.progress
                else -> 0
            }

            // Each button press sends at once, one step per tap.
            control(value)
        }
        ivIncrease.onClick {
            seekBar.incrementProgressBy(1)
            val value: Int = when(controlType){
                1 -> (seekBar.progress * 2.55).roundToInt()
                2 ->{
                    if (seekBar.progress < 180){
                        seekBar.progress + 180
                    }else{
                        seekBar.progress - 180
                    }
                }
                3 -> seekBar.progress
                else -> 0
            }
            control(value)
        }
        // Each reset pairs a bar position with its device value: brightness 100 goes with 255,
        // angle bar 180 with device 0, and volume 50 with 50.
        tvReset.onClick {
            when(controlType){
                1 -> {
                    seekBar.progress = 100
                    control(255)
                }
                2 ->{
                    seekBar.progress = 180
                    control(0)
                }
                3 ->{
                    seekBar.progress = 50
                    control(50)
                }
            }

        }

        // This is the bar's maximum, set above for the control type.
        screenWidth = resources.displayMetrics.widthPixels
        totalValue = seekBar.max
        // With a 1080 px wide screen and max 360, each step is 2.4 px, so progress 360 puts the
        // label's left edge at 864 px.
        moveStep = (screenWidth.toFloat() / totalValue * 0.8).toFloat()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This also runs when the presenter callbacks set progress, so the label follows
                // server values too.
                tvCurrentValue.layout((progress* moveStep).toInt(),20,screenWidth,80)

                tvCurrentValue.text = check(progress)

                tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Sends only once the drag ends, not on every progress change, so one drag produces
            // one request.
            override fun onStopTrackingTouch(bar: SeekBar?) {
                val value: Int = when(controlType){
                    1 -> (seekBar.progress * 2.55).roundToInt()
                    2 ->{
                        if (seekBar.progress < 180){
                            seekBar.progress + 180
                        }else{
                            seekBar.progress - 180
                        }
                    }
                    3 -> seekBar.progress
                    else -> 0
                }
                control(value)
            }

        })

    }

    private fun initRes() {
        hardVersion = intent.getStringExtra("hardVersion").toString()
        mac = intent.getStringExtra("mac").toString()
        // Defaults to 0, the unknown type, when the extra is absent.
        controlType = intent.getIntExtra("controlType",0)
        MyLog.e("meixi", "mac==" + mac)
    }

    /**
     * Returns the bar's own progress as text, so the label shows bar units: brightness 0..100 and
     * the shifted angle, not the device value.
     */
    private fun check(progress: Int): String {
        val proText = "${seekBar.progress}"
        Log.e("check", "$totalValue，$proText，${seekBar.max}")
        return proText
    }

    private fun control(value: Int) {
        var subFuncId = ""
        when(controlType){
            1 -> subFuncId = "Luminance"
            2 -> subFuncId = "Angle"
            3 -> subFuncId = "Volume"
        }
        // The value is sent as a decimal string in the device's scale.
        mPresenter.setValue(UserSPUtils.getString("account"), mac, subFuncId,"$value")
    }

    override fun onGetLightValue(baseResp: BaseResp<LightInfo>) {
        // A result of "0" applies the value, "1" logs the user out, and any other result is
        // ignored; missing data shows a network-failure toast.
        baseResp.data.isNotNull {
            if (it!!.result != null){
                if (it!!.result=="0"){
                    // This reverses the 2.55 scale: 255 becomes 100, and 128 gives 50.2, which
                    // rounds to 50.
                    var value = Math.round(it!!.aaData!!.luminance!!.toFloat() / 2.55F)
                    seekBar.progress = value
                    tvCurrentValue.text = "$value"
                    tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                }else if (it!!.result=="1"){
                    AppManager.logout()
                }
            }

        }otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onGetVoiceValue(baseResp: BaseResp<VoiceInfo>) {
        baseResp.data.isNotNull {
            if (it!!.result != null){
                if (it!!.result=="0"){
                    // Volume needs no conversion because its bar and device both use 0..100.
                    seekBar.progress = it!!.aaData.volume!!.toInt()
                    tvCurrentValue.text = it!!.aaData.volume
                    tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                }else if (it!!.result=="1"){
                    AppManager.logout()
                }
            }
        }otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }

    override fun onGetAngleValue(baseResp: BaseResp<AngleInfo>) {
        baseResp.data.isNotNull {
            if (it!!.result != null){
                if (it!!.result=="0"){
                    val value = it!!.aaData!!.angle!!.toInt()
                    // Angles outside 0..360 leave the bar unchanged.
                    if (value in 0..360){
                        var current = 0
                        // Device 0 maps to bar 180, 90 to 270, and 360 to 180. Device 180 maps to
                        // bar 0, except when the bar already sits at 360, since both ends stand
                        // for 180.
                        when{
                            value < 180 -> current = value + 180
                            value == 180 && seekBar.progress ==360 -> current = 360
                            else-> current = value - 180
                        }
                        val proText = "$current"
                        seekBar.progress = current
                        tvCurrentValue.text = proText
                        tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                    }
                }else if (it!!.result=="1"){
                    AppManager.logout()
                }
            }
        }otherwise {
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }


}
