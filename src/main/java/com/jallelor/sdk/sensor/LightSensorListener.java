/*
 * Keeps the most recent ambient light reading from the device's default light sensor. The
 * constructor looks up the SensorManager and that sensor. start and stop register and unregister
 * this object as a listener through dispatch, which picks between registering, unregistering and
 * accuracy handling from a selector computed from its key arguments. onSensorChanged stores the
 * first value of each event, and getLux reads it back; both methods lock on the instance. Two
 * static counters change across calls and only steer internal branches.
 */
package com.jallelor.sdk.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    // Opaque state, updated on every call; it only drives the branch checks below.
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    /**
     * Starts at -1 and keeps that value until the first sensor event overwrites it.
     */
    private float lastLux = -1.0f;
    /**
     * May be null, since getDefaultSensor returns null when the device has no sensor of the
     * requested type.
     */
    private final Sensor lightSensor;
    private final SensorManager sensorManager;

    public LightSensorListener(Context context) {
        try {
            // "sensor" is the value of Context.SENSOR_SERVICE.
            SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
            this.sensorManager = sensorManager;
            // Without a SensorManager, construction fails with SensorUnavailableException, which
            // sneakyThrow rethrows unchecked.
            if (sensorManager == null) {
                throw new SensorUnavailableException();
            }
            this.lightSensor = sensorManager.getDefaultSensor(5);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Object unregisterImpl(Object[] args) {
        // args[0] must be the listener; stop passes this.
        LightSensorListener listener = (LightSensorListener) args[0];
        int value = secondaryCounter;
        int next = (value & 0x52) + (value | 0x52) - 1;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            listener.sensorManager.unregisterListener(listener, listener.lightSensor);
            throw null;
        }
        // Removes this listener only for the light sensor, matching the pair used when
        // registering.
        listener.sensorManager.unregisterListener(listener, listener.lightSensor);
        System.identityHashCode(listener);
        System.identityHashCode(listener);
        return null;
    }

    private static Object registerImpl(Object[] args) {
        LightSensorListener listener = (LightSensorListener) args[0];
        int value = primaryCounter;
        secondaryCounter = (((value | 0x1a)
                << 1) - (value ^ 0x1a) + 1) % 128;
        // Registers this object for the light sensor, so readings arrive through onSensorChanged
        // until stop unregisters it.
        listener.sensorManager.registerListener(listener, listener.lightSensor, 3);
        int current = secondaryCounter;
        int doubled = (current ^ 0x4f | current & 0x4f) << 1;
        int negated = -(~current & 0x4f | current & ~0x4f);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 95 / 0;
        }
        return null;
    }

    // Picks the implementation from the opaque key arguments: 1 accuracy change, 2 unregister, else register.
    public static Object dispatch(Object[] args, int code, int offset, int noise) {
        // A selector of 1 takes the accuracy branch, 2 unregisters, and any other value registers.
        int notOffset = ~offset;
        int notNoise = ~noise;
        int selector = (~(code | notNoise) | ~(notOffset | noise)) * 959
                + (notOffset * -959 + ((~(notOffset | notNoise) | ~(code | noise)) * 959 + (offset * -1917 + code * 960)));
        Object result;
        if (selector != 1) {
            result = selector != 2 ? registerImpl(args) : unregisterImpl(args);
        } else {
            // The accuracy branch only reads its arguments and stores nothing, so lastLux is
            // unaffected.
            LightSensorListener listener = (LightSensorListener) args[0];
            Sensor sensor = (Sensor) args[1];
            ((Number) args[2]).intValue();
            int value = primaryCounter;
            int shared = value & 0x4d;
            secondaryCounter = (((value
                    ^ 0x4d | shared) << 1) - ((value | 0x4d) & ~shared)) % 128;
            result = null;
        }
        return result;
    }

    public final void start() {
        // Passes this object's identity hash as the third key.
        dispatch(new Object[]{this}, -359070008, 359070008, System.identityHashCode(this));
    }

    public final void stop() {
        // Uses the same third key as start, with its own first two keys.
        dispatch(new Object[]{this}, -1714448037, 1714448039, System.identityHashCode(this));
    }

    /**
     * Locks on the same monitor as onSensorChanged, so the read sees the value stored by the
     * sensor callback.
     */
    public final synchronized float getLux() {
        int value = primaryCounter;
        int shared = value & 0x11;
        int next = ((value | 0x11) & ~shared) - ~(shared << 1) - 1;
        secondaryCounter = next % 128;
        if (next % 2 == 0) {
            // Takes the current reading first; this snapshot is the value returned.
            float lux = this.lastLux;
            // Both expressions below are built only from the identity hash and fixed masks; only
            // their comparison at the end affects the result.
            int hash = System.identityHashCode(this);
            int term3 = ~hash;
            int term4 = 0x737deeff & term3 | ~term3 & 0x8c821100;
            int term5 = term3 & 0x8c821100;
            int term6 = term5 & term4 | term4 ^ term5;
            int term7 = term6 ^ 0x1001a018;
            int term8 = term6 & 0x1001a018;
            int term9 = (term8 & term7 | term7 ^ term8) * 1444;
            int term10 = 0x5a420569 & term9;
            int term11 = term9 ^ 0x5a420569 | term10;
            int term12 = ((term10 | term11) << 1) - (term11 ^ term10);
            int term13 = ~(0xedc217c3 & hash | 0xedc217c3 ^ hash);
            int term14 = term13 & 0x1001a018 | 0x1001a018 ^ term13;
            int term15 = 0x8ebe5924 ^ hash;
            int term16 = hash & 0x8ebe5924;
            int term17 = ~(term16 & term15 | term15 ^ term16);
            int term18 = (term17 & term14 | (~term17 & term14 | ~term14 & term17)) * -1444;
            int term19 = term12 | term18;
            int term20 = term19 << 1;
            int term21 = -(~(term18 & term12) & term19);
            int term22 = ((term20 | term21) << 1) - (term21 ^ term20);
            int term23 = 0x6b697881 & term22 | ~term22 & 0x9496877e;
            int term24 = (term22 & 0x9496877e) << 1;
            int term25 = (term23 & term24) + (term23 | term24);
            int hash2 = System.identityHashCode(this);
            int term26 = ~hash2;
            int term27 = term26 ^ 0xe027dcf4;
            int term28 = term26 & 0xe027dcf4;
            int term29 = term27 & term28 | term27 ^ term28;
            int term30 = term29 & 0xddee2948 | ~term29 & 0x2211d6b7;
            int term31 = term29 & 0x2211d6b7;
            int term32 = ~(term31 & term30 | term30 ^ term31) * 52;
            int term33 = 0x65c06f47 & term32;
            int term34 = ((term32 | 0x65c06f47) & ~term33) - ~-(-(term33 << 1)) - 1;
            int term35 = ~hash2;
            int term36 = ~(0xddee2948 & term35 | 0xddee2948 ^ term35);
            int term37 = term36 ^ 0x2100203;
            int term38 = term36 & 0x2100203;
            int term39 = term38 & term37 | term37 ^ term38;
            int term40 = term26 & 0x1fd8230b | ~term26 & 0xe027dcf4;
            int term41 = term26 & 0xe027dcf4;
            int term42 = ~(term41 & term40 | term40 ^ term41);
            int term43 = (term42 & term39 | (~term42 & term39 | ~term39 & term42)) * -52;
            int term44 = term34 & term43;
            int term45 = (term43 | term34) & ~term44;
            int term46 = term44 << 1;
            int term47 = ((term45 | term46) << 1) - (term45 ^ term46);
            int term48 = 0x1fd8230b ^ term35;
            int term49 = term35 & 0x1fd8230b;
            int term50 = ~(term49 & term48 | term48 ^ term49);
            int term51 = term50 & 0xc0260840;
            int term52 = -(-(((term50 | 0xc0260840) & ~term51 | term51) * 52));
            int term53 = (term47 ^ term52 | term47 & term52) << 1;
            int term54 = -(term52 & ~term47 | ~term52 & term47);
            // The stored reading is returned only when the first hash-derived value exceeds the
            // second.
            if (term25 > (term53 ^ term54) + ((term54 & term53) << 1)) {
                return lux;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
        // Forwards the sensor and the new accuracy as args[1] and args[2], and also uses the
        // accuracy as the third key.
        dispatch(new Object[]{this, sensor, i}, -2139950870, 2139950871, i);
    }

    @Override // android.hardware.SensorEventListener
    public final synchronized void onSensorChanged(SensorEvent sensorEvent) {
        int value = secondaryCounter;
        int next = ((value ^ 0xf) + ((value & 0xf) << 1)) % 128;
        primaryCounter = next;
        // values[0] of a light-sensor event is ambient illuminance in lux; each event overwrites
        // the previous reading.
        this.lastLux = sensorEvent.values[0];
        int shared = next & 0x6d;
        int after = (~shared & (next | 0x6d)) - ~(shared << 1) - 1;
        secondaryCounter = after % 128;
        if (after % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
