package app.network

import app.converter.JsonConverterFactory
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ApiServices {

    /**
     * Each lazy value is built once, on first access, under Kotlin's default synchronized
     * initialisation.
     */
    private val gson by lazy {
        GsonBuilder().f().create()
    }

    private val okHttpClient by lazy {
        HttpLoggingInterceptor().level = HttpLoggingInterceptor.Level.BODY
        // Connect, read and write each get their own 10-second limit.
        OkHttpClient.Builder()
            .addInterceptor(UrlEqualsFixInterceptor())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://api.music-service.example/")
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
            .build()
    }

    /**
     * First access builds retrofit, which in turn builds the client and Gson.
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
