/*
 * Wraps a socket connection built from a URL and codec, tracks whether it is open, and forwards
 * socket events to a caller-supplied status callback. Calling setCallback starts the connection
 * with a ClientListener, which sets the shared connected flag on open and clears it on close or
 * failure. Payloads from onPayload go out as bytes, while sendText clears the flag and closes the
 * connection with its argument.
 */
package com.jallelor.sdk.callbacks

import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.network.HttpClientFactory
import com.jallelor.sdk.utils.LogTags
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketClient(url: String, codec: Codecs.Codec) : Listener {

    private val connection = HttpClientFactory.createClient(url, codec)
    /**
     * Becomes true only through notifyReady in onOpen.
     */
    private var connected = false
    private var callback: Listener.StatusCallback? = null

    fun setCallback(callback: Listener.StatusCallback) {
        this.callback = callback
        // Each call opens a new connect with a fresh listener bound to this callback.
        connection.connect(ClientListener(this, callback))
    }

    fun sendText(s: String?) {
        // Sends nothing: it clears the flag and closes the connection with s as the close
        // argument.
        markDisconnected(s)
    }

    val isConnected: Boolean
        get() = getConnected()

    private fun markDisconnected(s: String?) {
        connected = false
        connection.close(s)
    }

    private fun getConnected(): Boolean {
        return connected
    }

    /**
     * Sets the flag on the given client; ClientListener passes its own client, which is this same
     * instance.
     */
    private fun notifyReady(client: WebSocketClient) {
        client.connected = true
    }

    private fun sendBytesInternal(bs: ByteArray) {
        connection.sendBytes(bs)
    }

    override fun onPayload(bs: ByteArray) {
        sendBytesInternal(bs)
    }

    class ClientListener(
        private val client: WebSocketClient,
        private val callback: Listener.StatusCallback
    ) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            // Binary frames reach the callback as a plain byte array.
            callback.onData(bytes.toByteArray())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            callback.onError2(reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            client.connected = false
            callback.onStart()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            client.connected = false
            // A throwable without a message yields an empty string, so the callback always gets a
            // non-null value.
            val s = if (t.message != null) t.message!! else ""
            IPLog.d(LogTags.tagOf(this), "Error: $s")
            callback.onMessage(s)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            client.notifyReady(client)
            // The callback hears onStop once the flag is already true.
            callback.onStop()
        }
    }
}
