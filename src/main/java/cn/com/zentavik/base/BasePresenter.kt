/*
 * Provides a base presenter that sends HTTP requests through OkGo and turns each string response
 * into a BaseResp. The response body is parsed by fastjson into a class the caller passes in.
 * Every request method follows one path: log the URL, build a GET or POST tagged with a
 * cancellation target, execute it, and in the callback hand one BaseResp to the def lambda.
 * Failures also reach def, as a BaseResp with statusCode 1 and no data assigned: empty body, parse
 * exception, unsuccessful response or transport error. mView must be assigned before any request
 * that tags with it.
 */
package cn.com.zentavik.base

import android.text.TextUtils
import cn.com.zentavik.utils.MyLog
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * T is the view type. Requests are tagged with mView by default, so they can be cancelled together
 * through OkGo's tag-based cancellation.
 */
open class BasePresenter<T : BaseView> {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. requestObj and
     * requestObjGet read it for their default target, and uploadFile reads it on every call.
     */
    lateinit var mView: T
    /**
     * TAG is public because the public inline methods use it, and a public inline function cannot
     * reference private members.
     */
    val TAG = "meixi"
    private val mGson = Gson()

    /**
     * Derives a client from OkGo's shared client with newBuilder, so it keeps that client's
     * configuration. It then sets the same timeout in milliseconds for connect, read and write:
     * 5000 gives 5 seconds for each. OkHttp treats 0 as no timeout. The method is private, so only
     * the non-inline getObject and postObject can call it.
     */
    private fun clientWithTimeout(timeout: Long): OkHttpClient =
        OkGo.getInstance().okHttpClient.newBuilder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()

    /**
     * Post方式请求 返回对象
     * @param url 请求地址
     * @param params 参数
     * @param clazz 返回对象的Class类型
     * @param target 用于取消该请求
     * @param def 请求回调
     */
    inline fun <reified K> requestObj(
        url: String, params: Any, clazz: Class<K>,
        target: Any? = mView,
        crossinline def: (BaseResp<K>) -> Unit
    ) {
        val realUrl = url
        // If params is not an HttpParams, this cast throws ClassCastException synchronously,
        // before any request is sent. In that case def is never invoked.
        val t = params as HttpParams
        MyLog.e(TAG, "realUrl==$realUrl")
        MyLog.e(TAG, "json==$t")
        OkGo.post<String>(url)
            .tag(target)
            .params(params)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // On failure the else branch below still calls def, so callers always get a
                    // response object.
                    if (response.isSuccessful) {
                        val data = response.body()
                        // isEmpty is true for both null and "". Either way the call reports
                        // failure without attempting to parse.
                        if (TextUtils.isEmpty(data)) {
                            def.invoke(BaseResp(statusCode = 1))
                        } else {
                            try {
                                MyLog.e(TAG, "$realUrl ----- $data")
                                // statusCode is 1 here exactly as in every failure branch. A
                                // successful parse is told apart only by data having been
                                // assigned.
                                val returnT = BaseResp<K>(statusCode = 1).apply {
                                    // clazz decides the parsed type. A malformed body makes
                                    // parseObject throw, and the catch below turns that into a
                                    // failure response.
                                    this.data = JSON.parseObject(data, clazz)
                                }
                                def.invoke(returnT)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                                def.invoke(BaseResp(statusCode = 1))
                            }
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                        def.invoke(BaseResp(statusCode = 1))
                    }
                }

                // response may be null, and its exception message may be null. Either case is
                // logged as "null" rather than thrown.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    def.invoke(BaseResp(statusCode = 1))
                }
            })
    }

    /**
     * Get方式请求 返回对象
     * @param url 请求地址
     * @param clazz 返回对象的Class类型
     * @param target 用于取消该请求
     * @param def 请求回调
     */
    inline fun <reified K> requestObjGet(
        url: String,
        clazz: Class<K>,
        target: Any? = mView,
        crossinline def: (BaseResp<K>) -> Unit
    ) {
        val realUrl = url
        MyLog.e(TAG, "realUrl==$realUrl")
        // No parameters are attached, so any query must already be in url.
        OkGo.get<String>(url)
            .tag(target)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        // Same empty-body handling as requestObj: null or "" gives a failure
                        // response.
                        if (TextUtils.isEmpty(data)) {
                            def.invoke(BaseResp(statusCode = 1))
                        } else {
                            try {
                                MyLog.e(TAG, "$realUrl ----- $data")
                                // As in requestObj, success and failure both carry statusCode 1;
                                // only the assigned data differs.
                                val returnT = BaseResp<K>(statusCode = 1).apply {
                                    this.data = JSON.parseObject(data, clazz)
                                }
                                def.invoke(returnT)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${e.message}")
                                def.invoke(BaseResp(statusCode = 1))
                            }
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response.message()}")
                        def.invoke(BaseResp(statusCode = 1))
                    }
                }

                // Transport errors are reported to def like unsuccessful responses.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- $realUrl -- 结果：${response?.exception?.message}")
                    def.invoke(BaseResp(statusCode = 1))
                }
            })
    }

    /**
     * Get方式请求 返回对象
     * @param url 请求地址
     * @param clazz 返回对象的Class类型
     * @param timeout 请求超时时间
     * @param target 用于取消该请求
     * @param def 请求回调
     */
    fun <T> getObject(
        url: String,
        clazz: Class<T>,
        timeout: Long,
        target: Any? = "",
        def: (BaseResp<T>) -> Unit
    ) {
        // Inside this method T is the method's own type parameter and shadows the class's view
        // type. The default target here is "", so every default-tagged call shares that tag
        // instead of the view's.
        MyLog.e(TAG, "realUrl==$url")
        // The request runs on a per-call client from clientWithTimeout rather than on OkGo's
        // shared client directly.
        OkGo.get<String>(url)
            .tag(target)
            .client(clientWithTimeout(timeout))
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        if (TextUtils.isEmpty(data)) {
                            def.invoke(BaseResp(statusCode = 1))
                        } else {
                            try {
                                MyLog.e(TAG, "$url ----- $data")
                                val returnT = BaseResp<T>(statusCode = 1).apply {
                                    // Parse failures are caught below and reported as statusCode 1
                                    // with no data.
                                    this.data = JSON.parseObject(data, clazz)
                                }
                                def.invoke(returnT)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                                def.invoke(BaseResp(statusCode = 1))
                            }
                        }
                    } else {
                        val error = "$TAG -- $url -- 结果：${response.message()}"
                        MyLog.e("meixi", error)
                        def.invoke(BaseResp(statusCode = 1))
                    }
                }

                // A null response, or a missing exception message, still yields a failure
                // callback.
                override fun onError(response: Response<String>?) {
                    MyLog.e("meixi", "$TAG -- $url -- 结果：${response?.exception?.message}")
                    def.invoke(BaseResp(statusCode = 1))
                }
            })
    }

    /**
     * Post方式请求 返回对象
     * @param url 请求地址
     * @param json json参数
     * @param clazz 返回对象的Class类型
     * @param timeout 请求超时时间
     * @param target 用于取消该请求
     * @param def 请求回调
     */
    fun <T> postObject(
        url: String, json: HttpParams, clazz: Class<T>,
        timeout: Long,
        target: Any? = "",
        def: (BaseResp<T>) -> Unit
    ) {
        // Like getObject, this method declares its own T and defaults the tag to "". Unlike
        // requestObj, json is already typed HttpParams, so no cast can fail.
        MyLog.e(TAG, "realUrl==$url")
        MyLog.e(TAG, "json==$json")

        // The timeout client applies to this call only.
        OkGo.post<String>(url)
            .tag(target)
            .client(clientWithTimeout(timeout))
            .params(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        if (TextUtils.isEmpty(data)) {
                            def.invoke(BaseResp(statusCode = 1))
                        } else {
                            try {
                                MyLog.e(TAG, "$url ----- $data")
                                val returnT = BaseResp<T>(statusCode = 1).apply {
                                    // Parsing follows clazz; an exception is caught and reported
                                    // as a failure response.
                                    this.data = JSON.parseObject(data, clazz)
                                }
                                def.invoke(returnT)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $url -- 结果：${e.message}")
                                def.invoke(BaseResp(statusCode = 1))
                            }
                        }
                    } else {
                        val error = "$TAG -- $url -- 结果：${response.message()}"
                        MyLog.e("meixi", error)
                        def.invoke(BaseResp(statusCode = 1))
                    }
                }

                override fun onError(response: Response<String>?) {
                    // The error text is built once and only logged.
                    val error = "$TAG -- $url -- 结果：${response?.exception?.message}"
                    MyLog.e("meixi", error)
                    def.invoke(BaseResp(statusCode = 1))
                }
            })
    }

    /**
     * 上传文件
     * @param url 请求地址
     * @param params 参数
     * @param fileKey 文件参数名
     * @param filePath 文件路径
     * @param clazz 返回对象的Class类型
     * @param progress 文件上传进度
     * @param def 请求回调
     */
    inline fun <reified T> uploadFile(
        url: String, params: HttpParams,
        fileKey: String,
        filePath: String,
        clazz: Class<T>,
        crossinline progress: (Float) -> Unit = {},
        crossinline def: (BaseResp<T>) -> Unit,
    ) {
        // The file is checked before any network work. A missing file invokes def synchronously,
        // before uploadFile returns, and progress is never called.
        val file = File(filePath)
        if (!file.exists()) {
            MyLog.e("meixi", "$TAG -- $url -- 结果：文件不存在：$filePath")
            def(BaseResp(statusCode = 1))
            return
        }

        // Logs the URL, params and path before sending, so a failed upload can be traced.
        MyLog.e(TAG, "uploadUrl==$url")
        MyLog.e(TAG, "uploadParams==$params")
        MyLog.e(TAG, "uploadFile==$filePath")
        // The body is sent in this order: the caller's params, the file under fileKey, then a text
        // field "fileName" holding the file's name without its directory. The tag is always mView,
        // so the request can only be cancelled by the view's tag.
        OkGo.post<String>(url)
            .tag(mView)
            .params(params)
            .params(fileKey, file)
            .params("fileName", file.name)
            .execute(object : StringCallback() {
                override fun uploadProgress(current: Progress) {
                    // Calls super so OkGo's base progress handling still runs before the lambda.
                    super.uploadProgress(current)
                    // fraction runs from 0 to 1 and is scaled to a percentage. For example, 0.25
                    // becomes 25.0, which is logged as "25.0%" and passed to progress.
                    val value = current.fraction * 100f
                    MyLog.e(TAG, "$url -- 上传进度：${"%.1f%%".format(value)}")
                    progress.invoke(value)
                }

                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        // An empty upload reply is a failure even if the file was stored.
                        if (TextUtils.isEmpty(data)) {
                            def(BaseResp(statusCode = 1))
                        } else {
                            try {
                                MyLog.e(TAG, "$url ----- 上传结果：$data")
                                // statusCode 1 matches the failure branches; data carries the
                                // parsed reply.
                                val returnT = BaseResp<T>(statusCode = 1).apply {
                                    this.data = JSON.parseObject(data, clazz)
                                }
                                def(returnT)
                            } catch (e: Exception) {
                                MyLog.e("meixi", "$TAG -- $url -- 解析失败：${e.message}")
                                def(BaseResp(statusCode = 1))
                            }
                        }
                    } else {
                        MyLog.e("meixi", "$TAG -- $url -- 请求失败：${response.message()}")
                        def(BaseResp(statusCode = 1))
                    }
                }

                override fun onError(response: Response<String>?) {
                    // The message may be null and is then logged as "null".
                    val error = response?.exception?.message
                    MyLog.e("meixi", "$TAG -- $url -- 上传异常：${error}")
                    def(BaseResp(statusCode = 1))
                }
            })
    }
}
