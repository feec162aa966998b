package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.daltaro.zldkj.baselibrary.scaner.ScanerTests;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.tortavan.phone.recovery.R;
import testsupport.Screens;

/**
 * The scan screens: a picture submitted for OCR comes back as the text the recognition service
 * gave, shown and copied on OcrResultActivity; a scan is cropped to the document.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicScanNewActivityTest {

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void settle() {
        Screens.settle();
    }

    private static Intent scanIntent(Class<?> screen, int fromType) throws Exception {
        File picture = ScanerTests.writeDocument(new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc.png"));
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(PicScanNewActivity.KEY_FROM, fromType)
                .putExtra(PicScanNewActivity.KEY_PATH_DATA, picture.getPath());
    }

    @Test
    public void anOcrSubmissionShowsTheServicesTextAndCopiesIt() throws Exception {
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, scanIntent(PicScanNewActivity.class, 13)).setup().get();
        scan.findViewById(R.id.ll_container_submit).performClick();
        assertEquals("确认裁剪并处理当前照片吗？", scan.confirmDialog.contentView.getText().toString());
        scan.confirmDialog.confirmButton.performClick();

        Intent result = ScanerTests.started(scan, OcrResultActivity.class);
        String text = result.getStringExtra(OcrResultActivity.KEY_FOR_DATA);
        // No recogniser can be had: the service says so and names the picture it got (the crop).
        assertEquals("未接入文字识别服务，无法识别图片中的文字。\n收到的图片：120×90 像素", text);
        assertFalse(scan.isFinishing());

        OcrResultActivity ocr = Robolectric.buildActivity(OcrResultActivity.class, result).setup().get();
        assertEquals("识别结果", ocr.titleView.getText().toString());
        assertEquals(text, ocr.ocrResultView.getText().toString());
        ocr.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) ocr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制到粘贴板成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScanIsCroppedToTheDocumentWithoutTheService() throws Exception {
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, scanIntent(PicScanNewActivity.class, 0)).setup().get();
        scan.findViewById(R.id.ll_container_submit).performClick();
        assertEquals("确认裁剪并扫描当前照片吗？", scan.confirmDialog.contentView.getText().toString());
        scan.confirmDialog.confirmButton.performClick();
        PicBean picBean = (PicBean) ScanerTests.started(scan, PicResultPreviewActivity.class)
                .getSerializableExtra(PicResultPreviewActivity.KEY_PATH_DATA);
        Bitmap cropped = ScanerTests.read(picBean.getOpPicPath());
        assertEquals(120, cropped.getWidth());
        assertEquals(90, cropped.getHeight());
        assertTrue(ScanerTests.near(ScanerTests.DOC_GREY, cropped.getPixel(0, 0)));
    }

    @Test
    public void withAutoScanOffTheWholePictureIsTaken() throws Exception {
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, scanIntent(PicScanNewActivity.class, 0)).setup().get();
        Screens.waitFor("the detected edges", () -> "全选".equals(scan.tsText.getText().toString()));
        scan.findViewById(R.id.ll_container_ts).performClick();
        assertEquals("自动", scan.tsText.getText().toString());
        assertEquals(199, scan.cropView.getCropPoints()[2].x);
        assertEquals(149, scan.cropView.getCropPoints()[2].y);
    }

    @Test
    public void aMissingPictureIsReportedAndNothingIsSubmitted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicScanNewActivity.class)
                .putExtra(PicScanNewActivity.KEY_FROM, 13)
                .putExtra(PicScanNewActivity.KEY_PATH_DATA, "/nowhere/none.png");
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, intent).setup().get();
        assertEquals("获取待处理图片出错", ShadowToast.getTextOfLatestToast());
        scan.findViewById(R.id.ll_container_submit).performClick();
        scan.confirmDialog.confirmButton.performClick();
        assertEquals("获取待处理图片出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderScanScreenCropsAndHasTheStyleDrawnBack() throws Exception {
        PicScanActivity scan = Robolectric.buildActivity(PicScanActivity.class, scanIntent(PicScanActivity.class, 11)).setup().get();
        scan.findViewById(R.id.ll_container_submit).performClick();
        assertEquals("确认裁剪并处理当前照片吗？", scan.confirmDialog.contentView.getText().toString());
        scan.confirmDialog.confirmButton.performClick();
        PicBean picBean = (PicBean) ScanerTests.started(scan, PicResultPreviewActivity.class)
                .getSerializableExtra(PicResultPreviewActivity.KEY_PATH_DATA);
        // Style transfer can't be had: the service gives the crop back as it was.
        Bitmap result = ScanerTests.read(picBean.getOpPicPath());
        assertEquals(120, result.getWidth());
        assertTrue(ScanerTests.near(0xFFFFFFFF, result.getPixel(50, ScanerTests.SCRATCH_ROW - ScanerTests.DOC_TOP)));
        assertTrue(scan.isFinishing());
    }
}
