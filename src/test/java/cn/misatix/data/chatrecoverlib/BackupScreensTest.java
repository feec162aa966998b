package cn.misatix.data.chatrecoverlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.constant.AppConstants;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpNewV7Activity;
import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpStep1Activity;
import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpStep2Activity;
import cn.misatix.data.chatrecoverlib.mvp.backup.ReadDbFileActivity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.WxCoderListV3Activity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.userlist.WxUserListActivity;
import cn.tortavan.phone.recovery.R;
import config.BackUpPaths;
import testsupport.Screens;

/**
 * Picking a backup on the backup screens: the backups in the folders the app names are listed;
 * a computer (Huawei) backup is decrypted and untarred, a Xiaomi .bak unpacked with 7-zip, and
 * the WeChat accounts in it listed.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {

    private final File scratch = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scratch");

    @Before
    public void setUp() {
        ScreenTestSupport.runRxInPlace();
        FileUtils.delete(AppConstants.BACKUP_DIR);
        FileUtils.delete(BackUpPaths.HUAWEI_BACKUP_DIR);
        FileUtils.delete(BackUpPaths.XIAOMI_BACKUP_DIR);
    }

    @After
    public void tearDown() {
        ScreenTestSupport.resetRx();
        WxBackupFixture.setBrand("Google");
    }

    @SuppressWarnings("unchecked")
    private static List<WxUserBean> usersShown(ReadDbFileActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WxUserListActivity.class.getName(), next.getComponent().getClassName());
        return (List<WxUserBean>) next.getExtras().getSerializable(WxUserListActivity.EXTRA_DATA_KEY);
    }

    @Test
    public void theGuideLeadsToTheReadingScreen() {
        BackUpStep1Activity step1 = Robolectric.buildActivity(BackUpStep1Activity.class).setup().get();
        step1.findViewById(R.id.tv_start).performClick();
        assertEquals(BackUpStep2Activity.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
        BackUpStep2Activity step2 = Robolectric.buildActivity(BackUpStep2Activity.class).setup().get();
        step2.findViewById(R.id.tv_start).performClick();
        assertEquals(ReadDbFileActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChatRecoveryHubShowsItsTitleAndLeadsToTheEngineers() {
        Screens.startBackend();
        Intent start = new Intent().putExtras(BackUpNewV7Activity.buildArgsWithType("微信聊天恢复", true, 2));
        BackUpNewV7Activity hub = Robolectric.buildActivity(BackUpNewV7Activity.class, start).setup().get();
        assertEquals("微信聊天恢复", ((TextView) hub.findViewById(R.id.tv_navigation_bar_center)).getText().toString());

        hub.findViewById(R.id.ll_contact).performClick();
        assertEquals(WxCoderListV3Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHuaweiComputerBackupIsDecryptedAndItsAccountsListed() throws Exception {
        WxBackupFixture.setBrand("HUAWEI");
        ReadDbFileActivity activity = Robolectric.buildActivity(ReadDbFileActivity.class).setup().get();
        assertTrue(new File(AppConstants.BACKUP_DIR).isDirectory());
        WxBackupFixture.writeEncryptedBackup(new File(AppConstants.BACKUP_DIR, "20240101"), scratch, "Aa123456");

        activity.findViewById(R.id.tv_start).performClick();

        List<WxUserBean> users = usersShown(activity);
        assertEquals(1, users.size());
        assertEquals("小明", users.get(0).getName());
        assertTrue(new File(AppConstants.BACKUP_DIR, "20240101/com.tencent.mm_appDataTar/decrypt_backup/MicroMsg/acct1/EnMicroMsg.db").isFile());
    }

    @Test
    public void aXiaomiBackupIsUnpackedWith7zipAndItsAccountsListed() throws Exception {
        WxBackupFixture.setBrand("Xiaomi");
        File plain = new File(scratch, "xiaomi");
        WxBackupFixture.writeAccount(plain);
        File folder = new File(BackUpPaths.XIAOMI_BACKUP_DIR, "3");
        folder.mkdirs();
        WxBackupFixture.sevenZip(plain, new File(folder, "微信(com.tencent.mm).bak"));

        ReadDbFileActivity activity = Robolectric.buildActivity(ReadDbFileActivity.class).setup().get();
        activity.findViewById(R.id.tv_start).performClick();

        List<WxUserBean> users = usersShown(activity);
        assertEquals(WxBackupFixture.SELF, users.get(0).getWxid());
    }

    @Test
    public void severalBackupsAreOfferedNewestFirst() throws Exception {
        WxBackupFixture.setBrand("HUAWEI");
        WxBackupFixture.writeEncryptedBackup(new File(AppConstants.BACKUP_DIR, "1"), new File(scratch, "a"), "Aa123456");
        WxBackupFixture.writeEncryptedBackup(new File(AppConstants.BACKUP_DIR, "2"), new File(scratch, "b"), "Aa123456");
        ReadDbFileActivity activity = Robolectric.buildActivity(ReadDbFileActivity.class).setup().get();
        activity.findViewById(R.id.tv_start).performClick();

        assertTrue(activity.backUpDialog.dialog.isShowing());
        assertEquals("2", activity.backUpFiles.get(0).getName());
        assertEquals("1", activity.backUpFiles.get(1).getName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFolderWithoutBackupsSaysSo() {
        WxBackupFixture.setBrand("HUAWEI");
        ReadDbFileActivity activity = Robolectric.buildActivity(ReadDbFileActivity.class).setup().get();
        activity.findViewById(R.id.tv_start).performClick();
        assertEquals("未检测到备份文件,请确认是否拷贝到指定目录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBackupWithoutItsInfoXmlShowsNoAccounts() throws Exception {
        WxBackupFixture.setBrand("HUAWEI");
        File backup = new File(AppConstants.BACKUP_DIR, "7");
        WxBackupFixture.writeEncryptedBackup(backup, scratch, "Aa123456");
        new File(backup, "info.xml").delete();
        ReadDbFileActivity activity = Robolectric.buildActivity(ReadDbFileActivity.class).setup().get();
        activity.findViewById(R.id.tv_start).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.loadingDialog == null || !activity.loadingDialog.dialog.isShowing());
    }
}
