package cn.com.zentavik.utils

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The Retrofit of presenter/CommonRequestApi (app version check and plain downloads). That API
 * names absolute URLs on api.holo.example:8088, which is also the base URL. JSON replies are read
 * with Gson (no converter library is on the class path, so a small Gson converter is added here);
 * ResponseBody replies come through unconverted.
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
            .addConverterFactory(GsonResponseConverterFactory(Gson()))
            .build()
    }

    /** The shared Retrofit. */
    fun getRetrofit(): Retrofit = sharedRetrofit

    /** Turns a JSON reply body into the declared return type with Gson. */
    private class GsonResponseConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            body.use { gson.fromJson<Any?>(it.charStream(), type) }
        }
    }
}
