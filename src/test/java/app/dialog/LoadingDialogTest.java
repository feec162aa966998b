package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsTheMessageAndDismissStopsTheSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setContent("正在读取备份…");
        loading.show();
        assertTrue(loading.dialog.isShowing());
        assertEquals("正在读取备份…", loading.contentView.getText().toString());

        loading.dismiss();
        assertFalse(loading.dialog.isShowing());
        assertNull(loading.loadingIcon.getAnimation());
    }
}
