package cn.com.zentavik

import android.app.Application
import cn.com.zentavik.utils.RxTool
import com.lzy.okgo.OkGo
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * The application: RxTool's context comes first, since UserSPUtils reads its preferences through
 * it; then the HTTP client and the logger that the screens use.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        RxTool.init(this)
        OkGo.getInstance().init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
