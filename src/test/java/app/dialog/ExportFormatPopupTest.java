package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class ExportFormatPopupTest {

    @Test
    public void eachRowHandsBackItsFormat() {
        Forget1Activity activity = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        StringBuilder chosen = new StringBuilder();
        ExportFormatPopup popup = new ExportFormatPopup(activity);
        popup.setCallback(new ExportFormatPopup.ExportFormatListener() {
            @Override public void onTxtClick() { chosen.append("txt "); }
            @Override public void onWordClick() { chosen.append("word "); }
            @Override public void onHtmlClick() { chosen.append("html "); }
        });
        for (int row : new int[]{R.id.ll_format_html, R.id.ll_format_word, R.id.ll_format_txt}) {
            popup.show();
            popup.dialog.findViewById(row).performClick();
            assertFalse(popup.dialog.isShowing());
        }
        popup.show();
        popup.dialog.findViewById(R.id.tv_dismiss).performClick();
        assertFalse(popup.dialog.isShowing());
        assertEquals("html word txt ", chosen.toString());
    }
}
