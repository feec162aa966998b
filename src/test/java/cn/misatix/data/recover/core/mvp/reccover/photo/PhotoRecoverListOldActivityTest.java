package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.storage.AppPaths;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.tortavan.phone.recovery.R;
import viewmodel.ScanViewModel;

/**
 * The old photo scan screen: scan, the drawer filters, and recover within and past the free items.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecoverListOldActivityTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private File qqPng;

    @Before
    public void putFiles() throws IOException {
        long now = System.currentTimeMillis();
        PhotoFiles.write("tencent/QQ_Images/q1.jpg", PhotoFiles.jpeg(3 * 1024), now - DAY);
        byte[] png = new byte[20 * 1024];
        System.arraycopy(PhotoFiles.PNG_HEAD, 0, png, 0, PhotoFiles.PNG_HEAD.length);
        qqPng = PhotoFiles.write("tencent/QQ_Images/q2.png", png, now - 3 * DAY);
        PhotoFiles.write("DCIM/Camera/c1.jpg", PhotoFiles.jpeg(2 * 1024 * 1024), now - 40 * DAY);
        PhotoFiles.write("Pictures/p1.jpg", PhotoFiles.jpeg(8 * 1024), now - 5 * DAY);
        PhotoFiles.grantStorage();
        PhotoFiles.clearOutput();
    }

    private PhotoRecoverListOldActivity scanned(int freeNum) {
        Intent intent = new Intent().putExtras(PhotoRecoverListOldActivity.buildBundleWithFileType(
                new ArrayList<>(Arrays.asList(PhotoFiles.root().getAbsolutePath())), "照片恢复", 1, false, true, 2, 0, freeNum));
        PhotoRecoverListOldActivity activity = Robolectric.buildActivity(PhotoRecoverListOldActivity.class, intent).setup().get();
        ScanViewModel vm = new ViewModelProvider(activity, new ScanViewModel.ScanViewModelFactory(activity)).get(ScanViewModel.class);
        PhotoFiles.waitFor(() -> !vm.isScanning() && "扫描完成".equals(text(activity, R.id.tv_scan_status)));
        // The screen refreshes its grid 200 ms after each batch of results.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private static String text(PhotoRecoverListOldActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File[] outputFiles() {
        File[] files = new File(AppPaths.outputDir).listFiles((dir, name) -> name.startsWith("Recover_"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void scanThenDrawerFiltersNarrowTheList() {
        PhotoRecoverListOldActivity activity = scanned(3);
        assertEquals("4", text(activity, R.id.tv_picNum));

        ((CheckBox) activity.findViewById(R.id.ck_format_png)).setChecked(true);
        PhotoFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        assertEquals(qqPng.getAbsolutePath(), activity.imageAdapter.getData().get(0).getImgPath());

        ((CheckBox) activity.findViewById(R.id.ck_format_all)).setChecked(true);
        PhotoFiles.waitFor(() -> "4".equals(text(activity, R.id.tv_picNum)));
        ((CheckBox) activity.findViewById(R.id.ck_size_over_1m)).setChecked(true);
        PhotoFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum))
                && activity.imageAdapter.getData().get(0).getImgPath().endsWith("DCIM/Camera/c1.jpg"));

        ((CheckBox) activity.findViewById(R.id.ck_size_all)).setChecked(true);
        PhotoFiles.waitFor(() -> "4".equals(text(activity, R.id.tv_picNum)));
        ((CheckBox) activity.findViewById(R.id.ck_from_qq)).setChecked(true);
        PhotoFiles.waitFor(() -> "2".equals(text(activity, R.id.tv_picNum)));

        ((CheckBox) activity.findViewById(R.id.ck_from_all)).setChecked(true);
        PhotoFiles.waitFor(() -> "4".equals(text(activity, R.id.tv_picNum)));
        ((CheckBox) activity.findViewById(R.id.ck_time_7)).setChecked(true);
        PhotoFiles.waitFor(() -> "3".equals(text(activity, R.id.tv_picNum)));
    }

    @Test
    public void recoverWithinTheFreeItemsCopiesAndPastThemAsksForVip() throws Exception {
        PhotoFiles.logIn();
        PhotoRecoverListOldActivity activity = scanned(1);
        List<ImageInfo> data = activity.imageAdapter.getData();

        data.get(0).setSelect(true);
        activity.onItemChecked(data.get(0), 0);
        activity.lastClickTime = 0;
        activity.findViewById(R.id.ll_recover).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        PhotoFiles.waitFor(() -> outputFiles().length == 1);
        assertArrayEquals(Files.readAllBytes(new File(data.get(0).getImgPath()).toPath()),
                Files.readAllBytes(outputFiles()[0].toPath()));

        data.get(0).setSelect(false);
        data.get(2).setSelect(true);
        activity.onItemChecked(data.get(2), 2);
        activity.lastClickTime = 0;
        activity.findViewById(R.id.ll_recover).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof AdDialog2);
        assertTrue(asked.isShowing());
        assertEquals(1, outputFiles().length);
    }
}
