/*
 * A plain record; SpeedTracker uses its id as the name of its part file.
 */
package model;

/**
 * An inclusive byte range of a task, downloaded into its own part file; endByte 0 means the whole body.
 */
public class Segment {

    public int id;
    public int taskId;
    public long startByte;
    public long endByte;
}
