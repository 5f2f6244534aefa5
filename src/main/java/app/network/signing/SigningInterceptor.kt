/*
 * Adds a signature header to each outgoing request that has a body, computed as a MAC over the
 * body text, and passes bodyless requests through unchanged. The key is picked from a mode lookup,
 * the algorithm and header names come from StringDecryptor.decode, and Encoder.encode turns the
 * raw MAC bytes into header text.
 */
package app.network.signing

import D3.KeyMappings
import strings.StringDecryptor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Interceptor.Chain
import q.StringBuilderFactory
import v7.EventTransport
import y5.Encoder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class SigningInterceptor : Interceptor {

    override fun intercept(chain: Chain): Response {
        val table = StringDecryptor.table
        // Default header value: if any signing step throws, this decoded fallback is sent in place
        // of a signature.
        var signKey: String = StringDecryptor.decode(-5637277133113L, table)
        val request: Request = chain.request()
        val body: RequestBody? = request.body
        if (body != null) {
            try {
                // The signing key depends on the current mode
                val secretKey =
                    when (KeyMappings.byMode[StringBuilderFactory.ordinal(EventTransport.mode)]) {
                        // Mapped values 1 and 2 get their own keys; any other value falls through
                        // to the else key.
                        1 -> StringDecryptor.decode(-11005986253113L, table)
                        2 -> StringDecryptor.decode(-11319518865721L, table)
                        else -> StringDecryptor.decode(-11633051478329L, table)
                    }

                // The body text is signed; if it cannot be read, the error message is used instead
                val content = try {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    buffer.readUtf8()
                } catch (err: Exception) {
                    err.message
                }
                val algorithm = StringDecryptor.decode(-5641572100409L, table)
                val mac = Mac.getInstance(algorithm)
                // The same decoded name selects both the MAC and the key spec; toByteArray encodes
                // the key as UTF-8.
                mac.init(SecretKeySpec(secretKey.toByteArray(), algorithm))
                // If the body read failed and the exception had a null message, content!! throws
                // here, and the outer catch leaves signKey at its default.
                signKey = Encoder.encode(mac.doFinal(content!!.toByteArray()))
            } catch (err: Exception) {
                err.printStackTrace()
            }
            // The header is added, not set, so a header of the same name already on the request
            // stays alongside it.
            val newRequest = request.newBuilder()
                .addHeader(StringDecryptor.decode(-5688816740665L, table), signKey)
                .build()
            return chain.proceed(newRequest)
        }
        return chain.proceed(request)
    }
}
