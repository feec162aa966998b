package cn.misatix.data.chatrecoverlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.misatix.data.chatrecoverlib.core.bean.AudioBean;
import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist.AudioListActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist.AudioListV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist.AudioPreviewActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist.PersonalAudioListActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.tortavan.phone.recovery.R;
import fileutil.DateFormatUtils;
import model.AudioItem;
import utils.StoragePathUtils;

/**
 * WeChat voice recovery: the voice files in WeChat's folders are found (by their .amr name; their
 * SILK or AMR frames give the length) and listed by day and by person; one plays in the preview;
 * the chosen ones are merge-exported after login within the free quota or for a VIP, and the
 * conversion this build can't do is reported as the screen reports a failed export.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {

    private VoiceFixture voices;

    @Before
    public void setUp() {
        ScreenTestSupport.runRxInPlace();
        voices = new VoiceFixture();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.resetRx();
        voices.delete();
    }

    private static AudioListV2Activity openVoiceList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListV2Activity.class)
                .putExtras(AudioListV2Activity.createTitleArgs("微信语音导出"));
        return Robolectric.buildActivity(AudioListV2Activity.class, intent).setup().get();
    }

    /** A tap as a person makes it: the screen ignores taps closer than 300 ms. */
    private static void tap(AudioListV2Activity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static List<String> names(AudioGroupBean group) {
        List<String> names = new ArrayList<>();
        for (AudioItem item : group.getData()) {
            names.add(item.getName());
        }
        return names;
    }

    /** The voice rows of one group row, laid out. */
    private static RecyclerView voiceRows(AudioListV2Activity activity, int group) {
        ScreenTestSupport.layOut(activity.audioRecycler);
        RecyclerView rows = activity.audioRecycler.getChildAt(group).findViewById(R.id.rv_audio);
        ScreenTestSupport.layOut(rows);
        return rows;
    }

    @Test
    public void voicesAreListedByDayAndByPerson() {
        AudioListV2Activity activity = openVoiceList();

        List<AudioGroupBean> days = activity.groupAdapter.getData();
        assertEquals(2, days.size());
        assertEquals(DateFormatUtils.formatDate(util.DateTimeUtils.startOfDay(new Date(voices.recentA.lastModified()))),
                days.get(0).getTitle());
        assertEquals(List.of(voices.recentA.getName(), voices.recentB.getName()), names(days.get(0)));
        assertEquals(List.of(voices.olderA.getName()), names(days.get(1)));
        AudioItem silkVoice = days.get(0).getData().get(0);
        AudioItem amrVoice = days.get(0).getData().get(1);
        assertEquals(1, silkVoice.getDuration());
        assertEquals(2, amrVoice.getDuration());
        assertEquals(3, days.get(1).getData().get(0).getDuration());

        tap(activity, R.id.ll_type_user);
        List<AudioGroupBean> people = activity.groupAdapter.getData();
        assertEquals(2, people.size());
        assertEquals(VoiceFixture.ACCOUNT_A, people.get(0).getTitle());
        assertEquals(List.of(voices.recentA.getName(), voices.olderA.getName()), names(people.get(0)));
        assertEquals(VoiceFixture.ACCOUNT_B, people.get(1).getTitle());
        assertEquals(List.of(voices.recentB.getName()), names(people.get(1)));

        // the person is named, and "only them" opens their voices under that name
        voiceRows(activity, 0).getChildAt(0).findViewById(R.id.tv_chang_name).performClick();
        ((EditText) activity.mergeDialog.dialog.findViewById(R.id.et_name)).setText("老王");
        activity.mergeDialog.dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("老王", activity.groupAdapter.getData().get(0).getTitle());

        voiceRows(activity, 0).getChildAt(0).findViewById(R.id.tv_only_watch).performClick();
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalAudioListActivity.class.getName(), personal.getComponent().getClassName());
        PersonalAudioListActivity person = Robolectric.buildActivity(PersonalAudioListActivity.class, personal).setup().get();
        assertEquals("老王", person.navCenterTitle.getText().toString());
        List<String> theirs = new ArrayList<>();
        for (AudioItem item : person.adapter.getData()) {
            theirs.add(item.getName());
        }
        assertEquals(List.of(voices.recentA.getName(), voices.olderA.getName()), theirs);
    }

    @Test
    public void aVoiceFromTheListPlaysInThePreview() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        List<String> listed = new ArrayList<>();
        for (AudioBean bean : list.audioAdapter.getData()) {
            listed.add(bean.getFile().getName());
        }
        assertEquals(3, listed.size());
        assertTrue(listed.contains(voices.recentB.getName()));

        ScreenTestSupport.layOut(list.audioRecycler);
        list.audioRecycler.getChildAt(0).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioPreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra(AudioPreviewActivity.KEY_FOR_PATH);
        assertEquals(list.audioAdapter.getData().get(0).getFile().getAbsolutePath(), path);

        AudioPreviewActivity player = Robolectric.buildActivity(AudioPreviewActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new File(path).getName(), player.tvName.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("00:03", player.tvTotalTime.getText().toString());

        player.findViewById(R.id.iv_play).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
    }

    @Test
    public void exportNeedsLoginThenTheQuotaOrVip() {
        AudioListV2Activity activity = openVoiceList();
        tap(activity, R.id.tv_navigation_bar_right);
        assertEquals(3, activity.groupAdapter.getSelectedItems().size());

        SPCommonUtil.set("login_url", "https://login.example/wx");
        tap(activity, R.id.tv_export);
        assertEquals("https://login.example/wx", shadowOf(activity).getNextStartedActivity().getDataString());

        ScreenTestSupport.logIn();
        tap(activity, R.id.tv_export);
        assertTrue(activity.rewardDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        activity.rewardDialog.dismiss();

        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 2);
        SPCommonUtil.set("is_show_ad_free_reorecover", true);
        tap(activity, R.id.tv_export);
        assertTrue(activity.zipDialog.isShowing());
        assertEquals("您当前最多可免费导出2个文件", activity.zipDialog.contentView.getText().toString());
        assertNull(ShadowToast.getLatestToast());
        activity.zipDialog.dismiss();
    }

    @Test
    public void anExportWithinTheQuotaOrForAVipReportsTheConversionItCannotDo() {
        ScreenTestSupport.logIn();
        AudioListV2Activity activity = openVoiceList();
        tap(activity, R.id.tv_navigation_bar_right);

        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 3);
        tap(activity, R.id.tv_export);
        assertEquals("音频合并失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, SimplifyUtil.getOneWatchAdFreeExportNum());
        assertEquals(0, new File(StoragePathUtils.getMergeDir()).list().length);

        ShadowToast.reset();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 0);
        ScreenTestSupport.makeVip();
        tap(activity, R.id.tv_export);
        assertEquals("音频合并失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(StoragePathUtils.getMergeDir()).list().length);
        assertEquals(View.VISIBLE, activity.exportButton.getVisibility());
    }
}
