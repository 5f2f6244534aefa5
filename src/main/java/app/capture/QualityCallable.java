package app.capture;

import model.properties.CafErrorProperties;

import http.RequestBuilder;
import http.ResponseBody;

import network.PushMessageState;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import br.com.renvavex.plataformamobc.R;

import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam;
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam;
import com.dorlemex.documentdetector.controller.server.model.response.ServerUnsuccessful;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import okhttp3.Response;

import messaging.PresenterSession;
import messaging.WakeLockHelper;

import api.ApiClient;
import endpoint.QualityEndpoint;
import failure.FailureReason;
import events.AnalyticsEvent;
import analytics.Analytics;
import result.ErrorInfo;

public final class QualityCallable implements Callable {
    public final int mode;
    public final Object input;
    public final Object owner;

    public QualityCallable(int mode, Object owner, Object input) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final Object call() throws InterruptedException {
        switch (this.mode) {
            case 0: {
                ImageUploadParam imageUploadParam = (ImageUploadParam) this.input;
                DocumentCapture capture = (DocumentCapture) this.owner;
                DocumentDetector documentDetector = capture.detector;
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    PushMessageState response = ((ApiClient) DocumentCapture.api.service)
                            .checkQuality(QualityEndpoint.path, documentDetector.g(),
                            new DocumentQualityParam(imageUploadParam.getBucket(), imageUploadParam.getKey(),
                            capture.steps[capture.stepIndex].a().name(), documentDetector.k())).execute();
                    if (!documentDetector.t().a) {
                        capture.setBusy(false);
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    Response rawResponse = response.rawResponse;
                    if (rawResponse.i()) {
                        DocumentQuality documentQuality = (DocumentQuality) response.body;
                        if (documentQuality != null) {
                            Analytics.launchEvent(AnalyticsEvent.QUALITY_VERIFIED);
                            return documentQuality;
                        }
                    }
                    int code = rawResponse.d;
                    RequestBuilder request = rawResponse.a;
                    ResponseBody errorBody = response.errorBody;
                    if (code < 500) {
                        DocumentDetectorResult documentDetectorResult = new DocumentDetectorResult(new ErrorInfo(ServerUnsuccessful.createFromJSON(errorBody).getMessage(), 0));
                        Analytics.setRequestProperties(request.url.value, Integer.toString(code), Long.toString(currentTimeMillis2), errorBody.text());
                        capture.finish(documentDetectorResult);
                    } else {
                        boolean retryEnabled = documentDetector.t().a;
                        Context context = capture.activity;
                        if (retryEnabled) {
                            Analytics.setRequestProperties(request.url.value, Integer.toString(code), Long.toString(currentTimeMillis2), errorBody.text());
                            String title = context.getString(R.string.nw);
                            String message = context.getString(documentDetector.i().d.intValue());
                            String button = context.getString(R.string.a14);
                            if (capture.captureUi != null) {
                                capture.captureUi.show(title, message, button);
                            }
                        } else {
                            capture.setFailed(true);
                            capture.reportFailure(FailureReason.QUALITY_FAILURE);
                            Analytics.setRequestProperties(request.url.value, Integer.toString(code), Long.toString(currentTimeMillis2), errorBody.text());
                            capture.showError(context.getString(documentDetector.i().d.intValue()));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    DocumentDetectorResult documentDetectorResult2 = new DocumentDetectorResult(new ErrorInfo(2));
                    CafErrorProperties cafErrorProperties = new CafErrorProperties(Integer.toString(400), e.getMessage());
                    Analytics.sendEventWithProperties(AnalyticsEvent.NETWORK_ERROR, cafErrorProperties);
                    capture.finish(documentDetectorResult2);
                }
                throw new InterruptedException();
            }
            default: {
                Context context = (Context) this.owner;
                Intent messageIntent = (Intent) this.input;
                PresenterSession session = PresenterSession.getInstance();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) session.queue).offer(messageIntent);
                Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
                intent.setPackage(context.getPackageName());
                String className;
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
                            if (!context.getPackageName().equals(serviceInfo.packageName) || name == null) {
                                Log.e("FirebaseMessaging",
                                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                        + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else {
                                // A leading dot means the name is relative to the package.
                                if (name.startsWith(".")) {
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
                int status;
                try {
                    ComponentName component;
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
        }
    }
}
