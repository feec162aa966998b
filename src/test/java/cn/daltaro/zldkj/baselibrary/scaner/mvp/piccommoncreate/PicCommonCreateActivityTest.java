package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import cn.daltaro.zldkj.baselibrary.scaner.ScanerTests;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import com.yanzhenjie.album.app.album.AlbumActivity;
import constant.AppPath;
import testsupport.Screens;

/**
 * Photo repair (scratch repair, mode 8): the backend's standard check decides; a VIP picks a photo,
 * crops it, has it repaired and saves the result into the album; anyone else gets the VIP dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicCommonCreateActivityTest {

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @Before
    public void emptyTheAlbum() {
        FileUtils.deleteAllInDir(AppPath.SAVE_PIC_DIR);
    }

    @After
    public void settle() {
        Screens.settle();
    }

    private static PicCommonCreateActivity open(int fromType) {
        ArrayList<Integer> samples = new ArrayList<>(Arrays.asList(R.drawable.shape_color_gray, R.drawable.shape_color_white));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCommonCreateActivity.class)
                .putExtras(PicCommonCreateActivity.createBundle("划痕修复", fromType, samples, "修复照片上的划痕和污点", null));
        return Robolectric.buildActivity(PicCommonCreateActivity.class, intent).setup().get();
    }

    @Test
    public void aVipPicksCropsAndRepairsAPhotoAndSavesItIntoTheAlbum() throws Exception {
        ScanerTests.becomeVip("repair-vip");
        File photo = ScanerTests.writeDocument(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "old.png"));
        PicCommonCreateActivity create = open(8);
        assertEquals("划痕修复", create.tvTitle.getText().toString());
        assertEquals(View.GONE, create.llContainerThumb.getVisibility());

        // The backend passes the standard for a VIP, so the album opens; the phone's picker answers.
        create.btnSubmit.performClick();
        Intent albumIntent = ScanerTests.started(create, AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent scanIntent = ScanerTests.started(create, PicScanNewActivity.class);
        assertEquals(8, scanIntent.getIntExtra(PicScanNewActivity.KEY_FROM, -1));
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, scanIntent).setup().get();
        Screens.waitFor("the detected edges", () -> "全选".equals(scan.tsText.getText().toString()));
        assertEquals(ScanerTests.DOC_LEFT, scan.cropView.getCropPoints()[0].x);
        assertEquals(ScanerTests.DOC_BOTTOM, scan.cropView.getCropPoints()[2].y);

        scan.findViewById(R.id.ll_container_submit).performClick();
        assertTrue(scan.confirmDialog.isShowing());
        scan.confirmDialog.confirmButton.performClick();
        Intent previewIntent = ScanerTests.started(scan, PicResultPreviewActivity.class);
        assertTrue(scan.isFinishing());

        PicResultPreviewActivity preview = Robolectric.buildActivity(PicResultPreviewActivity.class, previewIntent).setup().get();
        PicBean picBean = preview.picBean;
        Bitmap cropped = ScanerTests.read(picBean.getSrcPicPath());
        assertEquals(ScanerTests.DOC_RIGHT - ScanerTests.DOC_LEFT + 1, cropped.getWidth());
        assertEquals("恢复后", preview.tagText.getText().toString());

        preview.findViewById(R.id.ll_container_save).performClick();
        preview.saveDialog.confirmButton.performClick();
        ScanerTests.started(preview, PicResultActivity.class);
        assertTrue(preview.saved);
        File[] saved = new File(AppPath.SAVE_PIC_DIR).listFiles();
        assertEquals(1, saved.length);
        Bitmap repaired = ScanerTests.read(saved[0].getPath());
        assertEquals(cropped.getWidth(), repaired.getWidth());
        // The scratch (white on the grey document) is gone after the repair.
        int row = ScanerTests.SCRATCH_ROW - ScanerTests.DOC_TOP;
        assertTrue(ScanerTests.near(0xFFFFFFFF, cropped.getPixel(50, row)));
        assertTrue(ScanerTests.near(ScanerTests.DOC_GREY, repaired.getPixel(50, row)));
    }

    @Test
    public void aSignedInUserWithoutVipGetsTheVipDialogAndNoTrial() {
        Screens.signIn("repair-plain");
        PicCommonCreateActivity create = open(8);
        create.btnSubmit.performClick();
        Screens.waitFor("the VIP dialog", () -> create.tryDialog != null && create.tryDialog.dialog.isShowing());
        assertEquals("开通会员后不限次数使用", create.tryDialog.tv_hint.getText().toString());
        assertEquals(View.GONE, create.tryDialog.tv_btn_try.getVisibility());
        assertNull(shadowOf(create).peekNextStartedActivity());
    }

    @Test
    public void aGuestIsSentToSignIn() {
        PicCommonCreateActivity create = open(2);
        create.btnSubmit.performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        assertFalse(create.isFinishing());
        assertNotNull(create.compareImage);
    }
}
