package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import start.Phone;
import testsupport.Screens;
import viewmodel.ScanViewModel;

/**
 * 找回照片 → 微信 / QQ from the launcher: the backend's scan folders (named under
 * /storage/emulated/0) are walked under this phone's storage root.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class WechatQqPhotosTest {

    private Phone phone;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private Set<String> scan(String source) {
        phone.tap("ll_pic_find");
        assertTrue(phone.tap(source));
        PhotoRecoverListNewActivity list = phone.last(PhotoRecoverListNewActivity.class);
        Screens.waitFor("the scan", () -> phone.describe().contains("扫描完成"));
        Set<String> found = new HashSet<>();
        for (ImageInfo info : new ViewModelProvider(list, new ScanViewModel.ScanViewModelFactory(list))
                .get(ScanViewModel.class).getImageList()) {
            found.add(info.getImgPath());
        }
        phone.tap("tv_sure");
        phone.tap("back");
        phone.tap("tv_dialog_right_btn"); // 确认: leave the list
        return found;
    }

    @Test
    public void wechatAndQqListThePicturesInTheirFolders() throws Exception {
        long time = System.currentTimeMillis() - 60_000;
        Set<String> wechat = new HashSet<>();
        for (String path : new String[]{"tencent/MicroMsg/WeiXin/a.jpg", "Pictures/WeiXin/b.jpg",
                "Android/data/com.tencent.mm/MicroMsg/0123abcd/image2/c.jpg"}) {
            wechat.add(PhotoFiles.write(path, PhotoFiles.jpeg(5 * 1024), time).getAbsolutePath());
        }
        Set<String> qq = new HashSet<>();
        for (String path : new String[]{"tencent/QQ_Images/d.jpg", "Pictures/QQ/e.jpg",
                "Android/data/com.tencent.mobileqq/Tencent/12345/QQ_Images/f.jpg"}) {
            qq.add(PhotoFiles.write(path, PhotoFiles.jpeg(5 * 1024), time).getAbsolutePath());
        }
        PhotoFiles.write("DCIM/Camera/g.jpg", PhotoFiles.jpeg(5 * 1024), time);

        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        assertEquals(wechat, scan("ll_container_pic_wx1"));
        assertEquals(qq, scan("ll_container_pic_qq1"));
    }
}
