package app.device;

import cn.misatix.data.chatrecoverlib.view.SlideLayout;

/**
 * Keeps at most one slid-open row in a list: a row that starts sliding closes the row left open
 * before it.
 */
public class SwipeStateManager {

    private SlideLayout openRow;

    /**
     * A row starts sliding; another open row is closed first. Always true: every row may slide.
     */
    public boolean canSlide(SlideLayout row) {
        if (openRow != null && openRow != row && openRow.isOpened()) {
            openRow.close();
        }
        return true;
    }

    public void onStateChanged(SlideLayout row, boolean opened) {
        if (opened) {
            openRow = row;
        } else if (openRow == row) {
            openRow = null;
        }
    }

    /**
     * The row that is open now, or null.
     */
    public SlideLayout getOpenRow() {
        return openRow;
    }
}
