/*
 * Creates the service once, in init, from the class passed in, and keeps the config, context and
 * detector as public fields next to it. Unlike RetrofitBuilder, it adds no RxJava call adapter, so
 * the interface's methods must return plain Retrofit types. The service is typed Any, so callers
 * cast it to the interface they passed in.
 */
package network

import android.content.Context
import api.ApiConfig
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.ProxySettings
import com.google.gson.Gson
import com.ixritro.facelivenessiproov.input.FaceLiveness
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * The document detector's HTTP client: a Retrofit [service] of the given interface (api.DocumentApi)
 * over OkHttp with the detector's timeout (seconds) and proxy; the upload tasks take it as their client. Its calls pass full URLs (@Url), so the base URL is
 * only the SDK's setting (FaceLiveness.BASE_URL_PROPERTY, else the app's [RetrofitBuilder.baseUrl]).
 */
class ApiClient(
    serviceClass: Class<*>,
    @JvmField val config: ApiConfig,
    timeoutSeconds: Int,
    proxySettings: ProxySettings?,
    @JvmField val context: Context?,
    @JvmField val detector: DocumentDetector?,
) {
    @JvmField
    val service: Any

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        // The HTTP proxy is added only when hostname is set, and the port is used as given. For
        // example, hostname h with port 8080 routes every call through h:8080.
        if (proxySettings?.hostname != null) {
            builder.proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxySettings.hostname, proxySettings.port)))
        }
        // An absent or empty system property falls through ifEmpty to RetrofitBuilder's setting,
        // so the SDK property wins only when it holds text.
        service = Retrofit.Builder()
            .baseUrl(System.getProperty(FaceLiveness.BASE_URL_PROPERTY, "").ifEmpty { RetrofitBuilder.baseUrl() })
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(serviceClass)
    }
}
