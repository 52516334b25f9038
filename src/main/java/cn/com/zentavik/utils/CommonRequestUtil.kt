package cn.com.zentavik.utils

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit of presenter/CommonRequestApi (app version check and plain downloads). That API
 * names absolute URLs on api.holo.example:8088, which is also the base URL. JSON replies are read
 * with Gson; ResponseBody replies come through unconverted.
 */
object CommonRequestUtil {

    private const val BASE_URL = "http://api.holo.example:8088/"

    private val sharedRetrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /** The shared Retrofit. */
    fun getRetrofit(): Retrofit = sharedRetrofit
}
