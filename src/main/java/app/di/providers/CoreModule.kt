package app.di.providers

import android.content.Context
import app.network.HeaderInterceptor
import app.providers.DualProvider
import app.scheduler.SchedulerProvider
import app.session.Session
import com.brilato.android.BuildConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP stack of the app-wide graph: session, client headers, OkHttp client, base URL and
 * Retrofit, plus the Rx schedulers.
 */
@Module
class CoreModule {

    @Provides
    @Singleton
    fun session(): Session = Session()

    @Provides
    @Singleton
    fun createHeaderInterceptor(context: Context): HeaderInterceptor = HeaderInterceptor(context)

    /**
     * Every request of the client gets the client headers of HeaderInterceptor.
     */
    @Provides
    @Singleton
    fun createHttpClientBuilder(session: Session, headerInterceptor: HeaderInterceptor, context: Context): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)

    @Provides
    @Singleton
    fun buildHttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

    @Provides
    fun stringValue(): String = BuildConfig.API_URL

    /**
     * Bodies are read with Gson; calls return RxJava 2 types.
     */
    @Provides
    @Singleton
    fun createApiClient(client: OkHttpClient, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    @Provides
    @Singleton
    fun createDualProvider(): DualProvider = SchedulerProvider()
}
