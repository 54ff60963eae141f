/*
 * Joins a task's part files into one output file, in the order of the segment list, then hands
 * over to the moderator to delete the parts and mark the task complete. It runs on its own thread,
 * started by DownloadModerator.onSegmentDone once no segment thread remains. It first tells the
 * moderator's listener that the rebuild started and where the output file is. An exception
 * reaching the outer catch is logged and ends the run before finishTask.
 */
package download;

import app.common.AppLogger;

import storage.FileStorage;

import model.DownloadTask;
import model.Segment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Rebuilder extends Thread {

    private static final String TAG = "ic.d";
    DownloadTask task;
    List<Segment> segments;
    DownloadModerator moderator;

    public Rebuilder(DownloadTask task, List<Segment> segments,
                     DownloadModerator moderator) {
        this.segments = segments;
        this.task = task;
        this.moderator = moderator;
    }

    @Override
    public void run() {

        try {
            moderator.listener.onRebuildStarted(this.task.id);
            // create output file that will be handed over
            DownloadTask s = this.task;
            File output = FileStorage.createOutputFile(s.directory, s.fileName);
            AppLogger.info("Rebuilder", " Save address " + task.directory + "/" + task.fileName);
            moderator.listener.onFileCreated(task.id, output.getAbsolutePath());

            // Create destination file
            FileOutputStream destinationStream = null;
            try {
                DownloadTask t = this.task;
                // Opened in append mode, so the copied bytes go after any content the output file
                // already holds.
                if (t.directory != null && t.fileName != null)
                    destinationStream = new FileOutputStream(
                            output, true);
            } catch (FileNotFoundException e) {
                AppLogger.logException(TAG, e);
            }
            int read = 0;
            byte[] buffer = new byte[1024];
            // read data
            for (Segment s1 : segments) {
                // data input stream
                FileInputStream source = FileStorage.openSegment(task.directory, String.valueOf(s1.id));
                // Reading into local buffer and writing to output stream
                try {
                    // read returns -1 at end of file, which ends the loop; for example, a
                    // 2500-byte part is copied as 1024, 1024 and 452 bytes.
                    while ((read = source.read(buffer)) > 0) {
                        destinationStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // A read error is logged and ends the rebuild before finishTask, so the part files stay.
                    AppLogger.logException(TAG, e);
                    source.close();
                    if (destinationStream != null) destinationStream.close();
                    throw e;
                }
                try {
                    source.close();
                } catch (IOException e) {
                    AppLogger.logException(TAG, e);
                }
                // Flush the buffer
                if (destinationStream != null) {
                    try {
                        // Flushed after each segment so the data of one part is handed on before
                        // the next part is opened.
                        destinationStream.flush();
                    } catch (IOException e) {
                        AppLogger.logException(TAG, e);
                    }
                }
            }
            if (destinationStream != null) {
                try {
                    destinationStream.close();
                } catch (IOException e) {
                    AppLogger.logException(TAG, e);
                }
            }

            // Reached only after every part was copied. finishTask deletes each segment record and
            // part file, sets status 5, and notifies the listener.
            moderator.finishTask(task, segments);
        } catch (Exception e) {
            AppLogger.error(TAG, "run: ", e);
        }
    }
}
