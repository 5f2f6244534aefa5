/*
 * Every build call creates a new OkHttp client and a new Retrofit instance. retrofit and
 * getService only wrap build, so each service made through getService gets its own client, and no
 * instance is shared.
 */
package network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's one client builder for the backend (form posts to getRequest.aspx): Retrofit over
 * OkHttp, Gson for the JSON answers and the RxJava 2 call adapter for Observable/Single returns.
 * Callers name it `RetrofitBuilder(ctx, 24)`, `api.ApiClient(ctx, 24)` and `ApiService(ctx, 24)`
 * (import aliases); `timeoutSeconds` bounds connecting, reading and writing.
 *
 * The base URL is one setting, the system property [BASE_URL_PROPERTY], default
 * [DEFAULT_BASE_URL]; runs and tests point it at the backend stand-in in stubs/backend.
 */
class RetrofitBuilder(private val context: Context?, private val timeoutSeconds: Int) {

    fun build(): Retrofit {
        // The client is rebuilt on every call from the constructor's value; for example, 24 gives
        // 24 seconds each for connect, read and write.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Call callbacks come on the main thread, as Retrofit delivers them on a device (its
            // platform check only finds Android on Dalvik, so off a device it would use OkHttp's thread).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    /**
     * Returns whatever build gives, which is a fresh Retrofit each time rather than a shared one.
     */
    fun retrofit(): Retrofit = build()

    fun <T> getService(service: Class<T>): T = build().create(service)

    companion object {
        // The property is read on every baseUrl call, so changing it affects only clients built
        // afterwards.
        const val BASE_URL_PROPERTY = "mobc.base.url"
        const val DEFAULT_BASE_URL = "http://localhost:8080/"

        /** The base URL setting; Retrofit needs the trailing slash, so one is added if missing. */
        @JvmStatic
        fun baseUrl(): String {
            // A missing, empty or whitespace-only property falls back to DEFAULT_BASE_URL, which
            // already ends in a slash; any other value gets a slash appended only if it lacks one.
            val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
