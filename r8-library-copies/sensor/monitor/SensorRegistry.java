// R8 copies of library internals cut out of SensorRegistry (no public counterpart; not compiled; see README).
// CameraX camera2 (SynchronizedCaptureSessionOpener.Builder with its quirks), folded into SensorRegistry: its executor constructor and buildPipeline; no project file constructs SensorRegistry that way.
// Its imports: extras.ActivityExtras, presenter.BrowserPresenter, support.CaptureSessionBase, support.QuirkCaptureSession,
// quirks.CameraComponent, quirks.ClickHandler, quirks.DeviceComponent, quirks.DialogBuilder, app.capture2.ScheduledExecutor,
// app.capture2.SerialExecutor, app.core.SessionHolder, binding.ActivityElderlyBinding, android.os.Handler,
// java.util.concurrent.Executor, java.util.concurrent.ScheduledExecutorService.
    /**
     * Reuses the sensor fields to hold executors, a handler, a binding and two session holders.
     * buildPipeline casts them back to those types.
     */
    public SensorRegistry(SerialExecutor serialExecutor, ScheduledExecutor scheduledExecutor, Handler handler, ActivityElderlyBinding activityElderlyBinding, SessionHolder sessionHolder, SessionHolder sessionHolder2) {
        // This is decided once here and kept in active; buildPipeline reads active to choose the
        // session class.
        boolean quirkCompat;
        // The field names do not match what they hold: lock holds the serial executor,
        // sensorManager the scheduled executor, label the handler, failureType the binding, and
        // channels and listener the first and second session holders.
        this.lock = serialExecutor;
        this.sensorManager = scheduledExecutor;
        this.label = handler;
        this.failureType = activityElderlyBinding;
        this.channels = sessionHolder;
        this.listener = sessionHolder2;
        // The device check queries the second holder, while the camera and click checks query the
        // first.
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
        // active never changes after construction, so repeated buildPipeline calls always take the
        // same branch and build a new session each time.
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
            // Both branches cast the same four non-holder fields; only the quirk branch also uses
            // the two holders.
            ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.sensorManager;
            Handler handler = (Handler) this.label;
            SessionHolder sessionHolder = (SessionHolder) this.channels;
            SessionHolder sessionHolder2 = (SessionHolder) this.listener;
            ActivityElderlyBinding activityElderlyBinding = (ActivityElderlyBinding) this.failureType;
            Executor executor = (Executor) this.lock;
            // The holders are passed as channels first and listener second, followed by binding,
            // serial executor, scheduled executor and handler.
            session = new QuirkCaptureSession(sessionHolder, sessionHolder2, activityElderlyBinding, executor, scheduledExecutorService, handler);
        } else {
            ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) this.sensorManager;
            Handler handler2 = (Handler) this.label;
            ActivityElderlyBinding activityElderlyBinding2 = (ActivityElderlyBinding) this.failureType;
            Executor executor2 = (Executor) this.lock;
            // The plain session takes no session holders, only the binding, the executor, the
            // scheduled executor and the handler.
            session = new CaptureSessionBase(activityElderlyBinding2, executor2, scheduledExecutorService2, handler2);
        }
        // Both kinds of session are wrapped the same way, with 8 as the second argument.
        return new BrowserPresenter(session, 8);
    }
