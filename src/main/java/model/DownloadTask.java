/*
 * A plain record with public fields and no logic. Together, directory, size and resumable decide
 * where the segment part files live and whether the task can be split into byte ranges.
 */
package model;

/**
 * One file to download, stored by TaskDatabase. status: 0 new, 2 downloading, 3 cancelled,
 * 4 rebuilding, 5 completed.
 */
public class DownloadTask {

    public int id;
    public String fileName;
    public String url;
    /** Absolute folder of the output file and the segment part files. */
    public String directory;
    public int chunks;
    /** Byte length from the server, or 0 when it did not send one. */
    public long size;
    /** The server accepts byte ranges, so segments can be fetched and resumed separately. */
    public boolean resumable;
    public int status;
    public boolean active;
}
