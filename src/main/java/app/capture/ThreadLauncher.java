/*
 * Starts a DetectorRunnable on a new thread: mode 0 finishes capture through DetectorRunnable mode
 * 7, and any other mode resumes it through mode 4.
 */
package app.capture;

public final class ThreadLauncher {
    public final DocumentCapture detector;
    public final int mode;

    public ThreadLauncher(DocumentCapture capture, int i) {
        this.mode = i;
        this.detector = capture;
    }

    /**
     * Each call creates a new thread, so repeated calls can run concurrently; mode 4 guards its
     * phase change against this.
     */
    public final void start2() {
        switch (this.mode) {
            case 0:
                DocumentCapture capture = this.detector;
                new Thread(new DetectorRunnable(capture, 7)).start();
                return;
            default:
                capture = this.detector;
                new Thread(new DetectorRunnable(capture, 4)).start();
                return;
        }
    }
}
