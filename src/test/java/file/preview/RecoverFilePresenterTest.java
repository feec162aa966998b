package file.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.storage.AppPaths;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * The quota rules of the shared file-list presenter (selectWithLimit inside processSelection, and
 * checkAndDispatch) for a free user, a VIP and a user who is not logged in, and its export.
 * Operation codes: 1 recover/export, 2 delete, 3 share. Three files are free (freenums 3).
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverFilePresenterTest {

    private FileListHost host;
    private List<FileSelectBean> files;

    @Before
    public void setUp() throws IOException {
        files = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "Documents/doc" + i + ".pdf");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("document " + i).getBytes());
            }
            FileSelectBean bean = new FileSelectBean();
            bean.setFile(file);
            files.add(bean);
        }
        File[] old = new File(AppPaths.outputDir).listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        host = Robolectric.buildActivity(FileListHost.class).setup().get();
    }

    private void select(int... positions) {
        for (int p : positions) {
            files.get(p).setSelected(true);
        }
    }

    private void process(int operation) {
        host.mPresenter.processSelection(files, operation, 3);
        for (int i = 0; i < 50 && host.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !host.calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void logIn() {
        SPUserUitl.set("token", "test-token");
    }

    @Test
    public void freeUserWithinTheFreeFilesGoesStraightOn() {
        logIn();
        select(0, 2);
        process(1);
        assertEquals(List.of("recover"), host.calls);
        assertEquals(2, host.lastFiles.size());
    }

    @Test
    public void freeUserPastTheFreeFilesIsHeldByTheQuotas() {
        logIn();
        select(0, 4);
        process(1);
        assertEquals(List.of("vipGuide"), host.calls);
        assertEquals(5, host.lastNumber);

        host.calls.clear();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 1);
        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 1);
        assertEquals(List.of("adOffer"), host.calls);
        assertEquals(1, host.lastNumber);

        host.calls.clear();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 2);
        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 1);
        assertEquals(List.of("recover"), host.calls);

        host.calls.clear();
        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 2);
        assertEquals(List.of("vipGuide"), host.calls);
        assertEquals("（批量删除需会员权限）", host.lastTip);
        SPUserAccountNumUtil.set("not_vip_can_delete_count", 1);
        host.calls.clear();
        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 2);
        assertEquals(List.of("delete"), host.calls);

        host.calls.clear();
        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 3);
        assertEquals(List.of("vipGuide"), host.calls);
        assertEquals("（分享需会员权限）", host.lastTip);
    }

    @Test
    public void vipPastTheFreeFilesMayRecoverDeleteAndShare() {
        logIn();
        SPUserUitl.set("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        select(3, 4);
        process(3);
        assertEquals(List.of("share"), host.calls);
        host.calls.clear();
        process(2);
        assertEquals(List.of("delete"), host.calls);
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLoginOrTheConfiguredPage() {
        select(0);
        process(1);
        assertTrue(host.calls.isEmpty());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("cn.tortavan.phone.recovery.ui.login.AccountActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 1);
        assertTrue(host.calls.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());

        SPCommonUtil.set("login_url", "http://127.0.0.1:18090/vip");
        host.mPresenter.checkAndDispatch(new ArrayList<>(files.subList(3, 5)), 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:18090/vip", opened.getDataString());
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void theOtherSourceDropsWechatFoldersButKeepsTheSavedPictures() throws Exception {
        List<FileSelectBean> found = new ArrayList<>();
        for (String path : new String[]{"tencent/MicroMsg/a/video/chat.mp4", "Pictures/WeiXin/saved.mp4", "Movies/own.mp4"}) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
            FileSelectBean bean = new FileSelectBean();
            bean.setFile(file);
            found.add(bean);
        }
        host.mPresenter.applySourceFilter(found, 0, 0, Long.MAX_VALUE, 0, -1, "全部", false, 3, 2);
        awaitCall("filtered");
        List<String> kept = new ArrayList<>();
        for (FileSelectBean bean : host.lastFiles) {
            kept.add(bean.getFile().getName());
        }
        kept.sort(null);
        assertEquals(List.of("own.mp4", "saved.mp4"), kept);
    }

    @Test
    public void exportCopiesTheFilesIntoTheOutputFolder() throws Exception {
        List<FileSelectBean> chosen = new ArrayList<>(files.subList(0, 2));
        host.mPresenter.exportOtherBeans(chosen, 1, "文档");
        awaitCall("exported");
        assertEquals(2, host.lastNumber);
        for (FileSelectBean bean : chosen) {
            File copy = new File(AppPaths.outputDir, bean.getFile().getName());
            assertArrayEquals(Files.readAllBytes(bean.getFile().toPath()), Files.readAllBytes(copy.toPath()));
        }
    }
}
