/*
 * Fetches image info with a parameterless POST to a fixed server URL and passes the result to the
 * view as a BaseResp<LoadImgInfo> via onLoadImg. Every outcome of the callback ends in onLoadImg,
 * so the view is answered on every path.
 */
package cn.com.zentavik.presenter

import android.text.TextUtils
import cn.com.zentavik.base.BasePresenter
import cn.com.zentavik.base.BaseResp
import cn.com.zentavik.bean.info.LoadImgInfo
import cn.com.zentavik.presenter.view.LoadingView
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

public class LoadingPresenter : BasePresenter<LoadingView>() {
    /**
     * The view needs no other call first, but it is reached through the nullable mView, so a
     * detached view receives nothing.
     */
    public fun getImg() {
        val json = HttpParams()
        val realUrl = "http://www.appserver.example/Code/AndroidDownloadHomePage"
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==" + json)
        // The request is tagged with the view object, so OkGo can cancel it by that tag.
        OkGo.post<String>(realUrl)
            .tag(mView)
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(s: Response<String>) {
                    if (s.isSuccessful) {
                        val json = s.body()
                        // An empty body skips parsing and reports a response with no data assigned
                        // here.
                        if (TextUtils.isEmpty(json)) {
                            val resp = BaseResp<LoadImgInfo>()
                            mView?.onLoadImg(resp)
                        } else {
                            try {
                                MyLog.e(TAG, "$realUrl ----- $json")
                                val resp = BaseResp<LoadImgInfo>()
                                // fastjson maps the whole body onto LoadImgInfo, so malformed JSON
                                // falls into the catch below.
                                resp.data = JSON.parseObject(json, LoadImgInfo::class.java)
                                mView?.onLoadImg(resp)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                                val resp = BaseResp<LoadImgInfo>()
                                mView?.onLoadImg(resp)
                            }
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${s.message()}")
                        val resp = BaseResp<LoadImgInfo>()
                        mView?.onLoadImg(resp)
                    }
                }

                // Network or transport errors also report a response without data.
                override fun onError(s: Response<String?>?) {
                    MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${s?.exception?.message}")
                    val resp = BaseResp<LoadImgInfo>()
                    mView?.onLoadImg(resp)
                }
            })
    }
}
