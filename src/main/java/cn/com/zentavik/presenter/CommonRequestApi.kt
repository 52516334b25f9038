/*
 * Retrofit suspend endpoints: a form-encoded POST returning AppVersionInfo for a software name and
 * model, and a GET of any full URL.
 */
package cn.com.zentavik.presenter

import cn.com.zentavik.bean.info.AppVersionInfo
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CommonRequestApi {

    @FormUrlEncoded
    @POST("http://api.holo.example:8088/User/SoftwareVersion")
    suspend fun getNewVersion(
        @Field("softwareName") softwareName: String, @Field("softwareModels") softwareModels: String
    ): AppVersionInfo

    @GET
    @Streaming
    suspend fun download(@Url url: String): ResponseBody
}
