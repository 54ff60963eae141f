/*
 * Counts the time since the worker last received data and cancels the worker once that time passes
 * timeout. reset and the increment share the instance lock. With timeout 5000 and interval 100,
 * there must be 51 sleeps without a reset (elapsed 5100 > 5000) before onTimeout runs.
 */
package download;

public class WatchdogTimer extends Thread {

    protected int interval = 100;
    private DownloadWorker worker;
    private int timeout;
    private int elapsed;

    public WatchdogTimer(int i, DownloadWorker trdLoadFromHttpUrl) {
        timeout = i;
        elapsed = 0;
        worker = trdLoadFromHttpUrl;
    }

    synchronized public void reset() {
        elapsed = 0;
    }

    public void onTimeout() {
        worker.cancel();
    }

    @Override
    public void run() {

        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e1) {
                // The worker interrupts the watchdog when it finishes or cancels, which ends this
                // thread here.
                return;
            }
            synchronized (this) {
                elapsed += interval;
                if (elapsed > timeout) {
                    onTimeout();
                }

            }
        }
    }

}
