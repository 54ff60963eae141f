/*
 * A plain holder. The two dates arrive as ready-made strings and are never parsed here. Only the
 * selection flag and the grid position can change after construction.
 */
package models;

/**
 * One photo or video of the Pix gallery: its section date, content URI, file path, fast-scroll label, selection and grid position.
 */
public class ImageItem {
    private final String headerDate;
    private final String contentUrl;
    private final String path;
    private final String scrollerDate;
    private boolean selected;
    /**
     * The constructor does not set it, so it reads 0 until setPosition is called.
     */
    private int position;

    public ImageItem(String headerDate, String contentUrl, String path, String scrollerDate, boolean selected) {
        this.headerDate = headerDate;
        this.contentUrl = contentUrl;
        this.path = path;
        this.scrollerDate = scrollerDate;
        this.selected = selected;
    }

    public String getHeaderDate() { return headerDate; }

    public String getContentUrl() { return contentUrl; }

    public String getPath() { return path; }

    public String getScrollerDate() { return scrollerDate; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public int getPosition() { return position; }

    public void setPosition(int position) { this.position = position; }
}
