// R8 copies of library internals cut out of Exchange (no public counterpart; not compiled; see README).
// The whole class: OkHttp 4 okhttp3.internal.connection.Exchange, plus Room DatabaseConfiguration as a second constructor. No project file constructs or imports it.
package network.exchange

import android.content.Context
import app.capture2.buffer
import app.http.ExchangeCodec
import database.OpenHelperFactory
import network.call.ExchangeFinder
import network.call.ExchangeStreams
import network.call.RealCall
import network.call.RealConnection
import network.call.ResponseBodySource
import network.errors.ConnectionShutdownException
import network.errors.ErrorCode
import network.errors.StreamResetException
import network.model.EventListener2
import network.model.RequestBuilder
import network.model.ResponseBody2
import network.model.ResponseBuilder
import okhttp3.Response
import java.io.IOException
import java.net.SocketException
import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * Transmits a single HTTP request and a response pair. This layers connection management and events
 * on [ExchangeCodec], which handles the actual I/O.
 */
class Exchange {
    /**
     * The fields are typed Any because the second constructor fills them with unrelated values;
     * each method casts back to the type it needs.
     */
    val call: Any
    val eventListener: Any
    val finder: Any
    val codec: Any
    val connection: Any
    var isDuplex = false
    var hasFailure = false

    constructor(
        call: RealCall,
        eventListener: EventListener2,
        finder: ExchangeFinder,
        codec: ExchangeCodec
    ) {
        this.call = call
        this.eventListener = eventListener
        this.finder = finder
        this.codec = codec
        connection = codec.connection()
    }

    // Database settings share the fields above; only the two flags are read back, by [shouldRetry].
    constructor(context: Context,
                name: String,
                openHelperFactory: OpenHelperFactory,
                migrationRegistry: MigrationRegistry,
                callbacks: ArrayList<*>,
                allowMainThreadQueries: Boolean,
                journalMode: Int,
                queryExecutor: Executor,
                transactionExecutor: Executor,
                requireMigration: Boolean,
                allowDowngrade: Boolean) {
        call = openHelperFactory
        eventListener = context
        finder = name
        codec = migrationRegistry
        connection = callbacks

        isDuplex = requireMigration
        hasFailure = allowDowngrade
    }

    /**
     * Records [e] as a failure, if present, and tells the call which parts of this exchange are done.
     */
     fun bodyComplete(
            responseDone: Boolean,
            requestDone: Boolean,
            e: IOException?
    ): IOException? {
       // The failure is recorded before the call is told, so the connection flags are already set
       // when the call decides what to release.
       if (e != null) {
            trackFailure(e)
        }
        return (call as RealCall).exchangeMessageDone(this, requestDone, responseDone, e)
    }

   /**
    * Returns false only when i exceeds i1 and a failure was recorded; otherwise returns isDuplex.
    * With the second constructor this reads as: i=3, i1=2, allowDowngrade=true gives false; i=2,
    * i1=3 gives requireMigration.
    */
   fun shouldRetry(i: Int, i1: Int): Boolean {
        if (i > i1) {
        if (hasFailure) return false
        }
        return isDuplex
    }

    @Throws(SocketException::class)
    fun newDuplexStreams(): ExchangeStreams {
        val call = this.call as RealCall
        // Duplex streams may be opened only once per call; a second attempt throws
        // IllegalStateException.
        check(!call.duplexStarted) { "Check failed." }
        // The flag is set before preparing the finder, so a failure further on still counts as
        // started.
        call.duplexStarted = true
        call.exchangeFinder.prepareForDuplex()
        return (codec as ExchangeCodec).connection().newDuplexStreams(this)
    }

    @Throws(IOException::class)
    fun openResponseBody(response: Response): ResponseBody2 {
        val codec = this.codec as ExchangeCodec
        try {
            val contentType = response.header("Content-Type")
            val contentLength = codec.reportedContentLength(response)
            val rawSource = codec.openResponseBodySource(response)
            val source = ResponseBodySource(this, rawSource, contentLength)
            return ResponseBody2(contentType, contentLength, source.buffer())
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
        try {
            // A null result from the codec is passed through unchanged; only a non-null builder is
            // bound to this exchange.
            return (codec as ExchangeCodec).readResponseHeaders(expectContinue)?.apply {
                initExchange(this@Exchange)
            }
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun trackFailure(e: IOException) {
        // Set first and never cleared, so shouldRetry sees any failure from this exchange.
        hasFailure = true
        (finder as ExchangeFinder).trackFailure(e)
        val connection = (codec as ExchangeCodec).connection()
        val call = this.call as RealCall
        // The connection is shared by exchanges, so its counters are updated under its lock.
        synchronized(connection) {
            when {
                e is StreamResetException -> {
                    if (e.errorCode == ErrorCode.REFUSED_STREAM) {
                        // The first refused stream leaves the connection usable; the second (count
                        // 2) stops new exchanges.
                        connection.refusedStreamCount++
                        // More than one REFUSED_STREAM is fatal.
                        if (connection.refusedStreamCount > 1) {
                            connection.noNewExchanges = true
                            connection.routeFailureCount++
                        }
                    } else if (e.errorCode != ErrorCode.CANCEL || !call.canceled) {
                        // Everything else wants a fresh connection.
                        connection.noNewExchanges = true
                        connection.routeFailureCount++
                    }
                }
                // Reached for non-reset errors when there is no connection handle, or when the
                // connection was shut down.
                connection.connectionHandle == null || e is ConnectionShutdownException -> {
                    connection.noNewExchanges = true

                    // If this route hasn't completed a call, avoid it for new connections.
                    if (connection.successCount == 0) {
                        // Only a route with zero successful calls is recorded as failed; a route
                        // that has succeeded before is kept.
                        RealConnection.recordFailure(call.client, connection.route, e)
                        connection.routeFailureCount++
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun writeRequestHeaders(request: RequestBuilder) {
        try {
            (codec as ExchangeCodec).writeRequestHeaders(request)
        } catch (e: IOException) {
            // Same pattern as the other codec calls: record, then rethrow.
            trackFailure(e)
            throw e
        }
    }
}
