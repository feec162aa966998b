package cn.misatix.data.chatrecoverlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.ConvertUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.device.WxUserLoader;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ChatGroupActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ExportSucessActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist.MessageListActivity;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.R;

/**
 * Exporting a chat: login and VIP are asked for first; TXT and WORD give a file holding the
 * messages, HTML a 7-zip-made zip; the result screen shows the file and its size.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportScreensTest {

    private WxUserBean user;

    @Before
    public void setUp() {
        ScreenTestSupport.runRxInPlace();
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "account");
        WxBackupFixture.writeAccount(root);
        user = WxUserLoader.loadUsers(root.getPath()).get(0);
    }

    @After
    public void tearDown() {
        ScreenTestSupport.resetRx();
    }

    private MessageListActivity chatWithLi() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtras(MessageListActivity.createArguments("老李", user, WxBackupFixture.FRIEND));
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    /** Taps export, picks a format row, and returns the exported path handed to the result screen. */
    private static String export(MessageListActivity activity, int formatRow) {
        activity.findViewById(R.id.ll_export_contact).performClick();
        assertTrue(activity.exportDialog.dialog.isShowing());
        activity.exportDialog.dialog.findViewById(formatRow).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportSucessActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(ExportSucessActivity.KEY_FOR_PATH);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void exportAsksForLoginThenForVip() {
        MessageListActivity activity = chatWithLi();
        activity.findViewById(R.id.ll_export_contact).performClick();
        assertNull(activity.exportDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        SPCommonUtil.set("login_url", "https://login.example/wx");
        activity.findViewById(R.id.ll_export_contact).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, login.getAction());
        assertEquals("https://login.example/wx", login.getDataString());

        ScreenTestSupport.logIn();
        activity.findViewById(R.id.ll_export_contact).performClick();
        assertTrue(activity.confirmDialog.isShowing());
        assertNull(activity.exportDialog);

        ScreenTestSupport.makeVip();
        activity.findViewById(R.id.ll_export_contact).performClick();
        assertTrue(activity.exportDialog.dialog.isShowing());
    }

    @Test
    public void txtAndWordHoldTheMessages() throws Exception {
        ScreenTestSupport.logIn();
        ScreenTestSupport.makeVip();
        MessageListActivity activity = chatWithLi();

        File txt = new File(export(activity, R.id.ll_format_txt));
        assertTrue(txt.getName().endsWith(".txt"));
        String text = read(txt);
        assertTrue(text.contains("你好呀，好久不见"));
        assertTrue(text.contains("晚上一起吃饭"));
        assertTrue(text.contains("[图片]"));
        assertTrue(text.contains("老李"));

        File doc = new File(export(activity, R.id.ll_format_word));
        assertTrue(doc.getName().endsWith(".doc"));
        assertTrue(read(doc).contains("晚上一起吃饭"));
    }

    @Test
    public void htmlIsZippedAndTheResultScreenShowsTheFile() throws Exception {
        ScreenTestSupport.logIn();
        ScreenTestSupport.makeVip();
        File zip = new File(export(chatWithLi(), R.id.ll_format_html));
        assertTrue(zip.getName().startsWith("聊天记录_小明_") && zip.getName().endsWith(".zip"));
        String html = "";
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".html")) {
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
        }
        assertTrue(html.contains("晚上一起吃饭"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportSucessActivity.class)
                .putExtras(ExportSucessActivity.buildArguments(zip.getPath()));
        ExportSucessActivity result = Robolectric.buildActivity(ExportSucessActivity.class, intent).setup().get();
        assertEquals(zip.getName(), result.fileNameView.getText().toString());
        assertEquals(ConvertUtils.byte2FitMemorySize(zip.length()), result.fileSizeView.getText().toString());
    }

    @Test
    public void severalChatsExportIntoOneZip() throws Exception {
        ScreenTestSupport.logIn();
        ScreenTestSupport.makeVip();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class)
                .putExtras(ChatGroupActivity.buildArguments(user));
        ChatGroupActivity activity = Robolectric.buildActivity(ChatGroupActivity.class, intent).setup().get();
        activity.chatGroupFragment.rootView.findViewById(R.id.tv_navigation_bar_right).performClick();
        activity.chatGroupFragment.rootView.findViewById(R.id.tv_edit_right).performClick();
        activity.chatGroupFragment.rootView.findViewById(R.id.ll_export_contact).performClick();
        activity.chatGroupFragment.exportTypeDialog.dialog.findViewById(R.id.ll_format_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        File zip = new File(next.getStringExtra(ExportSucessActivity.KEY_FOR_PATH));
        int files = 0;
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); e.nextElement()) {
                files++;
            }
        }
        assertEquals(3, files);
        assertFalse(activity.chatGroupFragment.editMode);
    }
}
