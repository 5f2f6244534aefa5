/*
 * Parses a response body into either a typed error or a visitor identification result. The
 * constructor hands the bytes to BaseResponse, decodes them as JSON and reads the request id
 * first. It then sends the object to mapError when an error key is present, or to parseResult
 * otherwise. After construction exactly one of result and visitorInfo is non-null. Any exception
 * during parsing becomes a ParseError carrying whatever request id had been read by then.
 */
package app.databinding

import app.datetime.DateTimeParser
import app.fingerprint.model.*
import app.json.JsonObject
import com.dorlemex.documentdetector.controller.utils.optStringOrNull

class ApiResponse(bytes: ByteArray?, listener: DateTimeParser) :
    BaseResponse(bytes) {

    @JvmField
    val listener: DateTimeParser
    /**
     * Set only when the body carries an error or fails to parse; stays null after a successful
     * parse.
     */
    @JvmField
    var result: FingerprintResult? = null
    /**
     * Set only by a successful parseResult; null whenever result is set.
     */
    @JvmField
    var visitorInfo: FingerprintJSProResponse? = null

    init {
        // Declared before the try so the catch can still attach the request id when parsing fails
        // after the id was read.
        var id = ""
        this.listener = listener

        // A null body is parsed as an empty object, which has no error key, so it goes to
        // parseResult; if the lookup of the missing products key throws, the result is a
        // ParseError.
        val jsonString = String(bytes ?: "{}".toByteArray())


        try {
            val json = JsonObject(jsonString)
            id = json.optString(ResponseKeys.REQUEST_ID, "")

            // The error check comes first, so a body holding both an error and products is treated
            // as an error.
            if (json.containsKey(ResponseKeys.ERROR))
                result = mapError(json, id)
            else
                visitorInfo = parseResult(json, id)
        } catch (e: Exception) {
            visitorInfo = null
            result = ParseError(id, "Response cannot be parsed")
        }
    }

    /**
     * Maps error.code to a typed error. Most cases use error.message when it is present and a
     * fixed text otherwise; WrongRegion, TokenExpired, Failed and unrecognised codes always use
     * fixed text. A missing code reads as the empty string and lands in UnknownError, as does a
     * code with different case or spelling, for example "toomanyrequests".
     */
    fun mapError(json: JsonObject, id: String): FingerprintResult =
        when (json.getJSONObject(ResponseKeys.ERROR)
            .optString(ResponseKeys.CODE, "")!!) {
            "TooManyRequests" -> TooManyRequestsError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Too many requests, rate limit exceeded"
            )

            "SubscriptionNotActive" -> SubscriptionInactiveError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Subscription is not active"
            )

            "InstallationMethodRestricted" -> InstallationRestrictedError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "The installation method of the agent is not allowed for the customer",
            )

            "TokenRequired" -> TokenRequiredError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "API key required"
            )

            "RequestCannotBeParsed" -> RequestParseError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Request cannot be parsed"
            )

            "RequestTimeout" -> RequestTimeoutError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Server-side timeout"
            )

            "NotAvailableForCrawlBots" -> CrawlBotError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Not available for crawl bots"
            )

            "HeaderRestricted" -> HeaderRestrictedError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Not available with restricted header"
            )

            "WrongRegion" -> WrongRegionError(
                requestId = id,
                errorMessage = WRONG_REGION_MESSAGE
            )

            "OriginNotAvailable" -> OriginUnavailableError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Not available for this origin"
            )

            "TokenNotFound" -> TokenNotFoundError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "API key not found"
            )

            "NotAvailableWithoutUA" -> NoUserAgentError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Not available when User-Agent is unspecified"
            )

            "UnsupportedVersion" -> UnsupportedVersionError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Android agent version not supported"
            )

            "PackageNotAuthorized" -> PackageNotAuthorizedError(
                requestId = id,
                errorMessage = json.getJSONObject(ResponseKeys.ERROR)
                    .optStringOrNull(ResponseKeys.MESSAGE) ?: "Not available for this package"
            )

            "TokenExpired" -> TokenExpiredError(
                requestId = id,
                errorMessage = "API key expired"
            )

            "Failed" -> RequestFailedError(
                requestId = id,
                errorMessage = "Request failed"
            )

            else -> UnknownError(
                requestId = id,
                errorMessage = "Unknown error."
            )
        }

    /**
     * Walks products.identification.data.result with getJSONObject and reads visitorId with
     * getString as required values; confidence, the seen timestamps and visitorFound use opt
     * lookups with defaults.
     */
    fun parseResult(
        json: JsonObject,
        id: String
    ): FingerprintJSProResponse {
        // sealedResult is optional and is passed through unchanged, or as null when absent.
        val signature = json.optStringOrNull("sealedResult")

        val result = json.getJSONObject("products")
            .getJSONObject("identification")
            .getJSONObject("data")
            .getJSONObject("result")

        val visitorId = result.getString("visitorId")!!
        val conf = result.optJSONObject("confidence")
        // A missing confidence object or score gives a score of 0.0.
        val score = conf?.optDouble(0.0, "score")?:0.0

        val confidence = ConfidenceScore(score)

        val firstSeenAt = result.optJSONObject("firstSeenAt")
        // An absent firstSeenAt object gives "n\a" for both fields, while a present object that
        // lacks a key gives an empty string, so the two cases stay distinguishable.
        val firstSeenGlobal = firstSeenAt?.optString("global", "") ?: "n\\a"
        val firstSeenSubscription = firstSeenAt?.optString("subscription", "") ?: "n\\a"
        val firstSeen = Timestamp(
            global = firstSeenGlobal,
            subscription = firstSeenSubscription
        )

        val lastSeenAt = result.optJSONObject("lastSeenAt")
        val lastSeenGlobal = lastSeenAt?.optString("global", "") ?: "n\\a"
        val lastSeenSubscription = lastSeenAt?.optString("subscription", "") ?: "n\\a"
        val lastSeen = Timestamp(
            global = lastSeenGlobal,
            subscription = lastSeenSubscription
        )

        val visitorFound = result.optBoolean("visitorFound", false)

        // Fields this parser does not read are filled with "n\a" or null; the last argument keeps
        // the raw result object as JSON text.
        return FingerprintJSProResponse(
            id,
            visitorId,
            confidence,
            visitorFound,
            "n\\a",
            null,
            "n\\a",
            "n\\a",
            firstSeen,
            lastSeen,
            signature,
            result.toString()
        )
    }

    companion object {

        /**
         * Fixed message for WrongRegion; the server's own message is never used for that code.
         */
        private const val WRONG_REGION_MESSAGE = "Wrong region"
    }
}
