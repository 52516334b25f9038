/*
 * Handles the reply to a group deletion; when result is "0", it joins the group's
 * effectResourcesCode entries and asks the activity's presenter to delete those play files for the
 * stored account.
 */
package cn.com.zentavik.ui.activity

import cn.com.zentavik.bean.info.InternetGroupInfo
import cn.com.zentavik.bean.info.ResponseCommonInfo
import cn.com.zentavik.utils.AppManager
import cn.com.zentavik.utils.UserSPUtils

/**
 * 删除播放组，成功后删除组内的播放文件
 */
class OnDeleteGroupResponse(private val item: InternetGroupInfo.AaDataBean, private val activity: InternetVideoPjListActivity) : Function1<ResponseCommonInfo, Unit> {
    override fun invoke(it: ResponseCommonInfo) {
        if (it.result != null && it.result == "0") {
            val effectResourcesCode=item.effectResourcesCode
            var code=""
            if (effectResourcesCode !=null){
                // Inside forEach, it is each code and not the response, so codes a and b give
                // "a,b,".
                effectResourcesCode.iterator()?.forEach {
                    code += "${it},"
                }
            }
            val codes = activity.deleteEnd(
                    code,
                    ","
            )
            activity .mPresenter .deletePlayFile(UserSPUtils.getString("account"),codes)
        }else if (it.result== "1"){
            AppManager.logout()
        }
    }

}
