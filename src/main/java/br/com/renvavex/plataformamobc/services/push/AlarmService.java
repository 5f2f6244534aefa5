/*
 * A minimal service with no start handling of its own. Its static counter is one value shared
 * across the whole process.
 */
package br.com.renvavex.plataformamobc.services.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service whose timer task (app.capture.StepTimerTask, kind 2) broadcasts the app's alarm
 * intent; count is the alarm count the task reads. It binds to no client.
 */
public class AlarmService extends Service {
    /**
     * Being static, it lives as long as the process and starts again at 0 in a new process.
     */
    public static int count;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service can only be started.
        return null;
    }
}
