/*
 * Fills a request map in two steps: putCode sets the operation code, then putPayload merges the
 * fields and writes the checksum last, so the hash covers the code and every field. If putPayload
 * runs before putCode, the code is left out of the hash. Because joining skips the checksum entry,
 * recomputing after a change hashes the same keys again. The observe helpers only move delivery to
 * the main thread.
 */
package network

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.security.MessageDigest

/**
 * The one place that fills a backend request map: the operation code, the request's fields and
 * the checksum. Callers reach it under several names (import aliases): `WsParams.putCode`,
 * `ServiceParams.putServiceCode`, `DeviceUtils.addParam/fillParams/addHeaders/addDeviceParams`,
 * `ChecksumUtils.addParams/hash/joinValues`, `RequestHelper.addChecksum`, `RequestUtils.putPayload`,
 * `RxUtils.addChecksum/putChecksum`; the members under those names below only forward.
 *
 * Checksum: `checksum` = lowercase hex SHA-256 of the UTF-8 bytes of the map's values
 * concatenated with no separator, taken in ascending key order (String.compareTo), leaving out
 * the `checksum` entry itself; a null value counts as "". The stand-in server
 * (stubs/backend/Checksum.java) computes the same.
 */
object WsParams {
    /** The key the operation code (`wsNN`) goes under. */
    const val CODE_KEY = "ws"
    /**
     * Only this key is skipped when joining, so if putPayload is given a different key, that entry
     * is included in later hashes.
     */
    const val CHECKSUM_KEY = "checksum"

    /** Puts the operation code [code] into [params] under [CODE_KEY]. */
    @JvmStatic
    fun putCode(code: String, params: MutableMap<String, in String>) {
        // Overwrites any earlier code under the same key, so calling it twice keeps the second
        // code.
        params[CODE_KEY] = code
    }

    /**
     * Merges the request's [fields] into [params], then writes the checksum of [target] (after
     * the merge) under [key]. Callers pass the same map as [params] and [target].
     */
    @JvmStatic
    fun putPayload(params: MutableMap<String, in String>, fields: Map<String, *>?, target: MutableMap<String, in String>, key: String) {
        fields?.forEach { (name, value) -> params[name] = value?.toString() ?: "" }
        // Worked example: a map holding checksum, ws = ws67 and a = 1 is joined as 1ws67, since
        // key a sorts before ws and checksum is skipped. The lowercase hex SHA-256 of that string
        // then replaces the checksum entry.
        target[key] = hash(joinValues(target))
    }

    /** The values of [params] in ascending key order, concatenated; the checksum entry is left out. */
    @JvmStatic
    fun joinValues(params: Map<String, *>): String {
        val joined = StringBuilder()
        // Keys sort by String.compareTo, that is by UTF-16 code units rather than by locale, so
        // uppercase letters come before lowercase and Z sorts before a.
        for (name in params.keys.sorted()) {
            if (name != CHECKSUM_KEY) joined.append(params[name]?.toString() ?: "")
        }
        return joined.toString()
    }

    /** Lowercase hex SHA-256 of the UTF-8 bytes of [text]. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** Results come back on the main thread. */
    @JvmStatic
    fun <T : Any> observeOnMain(source: Observable<T>, description: String): Observable<T> =
        source.observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> observeOnMain(source: Single<T>, description: String): Single<T> =
        source.observeOn(AndroidSchedulers.mainThread())

    // The names other callers use for the same steps.
    @JvmStatic fun putServiceCode(code: String, params: MutableMap<String, in String>) = putCode(code, params)
    @JvmStatic fun addParam(code: String, params: MutableMap<String, in String>) = putCode(code, params)
    @JvmStatic fun fillParams(code: String, params: MutableMap<String, in String>) = putCode(code, params)
    @JvmStatic fun addHeaders(code: String, params: MutableMap<String, in String>) = putCode(code, params)
    @JvmStatic fun addDeviceParams(code: String, params: MutableMap<String, in String>) = putCode(code, params)
    @JvmStatic fun addParams(code: String, params: MutableMap<String, in String>) = putCode(code, params)
    @JvmStatic fun addChecksum(params: MutableMap<String, in String>, fields: Map<String, *>?, target: MutableMap<String, in String>, key: String) = putPayload(params, fields, target, key)
    @JvmStatic fun putChecksum(params: MutableMap<String, in String>, fields: Map<String, *>?, target: MutableMap<String, in String>, key: String) = putPayload(params, fields, target, key)
    @JvmStatic fun <T : Any> checkNotNull(source: Observable<T>, description: String) = observeOnMain(source, description)
    @JvmStatic fun <T : Any> checkNotNull(source: Single<T>, description: String) = observeOnMain(source, description)
    @JvmStatic fun <T : Any> observeOn(source: Observable<T>, description: String) = observeOnMain(source, description)
    @JvmStatic fun <T : Any> observeOn(source: Single<T>, description: String) = observeOnMain(source, description)
}
