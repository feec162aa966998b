package model;

/**
 * A recovery topic the user can tick on the engineer filter screen.
 */
public class FilterItem {

    private final String title;
    private boolean selected;

    public FilterItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
