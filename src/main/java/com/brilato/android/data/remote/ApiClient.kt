package com.brilato.android.data.remote

import android.content.Context
import app.network.HeaderInterceptor
import com.brilato.android.BuildConfig
import com.brilato.android.app.CarriageApplication
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds CarriageApiInterface once, on BuildConfig.API_URL, over an OkHttp client that adds the
 * client headers of HeaderInterceptor. Calls run on the IO scheduler. The interceptor reads the
 * application context: callers pass activities that may not be attached yet (field initialisers).
 */
object ApiClient {

    private var apiService: CarriageApiInterface? = null

    @JvmStatic
    @Synchronized
    fun getApiService(context: Context): CarriageApiInterface {
        return apiService ?: createRetrofit(CarriageApplication.context)
            .create(CarriageApiInterface::class.java)
            .also { apiService = it }
    }

    @JvmStatic
    fun createApi(context: Context): CarriageApiInterface = getApiService(context)

    private fun createRetrofit(context: Context): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(context))
            .build()
        return Retrofit.Builder()
            .baseUrl(BuildConfig.API_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }
}
