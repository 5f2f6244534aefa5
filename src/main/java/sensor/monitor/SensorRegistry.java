package sensor.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.SensorLuminositySettings;
import com.dorlemex.documentdetector.input.SensorOrientationSettings;
import com.dorlemex.documentdetector.input.SensorStabilitySettings;

import extras.ActivityExtras;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import presenter.BrowserPresenter;

import support.CaptureSessionBase;
import support.QuirkCaptureSession;

import quirks.CameraComponent;
import quirks.ClickHandler;
import quirks.DeviceComponent;
import quirks.DialogBuilder;

import app.capture2.ScheduledExecutor;
import app.capture2.SerialExecutor;
import app.core.SessionHolder;
import binding.ActivityElderlyBinding;
import failure.FailureReason;

/**
 * The fields are typed Object because the two constructors store unrelated objects in them.
 * buildPipeline only works on instances made by the executor constructor.
 */
public final class SensorRegistry {
    public Object channels;
    public Object failureType;
    public Object label;
    public final Object lock;
    public final Object listener;
    public final Object sensorManager;
    public boolean active;

    /**
     * Builds one rule group per requested sensor type, then registers a channel only for sensors
     * the device actually has.
     */
    public SensorRegistry(Context context, SensorLuminositySettings sensorLuminositySettings, SensorOrientationSettings sensorOrientationSettings, SensorStabilitySettings sensorStabilitySettings, DocumentDetectorActivity documentDetectorActivity, DocumentDetector documentDetector) {
        RuleGroup ruleGroup;
        this.lock = new Object();
        this.listener = new SensorListener(this);
        this.active = false;
        this.label = documentDetectorActivity.getString(2131952468);
        ArrayList arrayList = new ArrayList();
        this.channels = new ArrayList();
        FailureReason stabilityFailure = FailureReason.SENSOR_STABILITY_FAILURE;
        // The stability failure is the default reason until a rule reports its own.
        this.failureType = stabilityFailure;
        if (sensorLuminositySettings != null) {
            // The luminosity rule needs the light reading at or above the configured minimum.
            // Double.MAX_VALUE leaves it with no upper bound.
            ruleGroup = new RuleGroup(5, new RangeRule[]{new RangeRule(1, documentDetectorActivity.getString(documentDetector.i().g.intValue()), new double[]{sensorLuminositySettings.a()}, new double[]{Double.MAX_VALUE}, 1, new boolean[]{false}, null, FailureReason.SENSOR_LUMINOSITY_FAILURE)});
            arrayList.add(ruleGroup);
        }
        if (sensorOrientationSettings != null || sensorStabilitySettings != null) {
            ArrayList arrayList2 = new ArrayList();
            if (sensorOrientationSettings != null) {
                // All three axes are compared as absolute values. For example, with a setting of
                // 2, |x| and |y| must be at most 2 and |z| must lie within 7.81 to 11.81, which is
                // about 9.81 plus or minus 2.
                arrayList2.add(new RangeRule(1, documentDetectorActivity.getString(documentDetector.i().h.intValue()), new double[]{-sensorOrientationSettings.a(), -sensorOrientationSettings.a(), 9.81d - sensorOrientationSettings.a()}, new double[]{sensorOrientationSettings.a(), sensorOrientationSettings.a(), sensorOrientationSettings.a() + 9.81d}, 3, new boolean[]{true, true, true}, null, FailureReason.SENSOR_ORIENTATION_FAILURE));
            }
            if (sensorStabilitySettings != null) {
                String string = documentDetectorActivity.getString(documentDetector.i().i.intValue());
                double[] minValues = {0.0d};
                double[] maxValues = {sensorStabilitySettings.b()};
                boolean[] flags = {true, true, true};
                Long stableMillis = sensorStabilitySettings.a();
                // Both the stability rule and the orientation rule go into the type 1 group, so
                // they judge the same sensor's events. The duration must not be null, because
                // applyValues unboxes it.
                arrayList2.add(new RangeRule(2, string, minValues, maxValues, 3, flags, stableMillis, stabilityFailure));
            }
            RangeRule[] rules = (RangeRule[]) arrayList2.toArray(new RangeRule[0]);
            ruleGroup = new RuleGroup(1, rules);
            arrayList.add(ruleGroup);
        }
        this.channels = new ArrayList();
        // getDefaultSensor returns null for a sensor type the device lacks, and that group is then
        // skipped without reporting any failure.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RuleGroup ruleGroup2 = (RuleGroup) it.next();
            int type = ruleGroup2.type;
            SensorManager manager = (SensorManager) this.sensorManager;
            Sensor defaultSensor = manager.getDefaultSensor(type);
            if (defaultSensor != null) {
                RangeRule[] rangeRules = ruleGroup2.rules;
                ArrayList channelList = (ArrayList) this.channels;
                channelList.add(new SensorChannel(defaultSensor, rangeRules));
                // Rate 0 is SENSOR_DELAY_FASTEST.
                manager.registerListener((SensorListener) this.listener, defaultSensor, 0);
            }
        }
        // without any available sensor there is nothing to check
        if (((ArrayList) this.channels).size() == 0) {
            this.active = true;
        }
    }

    /**
     * Reuses the sensor fields to hold executors, a handler, a binding and two session holders.
     * buildPipeline casts them back to those types.
     */
    public SensorRegistry(SerialExecutor serialExecutor, ScheduledExecutor scheduledExecutor, Handler handler, ActivityElderlyBinding activityElderlyBinding, SessionHolder sessionHolder, SessionHolder sessionHolder2) {
        boolean quirkCompat;
        this.lock = serialExecutor;
        this.sensorManager = scheduledExecutor;
        this.label = handler;
        this.failureType = activityElderlyBinding;
        this.channels = sessionHolder;
        this.listener = sessionHolder2;
        boolean hasDeviceComponent = sessionHolder2.hasComponent(DeviceComponent.class);
        boolean hasCameraComponent = sessionHolder.hasComponent(CameraComponent.class);
        boolean hasClickHandler = sessionHolder.hasComponent(ClickHandler.class);
        // The quirk-aware session is chosen when any of these components is present or the extras
        // are enabled.
        if (hasDeviceComponent || hasCameraComponent || hasClickHandler || new ActivityExtras(sessionHolder).enabled) {
            quirkCompat = true;
        } else {
            sessionHolder2.getComponent(DialogBuilder.class);
            quirkCompat = false;
        }
        this.active = quirkCompat;
    }

    /**
     * Must only be called on an instance built by the executor constructor. The sensor constructor
     * leaves fields of other types, and these casts would throw.
     */
    public BrowserPresenter buildPipeline() {
        CaptureSessionBase session;
        Object sharedState = BrowserPresenter.shared;
        if (this.active) {
            ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.sensorManager;
            Handler handler = (Handler) this.label;
            SessionHolder sessionHolder = (SessionHolder) this.channels;
            SessionHolder sessionHolder2 = (SessionHolder) this.listener;
            ActivityElderlyBinding activityElderlyBinding = (ActivityElderlyBinding) this.failureType;
            Executor executor = (Executor) this.lock;
            session = new QuirkCaptureSession(sessionHolder, sessionHolder2, activityElderlyBinding, executor, scheduledExecutorService, handler);
        } else {
            ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) this.sensorManager;
            Handler handler2 = (Handler) this.label;
            ActivityElderlyBinding activityElderlyBinding2 = (ActivityElderlyBinding) this.failureType;
            Executor executor2 = (Executor) this.lock;
            session = new CaptureSessionBase(activityElderlyBinding2, executor2, scheduledExecutorService2, handler2);
        }
        return new BrowserPresenter(session, 8);
    }
}
