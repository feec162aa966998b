package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.ConfirmDialog;
import cn.misatix.data.http.core.bean.other.AppInfoBean;
import cn.tortavan.phone.recovery.R;

/**
 * App manager: the apps installed on the phone (from the package manager) are listed with their
 * size, and uninstalling one starts the system's uninstall screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    private ShadowPackageManager packages;

    @Before
    public void installApps() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The app hands its Application to blankj's Utils at start-up (AppInitializer); each test
        // has a new one.
        Utils.init(app);
        packages = shadowOf(app.getPackageManager());
        install("com.example.notes", "Notes", "2.1", 300_000, false);
        install("com.example.game", "Game", "1.0", 1_200_000, false);
        install("com.android.settings.test", "System Tool", "9", 50_000, true);
    }

    private void install(String pkg, String label, String version, int apkSize, boolean system) throws IOException {
        File apk = CleanFiles.write(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                "apks/" + pkg + ".apk", apkSize);
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.sourceDir = apk.getAbsolutePath();
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = version;
        pi.applicationInfo = info;
        packages.installPackage(pi);
    }

    private static AppManagerActivity loaded(ActivityController<AppManagerActivity> controller) {
        AppManagerActivity activity = controller.get();
        CleanFiles.waitFor(() -> activity.adapter.getData().size() > 0);
        return activity;
    }

    private static List<String> packagesOf(AppManagerActivity activity) {
        List<String> list = new ArrayList<>();
        for (AppInfoBean bean : activity.adapter.getData()) {
            list.add(bean.getPackageName());
        }
        return list;
    }

    @Test
    public void listsTheInstalledAppsWithTheirSize() {
        AppManagerActivity activity = loaded(Robolectric.buildActivity(AppManagerActivity.class).setup());

        assertEquals("user apps only, largest first", List.of("com.example.game", "com.example.notes"), packagesOf(activity));
        assertEquals("Game", ((TextView) CleanFiles.rowView(activity.rvApp, 0, R.id.tv_file_name)).getText().toString());
        assertEquals("版本：1.0", ((TextView) CleanFiles.rowView(activity.rvApp, 0, R.id.tv_file_info1)).getText().toString());
        assertEquals(ConvertUtils.byte2FitMemorySize(1_200_000, 2),
                ((TextView) CleanFiles.rowView(activity.rvApp, 0, R.id.tv_file_time)).getText().toString());
    }

    @Test
    public void uninstallStartsTheSystemUninstallAndDropsTheRowOnceGone() {
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity activity = loaded(controller);

        CleanFiles.rowView(activity.rvApp, 1, R.id.tv_uninstall).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        ((ConfirmDialog) confirm).confirmButton.performClick();

        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        packages.deletePackage("com.example.notes");
        controller.pause().resume();

        assertEquals(List.of("com.example.game"), packagesOf(activity));
    }

    @Test
    public void cancelledUninstallKeepsTheRow() {
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity activity = loaded(controller);

        CleanFiles.rowView(activity.rvApp, 0, R.id.tv_uninstall).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        controller.pause().resume();

        assertEquals(2, activity.adapter.getData().size());
        assertEquals("no uninstall pending", -1, activity.position);
    }
}
