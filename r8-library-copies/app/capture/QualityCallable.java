// R8 copies of library internals cut out of QualityCallable (no public counterpart; not compiled; see README).
// Firebase Messaging's service start (ServiceStarter.startMessagingService), folded into QualityCallable as its non-zero mode; no project file constructs QualityCallable with that mode.
            default: {
                // In this mode the owner and input fields must hold a Context and an Intent, or
                // these casts throw ClassCastException.
                Context context = (Context) this.owner;
                Intent messageIntent = (Intent) this.input;
                // The message intent is offered to the shared session queue before any service
                // start is tried, and it stays there whether or not the start below succeeds.
                PresenterSession session = PresenterSession.getInstance();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) session.queue).offer(messageIntent);
                // Only the action and this app's package are set on the start intent, and it
                // carries no extras.
                Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
                intent.setPackage(context.getPackageName());
                String className;
                // The resolved class name is cached on the session, and the lock keeps concurrent
                // callers from resolving at the same time. The package manager is asked only while
                // the cache is null, so a failed resolve is tried again on the next call.
                synchronized (session) {
                    className = (String) session.serviceClassName;
                    if (className == null) {
                        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
                        if (info == null || info.serviceInfo == null) {
                            Log.e("FirebaseMessaging",
                                    "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = info.serviceInfo;
                            String name = serviceInfo.name;
                            // A service from another package, or one without a name, is not
                            // cached, and the intent then goes out without a class name.
                            if (!context.getPackageName().equals(serviceInfo.packageName) || name == null) {
                                Log.e("FirebaseMessaging",
                                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                        + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else {
                                // A leading dot means the name is relative to the package.
                                if (name.startsWith(".")) {
                                    // For example, name ".Svc" in package "a.b" becomes "a.b.Svc".
                                    session.serviceClassName = context.getPackageName() + serviceInfo.name;
                                } else {
                                    session.serviceClassName = serviceInfo.name;
                                }
                                className = (String) session.serviceClassName;
                            }
                        }
                    }
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(className));
                    }
                    intent.setClassName(context.getPackageName(), className);
                }
                // The result is -1 when a component was started, 404 when none was found, 401 on
                // SecurityException and 402 on IllegalStateException. Any other exception
                // propagates.
                int status;
                try {
                    ComponentName component;
                    // With the wake lock permission the start goes through WakeLockHelper. Without
                    // it the service is started directly, and only a debug line notes the possible
                    // delay.
                    if (session.hasWakeLockPermission(context)) {
                        component = WakeLockHelper.startWakefulService(context, intent);
                    } else {
                        component = context.startService(intent);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    if (component == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        status = 404;
                    } else {
                        status = -1;
                    }
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    status = 401;
                } catch (IllegalStateException e) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
                    status = 402;
                }
                return status;
            }
