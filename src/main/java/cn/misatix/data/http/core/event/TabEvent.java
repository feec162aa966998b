package cn.misatix.data.http.core.event;

/**
 * Asks the main screen to switch to a tab: 0 home, 1 my.
 */
public class TabEvent {
    private final int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
