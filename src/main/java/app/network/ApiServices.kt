/*
 * Lazily builds one shared Retrofit-backed ApiService: first access creates Gson, then OkHttp,
 * then Retrofit, then the service proxy, and both accessors return that same instance.
 */
package app.network

import android.os.Handler
import android.os.Looper
import app.prefs.AppSettings
import com.google.gson.GsonBuilder
import `in`.weldalix.vitunes.application.ViTunesApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiServices {

    /**
     * Lenient mode lets Gson accept malformed JSON instead of throwing.
     */
    private val gson by lazy {
        GsonBuilder().setLenient().create()
    }

    private val okHttpClient by lazy {
        HttpLoggingInterceptor().level = HttpLoggingInterceptor.Level.BODY
        // Every request goes through UrlEqualsFixInterceptor; each timeout is 10 seconds.
        OkHttpClient.Builder()
            .addInterceptor(UrlEqualsFixInterceptor())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AppSettings(ViTunesApplication.getInstance()).apiBaseUrl)
            .client(okHttpClient)
            // enqueue() callbacks touch views: on the main thread, as Retrofit does by itself on a phone
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Created on first access; Retrofit builds a proxy implementing ApiService's annotated
     * methods.
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    fun getViTuneApiService(): ApiService = apiService
}
