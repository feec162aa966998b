package cn.misatix.data.http.core.bean.main;

/**
 * Posted on RxBus when a page shown in the main screen wants dark (true) or light status bar
 * icons.
 */
public class StatusBarIconEvent {

    private final boolean dark;

    public StatusBarIconEvent(boolean dark) {
        this.dark = dark;
    }

    public boolean isDark() {
        return dark;
    }
}
