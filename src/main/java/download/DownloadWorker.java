package download;

import app.common.AppLogger;

import storage.FileStorage;

import model.DownloadTask;
import model.Segment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one segment by appending its bytes to that segment's part file, and reports progress,
 * completion or stop to the moderator.
 */
public class DownloadWorker extends Thread {

    private final DownloadTask task;
    private final Segment segment;
    private final DownloadModerator moderator;
    private WatchdogTimer watchdog;


    /** Indicates what the Reading Buffer sizes for each thread are. */
    private final int bufferSize = 1 * 1024;
    public boolean paused = false;
    /** Indicates if the thread is running */
    private boolean running = true;
    /**
     * Buffer to read data from the Internet. Each Thread does have its own
     * Buffer.
     */
    private byte buffer[] = new byte[bufferSize];

    /**
     * Creates a new Thread for downloading a specified segment of a file.
     * The Thread does not start until the <code>start()</code>
     * method is called.
     *
     * @param task       Name and Filepath of the file.
     * @param segment the segment to dowload. When the amount of bytes has
     *                   been downloaded, the Thread dies.
     */
    public DownloadWorker(DownloadTask task, Segment segment,
                          DownloadModerator moderator) {

        this.task = task;
        this.segment = segment;
        this.moderator = moderator;

    }

    /**
     * Reports the currently downloaded amount of bytes to the
     * <code>Moderator</code> class.
     */
    private void reportProgress(int read) {
        this.moderator.reportProgress(segment.taskId, read);
    }

    /**
     * This cancels the whole task, not only this segment.
     */
    private void notifyStopped() {
        this.moderator.cancelTask(task.id);
    }


    /**
     * The running flag makes repeated calls do nothing. Calls come from the watchdog on timeout.
     */
    public void cancel() {
        if (running) {
            watchdog.interrupt();
            running = false;
            moderator.stopTask(task.id);
            notifyStopped();
        }
    }

    /**
     * Downloads the <code>File</code> specified in the constructor. It will
     * download all bytes starting from the startByte and ending with the endByte byte.
     */
    @Override
    public void run() {
        try {

            // An endByte of 0 sends no Range header, so the whole body is requested. The range is
            // inclusive: startByte 100 and endByte 199 ask for 100 bytes.
            URL url = new URL(task.url);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // if there is a restriction on range of download
            if (segment.endByte != 0)
                connection.setRequestProperty("Range", "bytes=" + segment.startByte
                        + "-" + segment.endByte);
            // Range:bytes=0-10000
            connection.connect();

            int resp = connection.getResponseCode();

            AppLogger.debug("AsyncWorker", "Download response code: " + resp
                    + " Address: " + task.directory + " Id: "
                    + segment.id);


            // A 301 response stops the whole task. The redirect is not followed.
            if (resp == 301) {
                connection.disconnect();
                moderator.stopTask(task.id);
                notifyStopped();
                return;
            }

            InputStream inStream;

            // A 416 response means nothing is left in this range: the part file already holds the
            // whole segment. The error body is not written to the part file.
            if (resp == 416) {
                connection.disconnect();
                moderator.onSegmentDone(segment);
                return;
            }
            inStream = connection.getInputStream();

            // append to the part file of this segment
            File output = new File(FileStorage.getSegmentPath(task.directory, String.valueOf(segment.id)));
            // Append mode, so a resumed segment continues after the bytes already on disk.
            FileOutputStream outStream = new FileOutputStream(output, true);


            // watchdog cancels the download when no data arrives in time
            watchdog = new WatchdogTimer(5000, this);
            // Started only after the response arrives. If no data comes for 5000 ms, it calls
            // cancel().
            watchdog.start();

            // until Thread is stopped by user or Exception read data from internet
            try {
                // The loop ends on interrupt, which the moderator sends in cancelTask, or at end
                // of stream, when read returns -1.
                while (!isInterrupted()) {
                    // read bytes from the Internet
                    int read = inStream.read(buffer);

                    // if any bytes were read
                    if (read > 0) {
                        // watchdog reset
                        watchdog.reset();
                        // write bytes to the local file
                        outStream.write(buffer, 0, read);
                        // add amount of read bytes to progress
                        reportProgress(read);
                    } else {
                        // Thread is finished
                        break;
                    }
                }

                outStream.flush();


                outStream.close();

                watchdog.interrupt();
                connection.disconnect();
                // An interrupted worker never reports completion, so a cancelled task never
                // reaches the rebuild.
                if (!isInterrupted())
                    moderator.onSegmentDone(segment);
                // cancel the Thread, task was interupted
            } catch (Exception e) {
                // Any read or write failure stops the whole task, not just this segment.
                AppLogger.logException("AsyncWorker", e);
                running = false;
                watchdog.interrupt();
                try {
                    outStream.close();
                } catch (Exception ignored) {
                }
                connection.disconnect();
                moderator.stopTask(task.id);
                notifyStopped();
            }
        } catch (Exception e) {
            // task has been interupted
            AppLogger.logException("AsyncWorker", e);
            moderator.stopTask(task.id);
            notifyStopped();
        }
    }

}
