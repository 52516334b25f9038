package cn.com.zentavik.utils

import android.app.Activity
import cn.com.zentavik.bean.event.LogoutEvent
import org.greenrobot.eventbus.EventBus
import java.util.Stack

/**
 * Stack of the open activities (BaseActivity adds itself on create and removes itself on
 * destroy), and the logout done when the server reports that the session is no longer valid.
 */
object AppManager {

    private val activityStack = Stack<Activity>()

    /** Puts a newly created activity on top of the stack. */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /** The activity on top of the stack, or null when none is open. */
    fun currentActivity(): Activity? = if (activityStack.isEmpty()) null else activityStack.lastElement()

    /**
     * Removes the activity from the stack and finishes it, unless it is finishing already or is
     * only being recreated for a configuration change.
     */
    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        if (!activity.isFinishing && !activity.isChangingConfigurations) activity.finish()
    }

    /** Finishes every open activity. */
    fun finishAllActivity() {
        val activities = ArrayList(activityStack)
        activityStack.clear()
        activities.forEach { if (!it.isFinishing) it.finish() }
    }

    /**
     * Session expired (server result "1"): forgets the saved login like PersonalActivity's log
     * out (account, password, user id, auto-login off) and posts LogoutEvent, on which
     * MainActivity opens LoginActivity and InternetFragment shows its logged-out view.
     */
    fun logout() {
        UserSPUtils.putBoolean("isAutoLogin", false)
        UserSPUtils.putString("account", "")
        UserSPUtils.putString("psw", "")
        UserSPUtils.putString("userId", "")
        EventBus.getDefault().post(LogoutEvent())
    }
}
