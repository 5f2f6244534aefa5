// R8 copies of library internals cut out of CallServerInterceptor (no public counterpart; not compiled; see README).
// The whole class: OkHttp 4 okhttp3.internal.http.CallServerInterceptor. No project file constructs or imports it.
package app.http

import app.capture2.SinkBuffers
import connection.RealCall
import connection.RealConnection
import connection.RequestBodySink
import http2.ConnectionShutdownException
import okhttp3.Response
import transport.Interceptor
import transport.ResponseBuilder
import util.HttpUtil
import java.io.IOException
import java.net.ProtocolException

/**
 * Performs the network step of one call on an exchange the chain already holds. It writes the
 * request headers, may wait for a reply to a 100-continue header, streams the request body through
 * RequestBodySink, then reads the response headers and attaches a response body. A send failure
 * that the exchange has recorded is held back, so a response the server already sent can still be
 * read. If that read also fails, the read error is attached to the send error. One informational
 * reply is skipped, and when forWebSocket is set a 101 reply gets an empty body.
 */
class CallServerInterceptor(@JvmField val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: DetectorSession): Response {
        // Requires the chain to carry an exchange; a null one throws NullPointerException before
        // anything is written.
        val exchange = chain.exchange!!
        val request = chain.request
        val requestBody = request.body
        // Taken before the headers are written, and stamped on every response built below,
        // including the one read after an informational reply.
        val sentRequestMillis = System.currentTimeMillis()
        var invokeStartEvent = true
        var responseBuilder: ResponseBuilder? = null
        var sendRequestException: IOException? = null

        try {
            exchange.writeRequestHeaders(request)
            val permitsRequestBody = HttpMethod.permitsRequestBody(request.method)
            // Both casts assume the exchange's concrete types; other types throw
            // ClassCastException, which the IOException handler does not catch.
            val codec = exchange.codec as ExchangeCodec
            val call = exchange.call as RealCall

            // A body is sent only when the method allows one and the request has one; every other
            // request is marked done right after its headers.
            if (permitsRequestBody && requestBody != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    // Flushes the headers so the server can answer the Expect header; a flush
                    // failure is recorded on the exchange before it propagates.
                    try {
                        codec.flushRequest()
                    } catch (e: IOException) {
                        exchange.trackFailure(e)
                        throw e
                    }
                    // A null builder leads to the body being sent below; a non-null one is an
                    // early final response, and the body is then never written.
                    responseBuilder = exchange.readResponseHeaders(true)
                    invokeStartEvent = false
                }

                if (responseBuilder == null) {
                    exchange.isDuplex = false
                    // The same length value goes to createRequestBody and to RequestBodySink, so
                    // both receive one number.
                    val contentLength = request.body!!.a()
                    val bufferedRequestBody =
                        SinkBuffers.buffer(RequestBodySink(exchange, codec.createRequestBody(request, contentLength),
                            contentLength))
                    requestBody.d(bufferedRequestBody)
                    // The sink is closed before finishRequest runs, so the whole body has been
                    // handed over before the request is finished.
                    bufferedRequestBody.close()
                } else {
                    // Marks the request side done even though no body was sent.
                    call.messageDone(exchange, true, false, null)

                    // A non-multiplexed connection takes no further exchanges.
                    if ((exchange.connection as RealConnection).http2Connection == null) {
                        codec.connection.noNewExchanges()
                    }
                }
            } else {
                call.messageDone(exchange, true, false, null)
            }

            try {
                codec.finishRequest()
            } catch (e: IOException) {
                exchange.trackFailure(e)
                throw e
            }
        } catch (e: IOException) {
            if (e is ConnectionShutdownException) {
                throw e // No request was sent so there's no response to read.
            }
            // Only a failure the exchange has recorded lets the code go on to read a response; any
            // other send error propagates unchanged.
            if (!exchange.hasFailure) {
                throw e
            }
            // Held so that a response the server already wrote can still be read; it is rethrown
            // only if that read fails.
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                // A null builder here throws NullPointerException, which the IOException handler
                // below does not catch.
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    invokeStartEvent = false
                }
            }

            responseBuilder.request = request
            responseBuilder.handshake = (exchange.connection as RealConnection).handshake
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
            var response = responseBuilder.build()
            var code = response.d
            // Example: a 103 reply is built and then replaced by the next headers read. 101 is
            // excluded, so an upgrade reply is kept. Only one more read is done, so a second
            // informational reply is returned as the response.
            if (code == 100 || 102 <= code && code < 200) {
                // Informational status: read the next response headers once more.
                responseBuilder = exchange.readResponseHeaders(false)!!

                responseBuilder.request = request
                responseBuilder.handshake = (exchange.connection as RealConnection).handshake
                responseBuilder.sentRequestAtMillis = sentRequestMillis
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                response = responseBuilder.build()

                code = response.d
            }

            if (forWebSocket && code == 101) {
                // Connection is upgrading; the response still gets a non-null, empty body.
                val upgradeBuilder = response.m()
                upgradeBuilder.body = HttpUtil.emptyResponse
                response = upgradeBuilder.build()
            } else {
                // Every response except a 101 with forWebSocket set gets its body from
                // openResponseBody; this includes a 101 when forWebSocket is false.
                val bodyBuilder = response.m()
                bodyBuilder.body = exchange.openResponseBody(response)
                response = bodyBuilder.build()
            }

            // If either lookup equals close, ignoring case, the connection takes no new exchanges;
            // the response is still returned.
            if ("close".equals(response.a.header("Connection"), ignoreCase = true) ||
                    "close".equals(Response.f("Connection", response), ignoreCase = true)) {
                (exchange.codec as ExchangeCodec).connection.noNewExchanges()
            }

            // The Elvis operator binds tighter than the comparison, so a missing body counts as -1
            // and passes. For example, a 204 whose body reports length 10 throws a
            // ProtocolException that names 10.
            if ((code == 204 || code == 205) && response.g?.contentLength() ?: -1L > 0L) {
                throw ProtocolException("HTTP $code had non-zero Content-Length: ${response.g?.contentLength()}")
            }

            return response
        } catch (e: IOException) {
            // When sending already failed, the send error is thrown with this read error
            // suppressed inside it, so the first cause stays primary.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
