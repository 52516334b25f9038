/*
 * Screen for creating a new scheduled mission or editing an existing one. initRes reads an
 * optional "currentInfo" extra (editing when present, creating when absent), seeds the date and
 * time fields, and builds two pickers; initView then fills the views and wires the click handlers.
 * Both pickers report to onTimeSelect, which uses four flags set by the last clicked field to
 * decide which value to overwrite. On confirm, the inputs are checked in order and then sent to
 * the presenter's addMission or updateMission, and the addMission callback turns the server's
 * cronJob code into a toast, a finish or a logout.
 */
package cn.com.zentavik.ui.activity

import android.os.Bundle
import android.util.Log
import cn.com.zentavik.R
import cn.com.zentavik.base.BaseActivity
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.event.CommonRefreshEvent
import cn.com.zentavik.bean.info.AddJobInfo
import cn.com.zentavik.bean.info.MissionBean
import cn.com.zentavik.bean.info.MissionBean.AoDataBean
import cn.com.zentavik.ext.isNotNull
import cn.com.zentavik.ext.onClick
import cn.com.zentavik.ext.otherwise
import cn.com.zentavik.presenter.AddMissionPresenter
import cn.com.zentavik.presenter.view.AddMissionView
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.DateUtil
import cn.com.zentavik.utils.MyLog
import cn.com.zentavik.utils.RxToast
import cn.com.zentavik.utils.UserSPUtils
import cn.com.zentavik.views.SwitchView
import kotlinx.android.synthetic.main.activity_add_mission.*
import org.greenrobot.eventbus.EventBus
import org.jaaksi.pickerview.picker.TimePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * function: 新增任务
 */
class AddMissionActivity : BaseActivity<AddMissionPresenter>(), AddMissionView,
    TimePicker.OnTimeSelectListener {

    override fun getContentViewId() = R.layout.activity_add_mission

    /**
     * Stores the presenter in mPresenter and attaches this activity as its view, so presenter
     * results such as addMission are delivered back here.
     */
    override fun initPresenter() = AddMissionPresenter().also { mPresenter = it }.also { it.mView = this }

    /**
     * Each of the four field click handlers sets exactly one of these flags to true, so at most
     * one branch of onTimeSelect runs for a pick.
     */
    private var isStartDate: Boolean = false
    private var isEndDate: Boolean = false
    private var isStart: Boolean = false
    private var isEnd: Boolean = false

    /**
     * One date picker serves both date fields and one time picker serves both time fields; the
     * flags above tell the shared callback which field is being edited.
     */
    private var mDatePicker: TimePicker? = null
    private var mTimePicker: TimePicker? = null
    /**
     * Taken from the "type" intent extra, with 0 when the extra is missing.
     */
    private var type = 0

    /**
     * Date strings in the form "yyyy-MM-dd HH:mm:ss". The start date always carries 00:00:01 and
     * the end date 23:59:59 when set here, and only the part before the space is shown.
     */
    private var currentStartDate: String = ""
    private var currentEndDate: String = ""
    /**
     * Full timestamps of which only the part after the space (the time) is shown; the date part is
     * whatever the picker or the bean supplied.
     */
    private var currentStartTime: String = ""
    private var currentEndTime: String = ""
    /**
     * Non-null means edit mode; it selects updateMission over addMission and changes the first
     * confirm check.
     */
    private var currentInfo: AoDataBean? = null
    private var currentName = ""
    private var currentId = ""
    /**
     * Sent as the mission state: "0" until the switch is toggled ("1" on, "2" off), or the bean's
     * status when editing.
     */
    private var currentState = "0"
    private var updateStartTime = ""
    private var updateEndTime = ""

    /**
     * initRes must run first: initView reads the fields it fills, and the click handlers show the
     * pickers it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRes()
        initView()
    }

    private fun initView() {
        currentInfo?.let {
            etName.setText(it.className)
            etName?.setSelection(it.className.length)
        }
        MyLog.e("mission_log","currentStartTime=="+currentStartTime)
        MyLog.e("mission_log","currentEndTime=="+currentEndTime)
        // The contains(" ") guards keep split()[1] from failing on strings without a space, such
        // as "null" from a missing bean field; in that case the view keeps its layout text.
        if (currentStartDate.contains(" ")) {
            tvStartDate.text = currentStartDate.split(" ")[0]
        }
        if (currentStartTime.contains(" ")) {
            tvStartTime.text = currentStartTime.split(" ")[1]
        }
        if (currentEndDate.contains(" ")) {
            tvEndDate.text = currentEndDate.split(" ")[0]
        }
        if (currentEndTime.contains(" ")) {
            tvEndTime.text = currentEndTime.split(" ")[1]
        }

        // Status empty or "1" shows the switch on, and any other value shows it off. Only the
        // display changes here: currentState keeps the value from initRes until the user toggles
        // the switch.
        if(currentInfo?.status.isNullOrEmpty()){
            sv.setOpened(true)
            tvState.text = getString(R.string.mission_open)
        }else if(currentInfo?.status == "1"){
            sv.setOpened(true)
            tvState.text = getString(R.string.mission_open)
        }else if(currentInfo?.status == "2"){
            sv.setOpened(false)
            tvState.text = getString(R.string.mission_close)
        }else {
            sv.setOpened(false)
            tvState.text = getString(R.string.mission_close)
        }
        tvStartDate.onClick {
            isStartDate = true
            isEndDate = false
            isStart = false
            isEnd = false
            mDatePicker?.show()
        }
        tvStartTime.onClick {
            isStartDate = false
            isEndDate = false
            isStart = true
            isEnd = false
            mTimePicker?.show()
        }
        tvEndDate.onClick {
            isStartDate = false
            isEndDate = true
            isStart = false
            isEnd = false
            mDatePicker?.show()
        }
        tvEndTime.onClick {
            isStartDate = false
            isEndDate = false
            isStart = false
            isEnd = true
            mTimePicker?.show()
        }
        // Checks run in order and stop at the first failure with a toast: the end time against now
        // (new) or against the start shown (edit), then the start date against the end date, then
        // a non-empty name.
        btConfirm.onClick {
            if(currentInfo == null){
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val curDate = Date(System.currentTimeMillis())
                val dateStr = formatter.format(curDate)
                MyLog.e("mission_log","currentEndDate=="+currentEndDate)
                if(!mPresenter.compareTimeToCurrentTime(dateStr,currentEndTime,"yyyy-MM-dd HH:mm:ss")){
                    RxToast.normal(getString(R.string.mission_error_three))
                    return@onClick
                }
            }else {
                // Rebuilds "yyyy-MM-dd HH:mm:ss" from the shown start date and time through a
                // stamp round trip, so the comparison uses the values on screen rather than the
                // stored strings.
                val time = MissionBean.dateToStampLocal(tvStartDate.text.toString() + " " + tvStartTime.text.toString())
                val timeNow = MissionBean.stampToDateLocal(time)
                MyLog.e("mission_log","currentEndDate=="+currentEndDate)
                if(!mPresenter.compareTimeToCurrentTime(timeNow,currentEndTime,"yyyy-MM-dd HH:mm:ss")){
                    RxToast.normal(getString(R.string.mission_error_three))
                    return@onClick
                }
            }
            if(!mPresenter.compareTimeToCurrentTime(currentStartDate,currentEndDate,"yyyy-MM-dd HH:mm:ss")){
                RxToast.normal(getString(R.string.mission_error_six))
                return@onClick
            }
            if (etName.text.isNullOrEmpty()) {
                RxToast.normal(getString(R.string.write_mission), resources.getDrawable(R.drawable.jing))
                return@onClick
            }
            if (currentInfo == null) {
                // Same stamp round trip for both ends. The date part becomes the mission window
                // and the time part becomes the daily effect time.
                updateStartTime = MissionBean.stampToDateLocal(MissionBean.dateToStampLocal(tvStartDate.text.toString() + " " + tvStartTime.text.toString()))
                updateEndTime = MissionBean.stampToDateLocal(MissionBean.dateToStampLocal(tvEndDate.text.toString() + " " + tvEndTime.text.toString()))
                // For example, updateStartTime "D1 08:30:00" and updateEndTime "D2 18:00:00" send
                // window "D1 00:00:01" to "D2 23:59:59" and effect times "T 08:30:00" and "T
                // 18:00:00", where T is today's date from getTime.
                mPresenter.addMission(
                    currentState,
                    updateStartTime.split(" ")[0] + " 00:00:01",
                    updateEndTime.split(" ")[0] + " 23:59:59",
                    getTime(Date()) + " " + updateStartTime.split(" ")[1],
                    getTime(Date()) + " " + updateEndTime.split(" ")[1],
                    etName.text.toString(),
                    "0",
                    UserSPUtils.getString("account")
                )
            } else {
                updateStartTime = MissionBean.stampToDateLocal(MissionBean.dateToStampLocal(tvStartDate.text.toString() + " " + tvStartTime.text.toString()))
                updateEndTime = MissionBean.stampToDateLocal(MissionBean.dateToStampLocal(tvEndDate.text.toString() + " " + tvEndTime.text.toString()))
                // Same arguments as addMission plus the job id; a null cronJobID is sent as the
                // text "null" because toString is called on the nullable value.
                mPresenter.updateMission(
                    currentState,
                    updateStartTime.split(" ")[0] + " 00:00:01",
                    updateEndTime.split(" ")[0] + " 23:59:59",
                    getTime(Date()) + " " + updateStartTime.split(" ")[1],
                    getTime(Date()) + " " + updateEndTime.split(" ")[1],
                    etName.text.toString(),
                    "0",
                    UserSPUtils.getString("account"),
                    currentInfo?.cronJobID.toString()
                )
            }
        }

        // Toggling is the only place currentState becomes "1" or "2"; the label follows the
        // switch.
        sv.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                sv.setOpened(true)
                currentState = "1"
                tvState.text = getString(R.string.mission_open)
            }

            override fun toggleToOff(view: SwitchView) {
                sv.setOpened(false)
                currentState = "2"
                tvState.text = getString(R.string.mission_close)
            }
        })
    }

    /**
     * Formats only the date part, using the default locale and time zone.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * These helpers show a picker without touching the flags, so a pick made through them writes
     * to the field whose flag was last set by a click handler.
     */
    private fun showEndDate() {
        mDatePicker?.show()
    }

    private fun showStartDate() {
        mDatePicker?.show()
    }

    private fun showStartTime() {
        mTimePicker?.show()
    }

    private fun showEndTime() {
        mTimePicker?.show()
    }

    private fun initRes() {
        // The cast with as? yields null for an extra of another type, which leaves currentInfo
        // null and turns each field into the text "null".
        if (intent.getSerializableExtra("currentInfo") != null) {
            currentInfo = intent.getSerializableExtra("currentInfo") as? AoDataBean
            currentStartDate = currentInfo?.startTime.toString()
            currentEndDate = currentInfo?.endTime.toString()
            currentStartTime = currentInfo?.effectStartTime.toString()
            currentEndTime = currentInfo?.effectEndTime.toString()
            // Keeps the default "0" when the bean has no status.
            currentState = currentInfo?.status ?: currentState
        }else {
            // With no bean, the default window covers today, from 00:00:01 to 23:59:59.
            currentStartDate = (DateUtil.date2TimeStamp(Date(), "yyyy-MM-dd") + " 00:00:01")
            currentEndDate = (DateUtil.date2TimeStamp(Date(), "yyyy-MM-dd") + " 23:59:59")
            // Start and end effect times both default to the current minute, with seconds set to
            // 00.
            currentStartTime = (DateUtil.date2TimeStamp(Date(), "yyyy-MM-dd HH:mm:00"))
            currentEndTime = (DateUtil.date2TimeStamp(Date(), "yyyy-MM-dd HH:mm:00"))
        }
        type = intent.getIntExtra("type", 0)

        // 24: hour and minute columns, 7: year, month and day columns
        mTimePicker = TimePicker.Builder(this, 24, this).setSelectedDate(System.currentTimeMillis())
            .create()
        // Both pickers open on the current moment rather than on the values loaded from the bean.
        mDatePicker = TimePicker.Builder(this, 7, this).setSelectedDate(System.currentTimeMillis())
            .create()
    }

    /**
     * Date picks get fixed times appended (00:00:01 for the start, 23:59:59 for the end). Time
     * picks keep the picker's full timestamp, so the date part of currentStartTime and
     * currentEndTime comes from the picker.
     */
    override fun onTimeSelect(picker: TimePicker?, date: Date?) {
        if (isStartDate) {
            currentStartDate = DateUtil.date2TimeStamp(date, "yyyy-MM-dd") + " 00:00:01"
            if (currentStartDate.contains(" ")) {
                tvStartDate.text = currentStartDate.split(" ")[0]
            }
        }
        if (isEndDate) {
            currentEndDate = DateUtil.date2TimeStamp(date, "yyyy-MM-dd") + " 23:59:59"
            if (currentEndDate.contains(" ")) {
                tvEndDate.text = currentEndDate.split(" ")[0]
            }
        }
        if (isStart) {
            currentStartTime = DateUtil.date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss")
            if (currentStartTime.contains(" ")) {
                tvStartTime.text = currentStartTime.split(" ")[1]
            }
        }
        if (isEnd) {
            currentEndTime = DateUtil.date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss")
            if (currentEndTime.contains(" ")) {
                tvEndTime.text = currentEndTime.split(" ")[1]
            }
        }
    }

    /**
     * Shifts a formatted time by the difference between the two zones' offsets at that instant.
     * For example, an old offset of +8h and a new offset of 0 give s = +8h added to the parsed
     * time. On a ParseException, milliseconds stays 0 and the epoch is returned, formatted in the
     * default zone.
     */
    fun transformDate(format: String, date: String?, oldZone: TimeZone, newZone: TimeZone): String {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        var milliseconds: Long = 0
        try {
            sdf.let {
                var d = it.parse(date)
                d?.let { parsed ->
                    val s = (oldZone.getOffset(parsed.time) - newZone.getOffset(parsed.time))
                    d = Date(parsed.time + s)
                }
                milliseconds = d!!.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return sdf.format(Date(milliseconds))
    }

    /**
     * Handles the add-mission response. When result is "0", the cronJob code picks the outcome:
     * "1" shows success, closes the screen and posts CommonRefreshEvent for subscribers, while "2"
     * to "9" each show an error string ("8" uses mission_error_one and "9" uses
     * mission_error_eight). Any other code does nothing.
     */
    override fun addMission(baseResp: BaseResp<AddJobInfo>) {
        baseResp.data.isNotNull {
            Log.e("job_log", "cronJob===>>>" + it.result + "  " + it.cronJob)
            if (it.result != null && it.result == "0") {
                when (it.cronJob) {
                    "1" -> {
                        RxToast.normal(getString(R.string.add_success), resources.getDrawable(R.drawable.yes))
                        finish()
                        EventBus.getDefault().post(CommonRefreshEvent())
                    }
                    "2" -> {
                        RxToast.normal(getString(R.string.mission_error_two), resources.getDrawable(R.drawable.jing))
                    }
                    "3" -> {
                        RxToast.normal(getString(R.string.mission_error_three), resources.getDrawable(R.drawable.jing))
                    }
                    "4" -> {
                        RxToast.normal(getString(R.string.mission_error_four), resources.getDrawable(R.drawable.jing))
                    }
                    "5" -> {
                        RxToast.normal(getString(R.string.mission_error_five), resources.getDrawable(R.drawable.jing))
                    }
                    "6" -> {
                        RxToast.normal(getString(R.string.mission_error_six), resources.getDrawable(R.drawable.jing))
                    }
                    "7" -> {
                        RxToast.normal(getString(R.string.mission_error_seven), resources.getDrawable(R.drawable.jing))
                    }
                    "8" -> {
                        RxToast.normal(getString(R.string.mission_error_one), resources.getDrawable(R.drawable.jing))
                    }
                    "9" -> {
                        RxToast.normal(getString(R.string.mission_error_eight), resources.getDrawable(R.drawable.jing))
                    }
                }
            }  else if (it.result == "1") {
                // A result of "1" logs the user out instead of showing a message.
                AppManager.logout()
            }
        }.otherwise { }
    }
}
