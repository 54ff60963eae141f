/*
 * A plain holder shared by the lists and the editor. Each entry pairs a key and a label with its
 * own effect object, and it stores the seek bar position and the value range last set on it.
 */
package filters;

/**
 * One entry of the filter and adjustment lists: its key (F0.. filters, S0.. adjustments), label, GL effect, the seek bar progress and value range last applied, and whether it is the chosen one.
 */
public class EffectItem {
    private String type;
    private String name;
    private EffectCategory filter;
    private int progress = 50;
    private float startValue;
    private float endValue;
    /**
     * FilterAdapter keeps at most one entry selected per list and shows it bold.
     */
    private boolean selected;

    /**
     * Leaves the type, name and effect null.
     */
    public EffectItem() {
    }

    public EffectItem(String type, String name, EffectCategory filter) {
        this.type = type;
        this.name = name;
        this.filter = filter;
    }

    public String getType() { return type; }

    public String getName() { return name; }

    public EffectCategory getFilter() { return filter; }

    /**
     * Swaps the effect without calling release on the old one, so whoever set the old one up owns
     * its GL cleanup.
     */
    public void setFilter(EffectCategory filter) { this.filter = filter; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public float getStartValue() { return startValue; }

    public void setStartValue(float startValue) { this.startValue = startValue; }

    public float getEndValue() { return endValue; }

    public void setEndValue(float endValue) { this.endValue = endValue; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
