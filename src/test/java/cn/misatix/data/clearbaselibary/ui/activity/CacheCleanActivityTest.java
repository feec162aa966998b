package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import app.storage.AppPaths;
import cn.tortavan.phone.recovery.R;

/**
 * Cache clean: the files under the cache folders are deleted and the size freed is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanActivityTest {

    @Before
    public void emptyCacheFolders() {
        for (String path : AppPaths.CACHE_PATHS) {
            deleteTree(new File(path));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static CacheCleanActivity cleaned() throws InterruptedException {
        CacheCleanActivity activity = Robolectric.buildActivity(CacheCleanActivity.class).setup().get();
        assertTrue(activity.mPresenter.awaitClean(10_000));
        CleanFiles.waitFor(() -> activity.cleanEndLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void deletesTheCacheFilesAndShowsTheSizeFreed() throws Exception {
        File thumb = CleanFiles.write(AppPaths.CACHE_PATHS[0], ".thumbdata3", 3000);
        File wechat = CleanFiles.write(AppPaths.CACHE_PATHS[1], "sns/abc/img.tmp", 2000);
        File kept = CleanFiles.write(new File(AppPaths.CACHE_PATHS[0]).getParent(), "Camera/photo.jpg", 700);

        CacheCleanActivity activity = cleaned();

        assertFalse(thumb.exists());
        assertFalse(wechat.exists());
        assertFalse(new File(AppPaths.CACHE_PATHS[1], "sns").exists());
        assertTrue("the cache folder itself stays", new File(AppPaths.CACHE_PATHS[0]).isDirectory());
        assertTrue("files outside the cache folders stay", kept.exists());
        TextView size = activity.findViewById(R.id.tv_clean_size);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals("已清理" + ConvertUtils.byte2FitMemorySize(5000), size.getText().toString());
        assertEquals(View.GONE, activity.animationView.getVisibility());
        assertEquals("缓存清理", activity.titleView.getText().toString());
    }

    @Test
    public void nothingToCleanHidesTheSize() throws Exception {
        CacheCleanActivity activity = cleaned();

        assertEquals(View.INVISIBLE, activity.cleanSizeView.getVisibility());
    }

    @Test
    public void backAppearsWhenTheSuccessAnimationEndsAndClosesTheScreen() throws Exception {
        CacheCleanActivity activity = cleaned();
        CleanFiles.waitFor(() -> activity.backView.getVisibility() == View.VISIBLE);

        CleanFiles.click(activity, R.id.tv_back);

        assertTrue(activity.isFinishing());
    }
}
