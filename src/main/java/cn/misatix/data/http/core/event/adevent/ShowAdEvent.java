package cn.misatix.data.http.core.event.adevent;

/**
 * Asks the screen that holds an ad slot to show an ad: type names the slot, source the page that
 * asked (may be null).
 */
public class ShowAdEvent {
    private final int type;
    private final String source;

    public ShowAdEvent(int type) {
        this(type, null);
    }

    public ShowAdEvent(int type, String source) {
        this.type = type;
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }
}
