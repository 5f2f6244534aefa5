/*
 * Timer task that acts on one of three owners chosen by mode: it advances a DocumentCapture to its
 * next capture stage, asks a BikeMapFragment to request stations, or has an AlarmService broadcast
 * the alarm intent.
 */
package app.capture;

import app.map.BikeMapFragment;

import android.content.Intent;
import android.util.Log;

import br.com.renvavex.plataformamobc.services.push.AlarmService;

import java.util.TimerTask;

public final class StepTimerTask extends TimerTask {
    public final int mode;
    public final Object owner;

    public StepTimerTask(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DocumentCapture documentCapture = (DocumentCapture) this.owner;
                // The capture's monitor keeps this change to stageIndex apart from
                // DetectorRunnable mode 4, which reads it under the same monitor.
                synchronized (documentCapture) {
                    // The index advances only while a later stage exists; with 3 stages, indexes 0
                    // and 1 move on, while index 2 stays and no new timeout is scheduled.
                    if (documentCapture.stageIndex < documentCapture.detector.getCaptureStages().length - 1) {
                        documentCapture.stageIndex++;
                        // A timeout is scheduled for the new stage, and the manual-capture control
                        // shows when that stage is not automatic.
                        documentCapture.scheduleTimeout();
                        documentCapture.viewModel.manualCaptureVisible.postValue(!documentCapture.isAutomaticStage());
                    }
                }
                return;
            case 1:
                ((BikeMapFragment) this.owner).sendStationRequest();
                return;
            default:
                int count = AlarmService.count;
                // The intent is sent to any receiver registered for this action.
                Intent intent = new Intent("br.com.renvavex.plataformamobc.ALARM");
                ((AlarmService) this.owner).sendBroadcast(intent);
                Log.d("Service", "enviando alarme...");
                return;
        }
    }
}
