package cn.misatix.data.recover.core.mvp.reccover.photopreview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.RxBus;
import app.dialog2.ConfirmDialog;
import app.storage.AppPaths;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.AdPromptDialog;
import io.reactivex.disposables.Disposable;

/**
 * The photo preview on a file in the Robolectric file system: recover, delete, and the share and
 * recover gates.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewNewActivityTest {

    private File photo;
    private byte[] bytes;

    @Before
    public void putPhoto() throws IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        bytes = jpeg.toByteArray();
        photo = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/image2/p.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        File[] old = new File(AppPaths.outputDir).listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        SPUserUitl.set("token", "test-token");
    }

    private PhotoPreviewNewActivity open(boolean free) {
        ImageInfo info = new ImageInfo(photo.getAbsolutePath(), photo.length(), photo.lastModified(),
                ImageType.IMAGE, ImageSuffix.JPG);
        Intent intent = new Intent()
                .putExtra(PhotoPreviewNewActivity.buttonText, GsonUtils.toJson(info))
                .putExtra(PhotoPreviewNewActivity.stepCountText, 1)
                .putExtra(PhotoPreviewNewActivity.contactServiceText, free);
        return Robolectric.buildActivity(PhotoPreviewNewActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static File[] outputFiles() {
        File[] files = new File(AppPaths.outputDir).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void recoverCopiesThePhotoIntoTheOutputFolder() throws Exception {
        PhotoPreviewNewActivity activity = open(true);

        activity.findViewById(R.id.ll_recover).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File[] out = outputFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().startsWith("Recover_") && out[0].getName().endsWith(".jpg"));
        assertArrayEquals(bytes, Files.readAllBytes(out[0].toPath()));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("成功导出该张照片", result.getStringExtra(RecoverSuccessActivity.KEY_MAIN_HINT));
    }

    @Test
    public void deleteRemovesThePhotoAndClosesThePreview() throws Exception {
        PhotoPreviewNewActivity activity = open(true);

        activity.findViewById(R.id.ll_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(activity::isFinishing);

        assertFalse(photo.exists());
    }

    @Test
    public void pastTheFreeItemsRecoverAndShareAskForVip() throws Exception {
        PhotoPreviewNewActivity activity = open(false);

        activity.findViewById(R.id.ll_recover).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof AdPromptDialog);
        assertTrue(asked.isShowing());
        asked.dismiss();

        List<ShareFileEvent> shared = new ArrayList<>();
        Disposable sub = RxBus.getDefault().toObservable(ShareFileEvent.class).subscribe(shared::add);
        Thread.sleep(600);
        activity.findViewById(R.id.ll_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdPromptDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> true);
        assertTrue(shared.isEmpty());
        assertEquals(0, outputFiles().length);
        sub.dispose();
    }

    @Test
    public void vipSharesThePhoto() throws Exception {
        SPUserUitl.set("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        PhotoPreviewNewActivity activity = open(false);
        List<ShareFileEvent> shared = new ArrayList<>();
        Disposable sub = RxBus.getDefault().toObservable(ShareFileEvent.class).subscribe(shared::add);

        activity.findViewById(R.id.ll_share).performClick();
        waitFor(() -> !shared.isEmpty());

        assertEquals(photo.getAbsolutePath(), shared.get(0).getPath());
        sub.dispose();
    }
}
