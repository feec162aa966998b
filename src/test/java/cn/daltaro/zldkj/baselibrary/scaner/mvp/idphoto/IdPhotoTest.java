package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.common.RxBus;
import backend.Backend;
import cn.daltaro.zldkj.baselibrary.scaner.ScanerTests;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.IdPhotoCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.IdPhotoSizeListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.tortavan.phone.recovery.R;
import config.BgColors;
import constant.AppPath;
import testsupport.Screens;

/**
 * ID photos: a size and a background colour are chosen, the camera app takes the portrait, the ID
 * photo service makes the photos, and the result screen shows them and orders them; the order
 * stays unpaid until the backend has it paid, and only then are the photos saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoTest {

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @Before
    public void emptyTheAlbum() {
        ScanerTests.forgetFileProviderFolders();
        FileUtils.deleteAllInDir(AppPath.SAVE_PIC_DIR);
    }

    @After
    public void settle() {
        Screens.settle();
    }

    private static int payStatus(String orderSn) {
        return DataManager.getInstance().callbackGetOrderDetail(orderSn).compose(RxUtils.handleResult()).blockingFirst().getPay_status();
    }

    private static IdPhotoCreateActivity openCreate() {
        IdPhotoCreateActivity create = Robolectric.buildActivity(IdPhotoCreateActivity.class).setup().get();
        Screens.waitFor("the sizes", () -> create.sizeAdapter.getData().size() == 3);
        return create;
    }

    /**
     * From the maker screen to the result screen: blue background, one-inch size.
     */
    private static Intent takeIdPhoto() throws Exception {
        IdPhotoCreateActivity create = openCreate();
        assertEquals("一寸", create.sizeNameText.getText().toString());
        assertEquals("像素尺寸：295x413px", create.xsccText.getText().toString());
        assertEquals(3, create.colorAdapter.getData().size());
        create.colorRecycler.getChildAt(1).performClick();
        assertEquals(1, create.colorAdapter.selectedPosition);

        create.submitButton.performClick();
        Intent cameraScreen = ScanerTests.started(create, PicTakePictureActivity.class);
        assertEquals(1, cameraScreen.getIntExtra(PicTakePictureActivity.KEY_BG_INDEX, -1));
        PicTakePictureActivity take = Robolectric.buildActivity(PicTakePictureActivity.class, cameraScreen).setup().get();
        // The phone's camera app is asked for the picture; here the test answers as the camera.
        Intent capture = shadowOf(take).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        ScanerTests.writePortrait(take.photoFile);
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        Intent result = ScanerTests.started(take, IdPhotoResultActivity.class);
        assertTrue(take.isFinishing());
        return result;
    }

    @Test
    public void aVipTakesAnIdPhotoWhoseOrderStaysUnpaid() throws Exception {
        ScanerTests.becomeVip("idphoto-vip");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(20, (int) SPUserAccountNumUtil.get("type_month_pic_idphoto", 0));
        Intent resultIntent = takeIdPhoto();

        List<IdcBean> photos = GsonUtils.fromJson(resultIntent.getStringExtra(IdPhotoResultActivity.KEY_PIC_IDS),
                GsonUtils.getListType(IdcBean.class));
        assertEquals(3, photos.size());
        assertEquals(1, resultIntent.getIntExtra(IdPhotoResultActivity.KEY_PIC_CUR_INDEX, -1));
        Bitmap blue = ScanerTests.read(photos.get(1).getPath());
        assertEquals(295, blue.getWidth());
        assertEquals(413, blue.getHeight());
        // The wall became the chosen blue; the person stayed.
        assertTrue(ScanerTests.near(BgColors.rgb[1], blue.getPixel(5, 5)));
        assertTrue(ScanerTests.near(0xFF303030, blue.getPixel(147, 200)));
        assertTrue(ScanerTests.near(BgColors.rgb[2], ScanerTests.read(photos.get(2).getPath()).getPixel(5, 5)));

        IdPhotoResultActivity result = Robolectric.buildActivity(IdPhotoResultActivity.class, resultIntent).setup().get();
        Screens.waitFor("the prices and the print sheet", () -> result.allIdcPriceBean != null && result.singlePriceBean != null
                && !result.photoUrl.isEmpty());
        assertEquals("一寸", result.sizeNameText.getText().toString());
        assertEquals("295x413px", result.pixelSizeText.getText().toString());
        assertEquals("¥4.90", result.priceText.getText().toString());
        assertEquals("+¥5.00", result.secondPriceText.getText().toString());
        assertEquals(photos.get(1).getPath(), result.currentPath);

        result.saveButton.performClick();
        Screens.waitFor("the order", () -> result.orderSn != null);
        assertEquals(1, payStatus(result.orderSn));
        // WeChat Pay reports back; the backend still has the order unpaid, so nothing is saved.
        RxBus.getDefault().post(new WXPayEvent(0));
        Screens.waitFor("the order check", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(AppPath.SAVE_PIC_DIR).exists() && new File(AppPath.SAVE_PIC_DIR).list().length > 0);
        assertFalse(result.isFinishing());
        assertNull(shadowOf(result).peekNextStartedActivity());
    }

    @Test
    public void aPaidOrderSavesThePhotoAndItsPrintSheetIntoTheAlbum() throws Exception {
        ScanerTests.becomeVip("idphoto-paid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IdPhotoResultActivity result = Robolectric.buildActivity(IdPhotoResultActivity.class, takeIdPhoto()).setup().get();
        Screens.waitFor("the prices and the print sheet", () -> result.singlePriceBean != null && !result.photoUrl.isEmpty());
        result.saveButton.performClick();
        Screens.waitFor("the order", () -> result.orderSn != null);
        Backend.markPaid(result.orderSn);
        // WeChat Pay reports back; the screen's order check finds the order paid.
        RxBus.getDefault().post(new WXPayEvent(0));
        ScanerTests.started(result, IdPhotoFinalActivity.class);
        assertTrue(result.isFinishing());
        String[] saved = new File(AppPath.SAVE_PIC_DIR).list();
        assertEquals(2, saved.length);
        Screens.waitFor("the month's count", () -> (int) SPUserAccountNumUtil.get("type_month_pic_idphoto", 0) == 19);
    }

    @Test
    public void aSizePickedOnTheSizeListIsShownOnTheMaker() {
        IdPhotoCreateActivity create = openCreate();
        create.moreSizeText.performClick();
        IdPhotoSizeListActivity list = Robolectric.buildActivity(IdPhotoSizeListActivity.class,
                ScanerTests.started(create, IdPhotoSizeListActivity.class)).setup().get();
        Screens.waitFor("the sizes", () -> list.sizeAdapter.getData().size() == 3);
        ((RecyclerView) list.findViewById(R.id.rv_size)).getChildAt(2).performClick();
        assertTrue(list.isFinishing());
        Screens.waitFor("the new size", () -> "身份证".equals(create.sizeNameText.getText().toString()));
        assertEquals(2, create.sizeAdapter.selectedPosition);
        assertEquals("冲印尺寸：26x32mm", create.cyccText.getText().toString());
    }

    @Test
    public void withoutVipTheMakerOffersVipInsteadOfTheCamera() {
        Screens.signIn("idphoto-plain");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IdPhotoCreateActivity create = openCreate();
        create.submitButton.performClick();
        assertTrue(create.dialog.isShowing());
        assertEquals("证件照制作次数不足，开通VIP后可无限制使用。", create.dialog.contentView.getText().toString());
        assertNull(shadowOf(create).peekNextStartedActivity());
    }

    @Test
    public void withoutTheCameraPermissionTheUserIsAskedFirst() {
        ScanerTests.becomeVip("idphoto-nocamera");
        IdPhotoCreateActivity create = openCreate();
        create.submitButton.performClick();
        Screens.waitFor("the permission dialog", () -> create.mPresenter.loginDialog != null && create.mPresenter.loginDialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_tip_camera),
                create.mPresenter.loginDialog.contentView.getText().toString());
        assertNull(shadowOf(create).peekNextStartedActivity());
    }
}
