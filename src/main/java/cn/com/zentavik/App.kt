package cn.com.zentavik

import android.app.Application
import cn.com.zentavik.utils.RxTool
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The application: RxTool's context comes first, since UserSPUtils reads its preferences through
 * it; then the logger and the header and footer (load more) of the pull-to-refresh lists.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        RxTool.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
