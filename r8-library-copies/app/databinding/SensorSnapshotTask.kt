// R8 copies of library internals cut out of SensorSnapshotTask (no public counterpart; not compiled; see README).
// The whole class: the device fingerprinting SDK's sensor snapshot (accelerometer/gyroscope reads on its sensor pool, wifi source with a timeout); that SDK is not served and its DeviceInfoCollector/SensorPool/SensorReadTask/SensorReadings types are absent. No project file constructs it.
package app.databinding

import android.hardware.Sensor
import android.hardware.SensorManager
import app.common.AppUtils
import app.concurrent.executeWithTimeout
import app.util.asOutcome
import crashlog.DispatchLambda
import kotlin.jvm.internal.Lambda

/**
 * Picks its work by kind: 0 takes an accelerometer and gyroscope snapshot, and any other value
 * fetches the wifi source's result under a timeout; either way a fallback value is returned
 * instead of an exception.
 */
class SensorSnapshotTask(private val session: DeviceInfoCollector, private val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val source = session.locationSource
                // The sensor manager comes from the location source's primary field; if it is
                // null, the !! on the next call throws, and runCatching turns that into the
                // all-empty fallback.
                val sensorManager = source.primary as SensorManager?
                val readings = runCatching {
                    val accelSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    val gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

                    // Each sensor keeps its own outcome, so one failing read does not drop the other
                    val accelTask = try {
                        // Both reads are submitted before either is awaited, so the two tasks can
                        // run on the pool at the same time rather than one after the other.
                        Success(SensorPool.executor.submit(SensorReadTask(source, accelSensor, 0)))
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                    val gyroTask = try {
                        Success(SensorPool.executor.submit(SensorReadTask(source, gyroSensor, 1)))
                    } catch (e: Throwable) {
                        Failure(e)
                    }

                    val accelResult = when (accelTask) {
                        is Success -> try {
                            // get blocks until the accelerometer read finishes; an exception from
                            // the task, or an interrupt, is kept as a Failure rather than thrown.
                            Success(accelTask.value.get())
                        } catch (e: Throwable) {
                            Failure(e)
                        }
                        is Failure -> accelTask
                    }
                    val gyroResult = when (gyroTask) {
                        is Success -> try {
                            Success(gyroTask.value.get())
                        } catch (e: Throwable) {
                            Failure(e)
                        }
                        is Failure -> gyroTask
                    }

                    val pair = Pair(accelResult, gyroResult)
                    // A failed side becomes an empty list, so a gyroscope failure still yields
                    // accelerometer data, for example SensorReadings(accelList, emptyList()).
                    SensorReadings(
                        AppUtils.getOrDefault(pair.first, emptyList()),
                        AppUtils.getOrDefault(pair.second, emptyList())
                    )
                }
                // Anything thrown outside the per-sensor handling, such as a missing sensor
                // manager, gives SensorReadings with both lists empty.
                AppUtils.getOrDefault(readings.asOutcome(), SensorReadings(emptyList(), emptyList()))
            }
            else -> {
                val wifiSource = session.wifiSource
                // If the timed call yields no value, a ConfigResult with all three fields null is
                // returned.
                AppUtils.getOrDefault(
                    executeWithTimeout(block = DispatchLambda(wifiSource, 11)),
                    ConfigResult(
                        null,
                        null,
                        null
                    )
                )
            }
        }
    }
}
