/*
 * Serializes a value to UTF-8 JSON through a Gson TypeAdapter into an in-memory Okio buffer. It
 * then wraps the bytes as an OkHttp request body typed application/json, serving as Retrofit's
 * request converter.
 */
package app.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import retrofit2.Converter
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * A converter which uses GSON to write the supplied value as UTF-8 JSON
 * for use as request body.
 */
class GsonRequestBodyConverter<T>(
        val gson: Gson,
        val typeAdapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    companion object {
        val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()

    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)

        typeAdapter.write(jsonWriter, value)

        // Closing the JsonWriter flushes the OutputStreamWriter's buffered characters into the
        // buffer; reading before this could miss bytes.
        jsonWriter.close()
        val jsonStr = buffer.readByteString(buffer.size)
        return jsonStr.toRequestBody(MEDIA_TYPE)
    }
}
