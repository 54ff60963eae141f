/*
 * Holds a clip's path, name, duration in milliseconds and scale factor as mutable fields with
 * plain getters and setters, plus input and output EffectItem values that can be set. No setter
 * checks its argument, so nulls, negative durations and any scale are stored exactly as given.
 */
package in.weldalix.vitunes.camera;

import filters.EffectItem;

public class MediaClipInfo {
    private String path;
    private long durationMs;
    /**
     * Java zero-initialises the field, so the scale reads 0 until setScale is called.
     */
    private float scale;

    private String name;

    public float getScale() {
        return scale;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setOutputLayout(EffectItem outputLayout) {
        this.outputLayout = outputLayout;
    }

    public void setInputLayout(EffectItem inputLayout) {
        this.inputLayout = inputLayout;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    private EffectItem inputLayout;
    private EffectItem outputLayout;

}
