// R8 copies of library internals cut out of TaggedDispatcher (no public counterpart; not compiled; see README).

import M4.r_2
import M4.w_2
import W5.s_2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest

import bluetooth.C_2
import l5.t_2
import p4.q_2
import q.B_2
import q.D_2
import q.s0_2
import r.o_2
import t7.A_2
import t7.x_2
import u5.E_2
import x.Q_2
import z.L_2
import z.M_2
import z.S_2
import z.U_2
import z.y_2

    /**
     * Retry-style callbacks keep only the response and always use kind 9, which sets the
     * listener's field from that response.
     */
    constructor(
        taskDispatcher: k4.a_2,
        request: r_2,
        response: w_2,
        exception: IOException,
        shouldRetry: Boolean
    ) : this(response, 9)

    constructor(
        taskDispatcher: k4.a_2,
        dispatcher: Any?,
        kind: Int
    ) : this(dispatcher, kind)


    override fun apply(input: Any?): H6.b_2<Any?> {
        val enabled = input as Boolean?
        val pipeline = target as B_2
        val body: H6.b_2<Any?>
        if (true == enabled) {
            val listener = D_2(pipeline.f, k4.c_2(17))
            pipeline.c.b(listener)
            body = listener.b
        } else {
            body = C.f_2.c(null)
        }
        return body
    }

    override fun apply_2(input: Any?): Any? {
        val valueInteger = input as Cursor
        val store = target as f4.j_2
        while (valueInteger.moveToNext()) {
            val eventCode2 = valueInteger.getInt(0)
            val package_name2 = valueInteger.getString(1)
            store.p(eventCode2, b4.c_2.MESSAGE_TOO_OLD, package_name2)
        }
        return null
    }

    fun <T> getCharacteristic(key: CameraCharacteristics.Key<T>): T? {
        val invoke = (target as o_2).a(key)
        return invoke
    }

    override fun b(): Any? {
        when (kind) {
            0 -> {
                val clientDispatcher = (target as e4.j_2).i as f4.j_2
                val db: SQLiteDatabase = clientDispatcher.b()
                // The delete and the timestamp update run in one transaction, so dropped-event
                // counts are never cleared without recording the upload time.
                db.beginTransaction()
                try {
                    val cursor = db.compileStatement("DELETE FROM log_event_dropped")
                    cursor.execute()
                    // The current clock value is appended as a number literal into the SQL text.
                    val statement = db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + clientDispatcher.b.a())
                    statement.execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }
            else -> {
                val player = target as e4.k_2
                for (action in (player.b as f4.j_2).i(W6.a_2(24)) as Iterable<Y3.i_2>) {
                    player.c.a(action, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Converts microseconds to a sample index clamped to the last sample; e.g. 500000 us at rate
     * 44100 gives 22050, capped at j - 1.
     */
    override fun c(timeUs: Long): Long {
        val player = target as q_2
        return C_2.k(
            timeUs * player.e / 1000000L,
            0L,
            player.j - 1L
        )
    }

    fun updateRefreshRate(value: Display?) {
        val list = target as t_2
        if (value != null) {
            // Frame period in nanoseconds; at 60 Hz this is 1000000000 / 60 = 16666666 ns.
            list.k = (1000000000.0 / value.refreshRate).toLong()
            // 80% of the period, integer arithmetic: 16666666 * 80 / 100 = 13333332 ns.
            list.l = list.k * 80L / 100L
        } else {
            k5.a_2.R("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields get the same sentinel when no display is available, so readers must
            // treat it as unknown rather than a duration.
            list.k = -9223372036854775807L
            list.l = -9223372036854775807L
        }
    }

    override fun e(imageReader: M_2) {
        val controller = target as s0_2
        try {
            // The reader may return null when no image is ready; that case is skipped silently.
            val image: Q_2? = imageReader.i()
            if (image != null) {
                controller.b.B(image)
            }
        } catch (e: IllegalStateException) {
            android.support.v4.media.session.b_2.p(
                "ZslControlImpl",
                "Failed to acquire latest image IllegalStateException = " + e.message
            )
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            5 -> (listener as v0_2).m(target as c0_2)
            6 -> (listener as v0_2).H(target as X4.c_2)
            7 -> (listener as v0_2).m((target as j4.C_2).a.Q0)
            8 -> (listener as v0_2).J(target as C4.c_2)
            9 -> (listener as k4.j_2).v = (target as w_2).a
            10 -> (listener as k4.j_2).n = target as q0_2
            else -> {
                val tag = listener as k4.j_2
                val socket = target as n4.d_2
                // Counts accumulate across calls rather than being replaced.
                tag.x += socket.g
                tag.y += socket.e
            }
        }
    }

    override fun h(dialog: q3.j_2, action: q3.d_2) {

                if (function.vehicle?.parkMessage?.sendRequest!!) {
                    function.validateAndPay()
                }
            }
        }
    }

    override fun u(completer: R.i_2<Any?>): Any? {
        when (kind) {
            18 -> {
                val input = target as q.j_2
                val task = com.jallelor.sdk.cameray.a_2(18, input, completer)
                input.b.execute(task)
                // The returned string only labels the pending operation; the completer carries the
                // result.
                return "updateSessionConfigAsync"
            }
            20 -> {
                val output = target as q.x_2
                val underlying = output.a.g
                // An inactive camera completes the request with an error at once; no capture is
                // submitted.
                if (!underlying.d) {
                    val exception = l4.w_2("Camera is not active.")
                    completer.b(exception)
                } else {
                    val se = y_2()
                    se.c = underlying.n
                    se.f = true
                    val options = S_2.c()
                    val key2 = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
                    // Value 1 requests the auto-exposure precapture sequence to start.
                    val int1: Int = 1
                    val option = p.a_2.J(key2)
                    options.n(option, int1)
                    val config = p.a_2(U_2.b(options), 28)
                    se.c(config)
                    val action2 = q.A_2(completer, 2)
                    se.b(action2)
                    val element = se.d()
                    underlying.a.l(Collections.singletonList(element))
                }

                // The flag is set on both branches, even when the camera was inactive.
                output.b.b = true
                return "AePreCapture"
            }
            else -> {
                (target as D_2).a = completer
                return "waitFor3AResult"
