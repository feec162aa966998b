package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.daltaro.zldkj.baselibrary.scaner.ScanerTests;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.tortavan.phone.recovery.R;
import testsupport.Screens;

/**
 * The picture scanner's entry: storage, then the camera, then sign-in, then the backend's standard
 * check; a VIP goes on to take the picture, which goes to the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicScanCreateActivityTest {

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @Before
    public void freshFolders() {
        ScanerTests.forgetFileProviderFolders();
    }

    @After
    public void settle() {
        Screens.settle();
    }

    private static PicScanCreateActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicScanCreateActivity.class)
                .putExtras(PicScanCreateActivity.getBundle("文档扫描", 4));
        return Robolectric.buildActivity(PicScanCreateActivity.class, intent).setup().get();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void aVipWithStorageAndCameraTakesAPictureThatGoesToTheCropScreen() throws Exception {
        ScanerTests.becomeVip("scanner-vip");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PicScanCreateActivity create = open();
        assertEquals("文档扫描", create.titleView.getText().toString());
        create.findViewById(R.id.btn_submit).performClick();

        Intent cameraScreen = ScanerTests.started(create, PicTakePictureActivity.class);
        assertEquals(PicTakePictureActivity.FORM_SCAN, cameraScreen.getIntExtra(PicTakePictureActivity.KEY_TAKE_FORM, -1));
        PicTakePictureActivity take = Robolectric.buildActivity(PicTakePictureActivity.class, cameraScreen).setup().get();
        Intent capture = shadowOf(take).getNextStartedActivity();
        ScanerTests.writeDocument(take.photoFile);
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = ScanerTests.started(take, PicScanNewActivity.class);
        assertEquals(0, crop.getIntExtra(PicScanNewActivity.KEY_FROM, -1));
        assertEquals(take.photoFile.getPath(), crop.getStringExtra(PicScanNewActivity.KEY_PATH_DATA));
        assertTrue(take.isFinishing());
    }

    @Test
    public void withoutStorageTheUserIsAskedForItFirst() {
        Screens.signIn("scanner-nostorage");
        PicScanCreateActivity create = open();
        create.findViewById(R.id.btn_submit).performClick();
        assertTrue(create.mPresenter.storageDialog.isShowing());
        assertNull(create.mPresenter.cameraDialog);
        assertNull(shadowOf(create).peekNextStartedActivity());
    }

    @Test
    public void withStorageButNoCameraTheCameraIsAskedFor() {
        Screens.signIn("scanner-nocamera");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicScanCreateActivity create = open();
        create.findViewById(R.id.btn_submit).performClick();
        assertTrue(create.mPresenter.cameraDialog.isShowing());
        assertNull(shadowOf(create).peekNextStartedActivity());
    }

    @Test
    public void passingTheChecksWithoutVipShowsTheVipDialogWithoutATrial() {
        Screens.signIn("scanner-plain");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PicScanCreateActivity create = open();
        create.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("the VIP dialog", () -> create.standardDialog != null && create.standardDialog.dialog.isShowing());
        assertEquals(View.GONE, create.standardDialog.tv_btn_try.getVisibility());
        assertNull(shadowOf(create).peekNextStartedActivity());
    }
}
