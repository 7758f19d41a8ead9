/*
 * Builds Retrofit service proxies that all share one OkHttp client and one callback executor that
 * posts to the main looper. It keeps one Retrofit per resolved base URL. The host is chosen on
 * every create call: the api.base.url system property when it is set, else the interface's BaseUrl
 * releaseUrl. The client's interceptor narrows the connect timeout for a single call by reading
 * RequestTimeout off the invoked interface method.
 */
package com.pelrizo.support.data

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit services for API interfaces annotated with [BaseUrl]; answers are read with Gson.
 */
object DataRequestFactory {
    private const val BASE_URL_PROPERTY = "api.base.url"

    /** A method's [RequestTimeout] replaces the client's connect timeout for that call. */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain ->
                val timeout = chain.request().tag(Invocation::class.java)?.method()
                    ?.getAnnotation(RequestTimeout::class.java)
                if (timeout == null) chain.proceed(chain.request())
                else chain.withConnectTimeout(timeout.connectTimeout, TimeUnit.MILLISECONDS)
                    .proceed(chain.request())
            })
            .build()
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    private fun baseUrlOf(service: Class<*>): String {
        val override = System.getProperty(BASE_URL_PROPERTY)
        if (!override.isNullOrBlank()) return if (override.endsWith("/")) override else "$override/"
        // An interface without the annotation fails here with IllegalArgumentException before any
        // Retrofit is built.
        return service.getAnnotation(BaseUrl::class.java)?.releaseUrl
            ?: throw IllegalArgumentException("${service.name} has no @BaseUrl")
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        val baseUrl = baseUrlOf(service)
        // The cache is keyed by base URL, not by interface, so every service on one host shares a
        // Retrofit; setting the property later sends later creates to a new entry.
        return retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks run on the main thread on every host, as Android's default does.
                .callbackExecutor { mainHandler.post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }.create(service)
    }
}
