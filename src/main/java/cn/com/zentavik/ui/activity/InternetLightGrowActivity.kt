/*
 * Screen for viewing and setting a networked light's brightness gain on a 0–100 seek bar, plus a
 * super switch that sends 150. onCreate builds the controls, then calls setLightGrow(-1), which
 * asks the presenter for the current value without sending a gain. The buttons, the switch and the
 * end of a drag all send their value through setLightGrow, which rounds it to the nearest ten.
 * Responses in onGetLightValue update the switch, the bar and the label from the returned gain.
 */
package cn.com.zentavik.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar

import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.LightGrowInfo
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.InternetLightGrowPresenter
import cn.com.zentavik.presenter.view.InternetLightGrowView
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils

import kotlinx.android.synthetic.main.activity_internet_light_grow.*

import org.greenrobot.eventbus.EventBus

/**
 * 联网光源-增益 控制界面
 */
class InternetLightGrowActivity : BaseActivity<InternetLightGrowPresenter>(), InternetLightGrowView {
    private var screenWidth: Int = 0
    private var totalValue: Int = 0
    private var moveStep: Float = 0f
    private var hardVersion: String = "";
    private var mac: String = "";

    override fun getContentViewId(): Int {
        return R.layout.activity_internet_light_grow
    }

    override fun initPresenter(): InternetLightGrowPresenter {
        mPresenter = InternetLightGrowPresenter()
        mPresenter.mView = this;
        return mPresenter;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView();
        // A negative value makes setLightGrow send an empty gain, so this first request sets no
        // value.
        setLightGrow(-1);
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    private fun initView() {
        mActionBar.setTitleText(getString(R.string.set_linuma))
        tvMinValue.text = "0"
        tvMaxValue.text = "100"
        seekBar.max = 100
        ivReduce.onClick {
            // While super mode is on, the reduce button sets the bar to 100 instead of stepping
            // down.
            if (superSwitch.isOpened) {
                //强制设置为100
                seekBar.progress = 100
                setLightGrow(seekBar.progress)
            } else {
                if (seekBar.progress > 0) {
                    // The progress bar clamps to 0..max, so a step from 5 lands on 0.
                    seekBar.incrementProgressBy(-10)
                    setLightGrow(seekBar.progress)
                }
            }
        }
        ivIncrease.onClick {
            if (seekBar.progress < 100) {
                seekBar.incrementProgressBy(10);

                setLightGrow(seekBar.progress)
            }
        }
        tvReset.onClick {
            seekBar.progress = 100
            setLightGrow(seekBar.progress)
        }
        superSwitch.onClick {
            // Opening the switch sends 150, which is above the bar's max of 100. Closing it sends
            // the current progress.
            val brightness = if (superSwitch.isOpened) {
                seekBar.progress = 100
                150
            } else seekBar.progress
            setLightGrow(brightness)
        }
        screenWidth = resources.displayMetrics.widthPixels
        totalValue = seekBar.max
        // Pixels per progress unit across 80% of the screen. For example, a 1080 px wide screen
        // gives 8.64, so progress 50 places the label at x = 432.
        moveStep = (screenWidth.toFloat() / totalValue * 0.8).toFloat()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                // The label moves and updates on every change, but a value is sent only when the
                // drag ends.
                tvCurrentValue.layout((moveStep * progress).toInt(), 20, screenWidth, 80)
                tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
                //四舍五入算法 除以10 这样接下来不管加几0.5 都可以实现四舍五入得整十结果
                tvCurrentValue.text = ((progress / 10.0 + 0.5).toInt() * 10).toString()
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                setLightGrow(seekBar.progress)
            }
        })
    }

    /**
     * 设置光源 增益
     */
    private fun setLightGrow(cur: Int) {
        val mac = intent.getStringExtra("mac").toString()
        mac.let {
            // Values already on a multiple of ten pass through unchanged: 150 stays 150, while 37
            // becomes 40.
            val brightnessGain = if (cur < 0) "" else ((cur / 10.0 + 0.5).toInt() * 10).toString()

            // The account comes from the stored user preferences, and the mac comes from the
            // launching intent.
            mPresenter.requestLightGrow(UserSPUtils.getString("account"), it, brightnessGain)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 光源增益接口回调
     */
    override fun onGetLightValue(baseResp: BaseResp<LightGrowInfo>) {
        baseResp.data.isNotNull {
            var brightnessGain = it.brightnessGain
            // A gain above 100 means super mode: the switch opens, the bar is pinned at 100, and
            // the label shows the raw value, such as 150.
            superSwitch.setOpened(brightnessGain.toInt() > 100)
            if (brightnessGain.toInt() > 100) {
                seekBar.progress = 100
                tvCurrentValue.text = brightnessGain
            } else {
                //四舍五入算法 除以10 这样接下来不管加几0.5 都可以实现四舍五入得整十结果
                val value = (brightnessGain.toInt() / 10.0 + 0.5).toInt() * 10
                seekBar.progress = value
                tvCurrentValue.text = value.toString()
            }
            tvCurrentValue.setTextColor(Color.parseColor("#FF9600"))
        }.otherwise {
            // When the response carries no data, a network failure toast is shown.
            RxToast.normal(resources.getString(R.string.network_fail))
        }
    }
}
