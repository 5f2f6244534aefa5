/*
 * Types the error codes of a failed fingerprint lookup as subclasses of one sealed class, each
 * carrying a request id and a message. The subclasses add no fields or methods, so only the type
 * tells the codes apart. Because the class is sealed, a when over these types can be exhaustive
 * without an else. Both fields are non-null String, so whoever builds one must supply text even
 * when the answer lacks it.
 */
package app.fingerprint.model

/**
 * A fingerprint lookup that failed, as the response parser (app.databinding.ApiResponse) reads the
 * answer's "error" object: the request's id and the error text. One class per error code.
 */
sealed class FingerprintResult(val requestId: String, val errorMessage: String)

/**
 * Each constructor only passes both values up to the base class. Nothing checks them, so empty
 * text is kept exactly as given.
 */
class ParseError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class TooManyRequestsError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class SubscriptionInactiveError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class InstallationRestrictedError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class TokenRequiredError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class RequestParseError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class RequestTimeoutError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class CrawlBotError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class HeaderRestrictedError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class WrongRegionError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class OriginUnavailableError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class TokenNotFoundError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class NoUserAgentError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class UnsupportedVersionError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class PackageNotAuthorizedError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class TokenExpiredError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
class RequestFailedError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
/**
 * UnknownError has the same shape as the others. Which code leads to it is decided by whoever
 * builds it, not here.
 */
class UnknownError(requestId: String, errorMessage: String) : FingerprintResult(requestId, errorMessage)
