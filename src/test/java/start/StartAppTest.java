package start;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The README's start command walks from the splash through consent to the main screen, its my
 * tab, and from a source popup into a recovery list, printing each screen and writing its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class StartAppTest {

    @After
    public void tearDown() {
        Phone.forgetEarlierProcess();
    }

    @Test
    public void theStartCommandWalksFromTheSplashIntoATile() throws Exception {
        File shots = Files.createTempDirectory("start").toFile();
        String printed = StartApp.walk("tv_btn_agree,ll_tab_my,ll_tab_home,ll_pic_find,ll_container_pic_wx1,no_such_view", shots);

        assertTrue(printed, printed.startsWith("[0] start\n== WelZxhActivity\n"));
        assertTrue(printed, printed.contains("用户协议与隐私政策"));
        assertTrue(printed, printed.contains("taps: tv_content tv_btn_agree tv_btn_cansel tv_btn_notagree_use"));
        assertTrue(printed, printed.contains("[1] tap tv_btn_agree\n== MainZxhActivity\n"));
        assertTrue(printed, printed.contains("开始扫描 | 文件扫描 | 找回照片"));
        assertTrue(printed, printed.contains("[2] tap ll_tab_my\n== MainZxhActivity\n   登录/注册"));
        assertTrue(printed, printed.contains("[4] tap ll_pic_find\n"));
        assertTrue(printed, printed.contains("相册图片 | 微信 | QQ | 钉钉 | 其他"));
        assertTrue(printed, printed.contains("[5] tap ll_container_pic_wx1\n  (the phone asks for a permission: allowed)\n== PhotoRecoverListNewActivity"));
        assertTrue(printed, printed.contains("[6] tap no_such_view  (nothing shown has that id)"));

        File splash = new File(shots, "00-WelZxhActivity.png");
        Bitmap picture = BitmapFactory.decodeFile(splash.getPath());
        assertTrue(picture.getWidth() == 360 && picture.getHeight() == 720);
        // The privacy dialog lies over the dimmed splash: the middle is the dialog's white, a
        // corner the dim.
        assertTrue(Integer.toHexString(picture.getPixel(50, 230)), picture.getPixel(50, 230) == 0xFFFFFFFF);
        assertTrue(Integer.toHexString(picture.getPixel(2, 2)), picture.getPixel(2, 2) != 0xFFFFFFFF);
        assertTrue(new File(shots, "05-PhotoRecoverListNewActivity.png").length() > 1000);
    }
}
