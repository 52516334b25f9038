/*
 * A bottom-sheet dialog that wraps a DateTimePicker and reports the chosen time to a TimeCallback
 * along with a caller-supplied tag. The picker's change listener stores the latest time in
 * seconds. Confirm passes the tag and that time to the callback, then dismisses. addTimeCallback
 * must be called before confirm is tapped, because the lateinit callback is unset until then.
 * showDialog replaces the tag before each show, and onCreate builds the view on first show.
 */
package cn.com.zentavik.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import cn.com.zentavik.R
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.utils.APKVersionCodeUtils
import cn.com.zentavik.utils.MyLog

import com.loper7.date_time_picker.DateTimePicker
import kotlinx.android.synthetic.main.dialog_date_picker.*

class DatePickerDialog(context: Context, tag: String) : Dialog(context, R.style.BottomDialogStyleAll) {

    private lateinit var timeCallback: TimeCallback

    var tag = tag
    // Stays 0 until the picker reports a change, so confirming without moving the picker reports
    // 0.
    private var time = 0L


    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        initView()
    }

    /**
     * 页面初始化
     */
    private fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        setContentView(contentView)

        val window = window
        // The dialog's window exists by the time onCreate runs, so the non-null assertion holds
        // here.
        val lp = window!!.attributes
        lp.gravity = (Gravity.BOTTOM)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        tvCancel.onClick { dismiss() }
        tvConfirm.onClick {
            // The tag is read at click time, so it is the one set by the latest showDialog call.
            timeCallback.callback(tag,time)
            dismiss()
        }

        // The argument to setGlobal depends on whether the running process name equals the listed
        // one.
        if (APKVersionCodeUtils.getAppProcessName(context) == "com.zxb.yf.Z3") {
            (picker as DateTimePicker).setGlobal(2)
        } else {
            (picker as DateTimePicker).setGlobal(1)
        }

        (picker as DateTimePicker).setOnDateTimeChangedListener { timestamp ->
            time = timestamp / 1000
            // Milliseconds are converted to whole seconds by integer division; for example, 90,500
            // becomes 90.
            MyLog.e("meixi","time==$time")
        }
    }

    fun addTimeCallback(timeCallback: TimeCallback) {
        this.timeCallback = timeCallback
    }

    fun showDialog(setTag: String) {
        this.tag = setTag
        show()
    }
}
