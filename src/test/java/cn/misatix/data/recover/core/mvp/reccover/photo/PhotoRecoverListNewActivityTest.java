package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.storage.AppPaths;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.DeleteConfirmDialog;
import popup.FilterDialog;
import viewmodel.ScanViewModel;

/**
 * The new photo scan screen on files put into the Robolectric file system: scan, stop, filters,
 * and recover / delete within and past the free quota.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecoverListNewActivityTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private File wechatJpg;
    private File albumPng;
    private File wechatCacheNoSuffix;
    private File thumbCache;

    @Before
    public void putFiles() throws IOException {
        long now = System.currentTimeMillis();
        wechatJpg = PhotoFiles.write("tencent/MicroMsg/image2/a1.jpg", PhotoFiles.jpeg(5 * 1024), now - 2 * DAY);
        byte[] png = new byte[50 * 1024];
        System.arraycopy(PhotoFiles.PNG_HEAD, 0, png, 0, PhotoFiles.PNG_HEAD.length);
        albumPng = PhotoFiles.write("DCIM/Camera/b.png", png, now - 60 * DAY);
        byte[] noSuffix = new byte[2 * 1024];
        System.arraycopy(PhotoFiles.PNG_HEAD, 0, noSuffix, 0, PhotoFiles.PNG_HEAD.length);
        wechatCacheNoSuffix = PhotoFiles.write("tencent/MicroMsg/cache/c_noext", noSuffix, now - DAY);
        thumbCache = PhotoFiles.thumbCache("DCIM/.thumbnails/.thumbdata3", PhotoFiles.jpeg(600), PhotoFiles.jpeg(800));
        PhotoFiles.write("Download/readme.txt", "not a picture".getBytes(), now);
        PhotoFiles.write("ZxhRecovery/already_recovered.jpg", PhotoFiles.jpeg(1000), now);
        PhotoFiles.grantStorage();
        PhotoFiles.clearOutput();
    }

    private PhotoRecoverListNewActivity start(int freeNum) {
        Bundle bundle = PhotoRecoverListNewActivity.buildArguments(
                new ArrayList<>(Arrays.asList(PhotoFiles.root().getAbsolutePath())), "照片恢复", 1, false, true,
                0, 1, freeNum);
        Intent intent = new Intent().putExtras(bundle);
        ActivityController<PhotoRecoverListNewActivity> controller =
                Robolectric.buildActivity(PhotoRecoverListNewActivity.class, intent).setup();
        return controller.get();
    }

    private static ScanViewModel viewModel(PhotoRecoverListNewActivity activity) {
        return new ViewModelProvider(activity, new ScanViewModel.ScanViewModelFactory(activity)).get(ScanViewModel.class);
    }

    private PhotoRecoverListNewActivity scanned(int freeNum) throws InterruptedException {
        PhotoRecoverListNewActivity activity = start(freeNum);
        ScanViewModel vm = viewModel(activity);
        assertTrue(vm.awaitScan(10_000));
        PhotoFiles.waitFor(() -> !vm.isScanning());
        // The screen refreshes its grid 200 ms after each batch of results.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private static String text(PhotoRecoverListNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(PhotoRecoverListNewActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static List<ImageInfo> data(PhotoRecoverListNewActivity activity) {
        return viewModel(activity).getImageList();
    }

    private static void choose(PhotoRecoverListNewActivity activity, int... positions) {
        for (int p : positions) {
            data(activity).get(p).setSelect(true);
            activity.onItemChecked(data(activity).get(p), p);
        }
    }

    private static File[] outputFiles() {
        File[] files = new File(AppPaths.outputDir).listFiles((dir, name) -> name.startsWith("Recover_"));
        return files == null ? new File[0] : files;
    }

    private static byte[] bytesOf(ImageInfo info) throws IOException {
        if (info.getImageType() != ImageType.IMAGECACHE) {
            return Files.readAllBytes(new File(info.getImgPath()).toPath());
        }
        byte[] data = new byte[(int) (info.getTailIndex() - info.getHeadIndex())];
        try (RandomAccessFile in = new RandomAccessFile(info.getImgPath(), "r")) {
            in.seek(info.getHeadIndex());
            in.readFully(data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    @Test
    public void scanListsPhotosFoundBySuffixHeaderAndThumbnailCache() throws Exception {
        PhotoRecoverListNewActivity activity = scanned(3);

        List<ImageInfo> found = data(activity);
        assertEquals(5, found.size());
        assertEquals("5", text(activity, R.id.tv_picNum));
        assertEquals("扫描完成", text(activity, R.id.tv_scan_status));
        assertEquals("照片恢复(5)", text(activity, R.id.tv_title_two));
        List<String> paths = new ArrayList<>();
        int cached = 0;
        for (ImageInfo info : found) {
            paths.add(info.getImgPath());
            if (info.getImageType() == ImageType.IMAGECACHE) {
                cached++;
                assertEquals(thumbCache.getAbsolutePath(), info.getImgPath());
                assertEquals((byte) 0xFF, bytesOf(info)[0]);
            }
        }
        assertEquals(2, cached);
        assertTrue(paths.contains(wechatJpg.getAbsolutePath()));
        assertTrue(paths.contains(albumPng.getAbsolutePath()));
        assertTrue(paths.contains(wechatCacheNoSuffix.getAbsolutePath()));
        for (ImageInfo info : found) {
            if (info.getImgPath().equals(wechatCacheNoSuffix.getAbsolutePath())) {
                assertEquals(ImageSuffix.PNG, info.getImageSuffix());
                assertEquals("2.0KB", info.getImgSizeStr());
            }
        }
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof FilterDialog);
        assertEquals("扫描完成，共扫描到5张照片", ((FilterDialog) done).titleView.getText().toString());
    }

    @Test
    public void stopDuringTheScanStopsIt() throws Exception {
        PhotoRecoverListNewActivity activity = scanned(3);
        ScanViewModel vm = viewModel(activity);
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        vm.getScanState().observeForever(scan -> states.add(scan.getState()));
        states.clear();

        // Rescan, then stop before the main thread hears anything from the new walk.
        click(activity, R.id.tv_rescan);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(vm.isScanning());
        click(activity, R.id.tv_right);
        PhotoFiles.waitFor(() -> "扫描已停止".equals(text(activity, R.id.tv_scan_status)));

        assertFalse(vm.isScanning());
        assertTrue(states.contains(ImageScan.ImageScanState.STOP));
        assertFalse(states.contains(ImageScan.ImageScanState.END_SCAN));
        assertEquals("全选", text(activity, R.id.tv_right));
    }

    @Test
    public void filtersBySizeTimeAndSourceAndSortsBySize() throws Exception {
        PhotoRecoverListNewActivity activity = scanned(3);

        click(activity, R.id.ll_size_filter);
        FilteOnlyOneSelectDatepicker sizes = field(activity, "sizeFilterPopup");
        sizes.adapter.itemListener.onItemClick(sizes.filterList.get(2), 2);
        PhotoFiles.waitFor(() -> field0(activity).getData().size() == 1
                && field0(activity).getData().get(0).getImgPath().equals(albumPng.getAbsolutePath()));
        assertEquals("1", text(activity, R.id.tv_picNum));

        sizes.adapter.itemListener.onItemClick(sizes.filterList.get(0), 0);
        PhotoFiles.waitFor(() -> "5".equals(text(activity, R.id.tv_picNum)));
        click(activity, R.id.ll_time_filter);
        FilteTimeSelectPopNewWindow times = field(activity, "timeFilterPopup");
        times.adapter.itemListener.onItemClick(times.presets.get(1), 1);
        PhotoFiles.waitFor(() -> "4".equals(text(activity, R.id.tv_picNum)));

        click(activity, R.id.ll_source_filter);
        FilteOnlyOneSelectDatepicker sources = field(activity, "sourceFilterPopup");
        FilterSelectBean wechat = sources.filterList.get(1);
        assertEquals("微信", wechat.getText());
        sources.adapter.itemListener.onItemClick(wechat, 1);
        PhotoFiles.waitFor(() -> "2".equals(text(activity, R.id.tv_picNum)));

        click(activity, R.id.iv_sort_filter);
        FilteSortSelectDatepicker sorts = field(activity, "sortFilterPopup");
        sorts.adapter.itemListener.onItemClick(sorts.filterList.get(2), 2);
        PhotoFiles.waitFor(() -> {
            ImageRecoverAnim2Adapter adapter = field0(activity);
            return adapter.getData().size() == 2 && adapter.getData().get(0).getImgPath().equals(wechatCacheNoSuffix.getAbsolutePath());
        });
    }

    private static ImageRecoverAnim2Adapter field0(PhotoRecoverListNewActivity activity) {
        return (ImageRecoverAnim2Adapter) ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void freeUserRecoversTheFreeItemsIntoTheOutputFolderAndTheQuotaMoves() throws Exception {
        PhotoFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 5);
        PhotoRecoverListNewActivity activity = scanned(3);
        choose(activity, 0, 1);
        List<byte[]> expected = Arrays.asList(bytesOf(data(activity).get(0)), bytesOf(data(activity).get(1)));

        click(activity, R.id.ll_recover);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        ((ConfirmDialog) confirm).confirmButton.performClick();
        PhotoFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File[] out = outputFiles();
        assertEquals(2, out.length);
        for (File file : out) {
            byte[] copy = Files.readAllBytes(file.toPath());
            assertTrue(Arrays.equals(expected.get(0), copy) || Arrays.equals(expected.get(1), copy));
        }
        assertEquals(2, SimplifyUtil.getLocalUseNum());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("recover_success_recover", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
        assertEquals("2", result.getStringExtra(RecoverSuccessActivity.KEY_FILE_NUM));

        Robolectric.buildActivity(RecoverSuccessActivity.class, result).setup();
        assertEquals(3, SimplifyUtil.getOneWatchAdFreeExportNum());
    }

    @Test
    public void pastTheFreeItemsAFreeUserIsAskedForVipAndNothingIsCopied() throws Exception {
        PhotoFiles.logIn();
        PhotoRecoverListNewActivity activity = scanned(3);
        choose(activity, 4);

        click(activity, R.id.ll_recover);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof AdDialog2);
        assertTrue(asked.isShowing());
        assertEquals("您当前最多可免费导出0个文件", ((AdDialog2) asked).contentView.getText().toString());
        asked.findViewById(R.id.tv_watch_ad).performClick();
        PhotoFiles.waitFor(() -> true);
        assertEquals(0, outputFiles().length);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void vipRecoversPastTheFreeItems() throws Exception {
        PhotoFiles.logIn();
        PhotoFiles.makeVip();
        PhotoRecoverListNewActivity activity = scanned(3);
        choose(activity, 4);
        byte[] expected = bytesOf(data(activity).get(4));

        click(activity, R.id.ll_recover);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        PhotoFiles.waitFor(() -> outputFiles().length == 1);
        assertArrayEquals(expected, Files.readAllBytes(outputFiles()[0].toPath()));
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogin() throws Exception {
        PhotoRecoverListNewActivity activity = scanned(3);
        choose(activity, 0);

        click(activity, R.id.ll_recover);

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("cn.tortavan.phone.recovery.ui.login.AccountActivity", login.getComponent().getClassName());
        assertEquals(0, outputFiles().length);
    }

    @Test
    public void deleteRemovesTheChosenFileAndChargesOneFreeDelete() throws Exception {
        PhotoFiles.logIn();
        SPUserAccountNumUtil.set("not_vip_can_delete_count", 2);
        PhotoRecoverListNewActivity activity = scanned(3);
        int index = -1;
        for (int i = 0; i < 3; i++) {
            if (data(activity).get(i).getImageType() == ImageType.IMAGE) {
                index = i;
            }
        }
        ImageInfo victim = data(activity).get(index);
        choose(activity, index);

        click(activity, R.id.ll_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DeleteConfirmDialog);
        ((DeleteConfirmDialog) confirm).confirmButton.performClick();
        PhotoFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(new File(victim.getImgPath()).exists());
        assertFalse(field0(activity).getData().contains(victim));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("recover_success_delete_files", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
        Robolectric.buildActivity(RecoverSuccessActivity.class, result).setup();
        assertEquals(1, SimplifyUtil.getNoTViPCanDeleteCount());
    }

    @Test
    public void batchDeletePastTheFreeItemsNeedsVipOnceTheFreeDeletesAreUsed() throws Exception {
        PhotoFiles.logIn();
        PhotoRecoverListNewActivity activity = scanned(3);
        choose(activity, 4);
        String path = data(activity).get(4).getImgPath();

        click(activity, R.id.ll_delete);

        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ConfirmDialog2);
        assertEquals("（批量删除需会员权限）", ((ConfirmDialog2) asked).contentView.getText().toString());
        assertTrue(new File(path).exists());
    }
}
