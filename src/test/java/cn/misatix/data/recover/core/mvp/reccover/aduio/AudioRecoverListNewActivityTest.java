package cn.misatix.data.recover.core.mvp.reccover.aduio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.mvp.reccover.RecoverFiles;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.DeleteConfirmDialog;
import popup.FilterDialog;
import scanconfig.ScanPathConfig;
import viewmodel.FileScanViewModel;

/**
 * The new audio list on files put into the Robolectric file system: the scan of the recorder
 * folders, playing a file, recover within and past the free quota, delete, the search, and an
 * empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecoverListNewActivityTest {

    private File recording;
    private File song;
    private File voiceMemo;
    private File sound;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        recording = RecoverFiles.write("Recordings/meeting.mp3", 3000, now - RecoverFiles.DAY);
        song = RecoverFiles.write("Music/song.m4a", 9000, now - 2 * RecoverFiles.DAY);
        voiceMemo = RecoverFiles.write("MIUI/sound_recorder/memo.amr", 2000, now - 3 * RecoverFiles.DAY);
        sound = RecoverFiles.write("Sounds/ring.wav", 4000, now - 4 * RecoverFiles.DAY);
        RecoverFiles.write("Music/lyrics.txt", 100, now);
        RecoverFiles.write("Download/outside.mp3", 3000, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
    }

    private static AudioRecoverListNewActivity scanned(List<String> paths, int freeNum) throws Exception {
        Bundle bundle = AudioRecoverListNewActivity.createArguments(paths, "录音恢复", 1, 5, 2,
                "clear_system_app", freeNum);
        AudioRecoverListNewActivity activity = Robolectric.buildActivity(AudioRecoverListNewActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        FileScanViewModel vm = new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
        assertTrue(vm.awaitScan(10_000));
        RecoverFiles.waitFor(() -> !vm.isScanning());
        RecoverFiles.settle();
        return activity;
    }

    private static AudioRecoverListNewActivity scanRecorder(int freeNum) throws Exception {
        return scanned(ScanPathConfig.getPaths("audio", "scan_system_app"), freeNum);
    }

    private static String text(AudioRecoverListNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(AudioRecoverListNewActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static void choose(AudioRecoverListNewActivity activity, int... positions) {
        for (int p : positions) {
            FileSelectBean bean = activity.fileAdapter.getData().get(p);
            bean.setSelected(true);
            activity.onFileItemChanged(bean, p);
        }
        String count = "(" + positions.length + ")";
        RecoverFiles.waitFor(() -> count.equals(text(activity, R.id.tv_selec_num)));
    }

    private static int indexOf(AudioRecoverListNewActivity activity, File file) {
        List<FileSelectBean> data = activity.fileAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFile().equals(file)) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        RecoverFiles.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void scanFindsTheRecordingsAndShowsNameSizeAndTime() throws Exception {
        AudioRecoverListNewActivity activity = scanRecorder(3);

        Set<File> found = new HashSet<>();
        for (FileSelectBean bean : activity.fileAdapter.getData()) {
            found.add(bean.getFile());
        }
        Set<File> expected = new HashSet<>();
        expected.add(recording);
        expected.add(song);
        expected.add(voiceMemo);
        expected.add(sound);
        assertEquals(expected, found);
        assertEquals("4", text(activity, R.id.tv_picNum));
        assertEquals("录音恢复(4)", text(activity, R.id.tv_title_two));
        assertEquals("扫描完成，共扫描到4个音频", latest(FilterDialog.class).titleView.getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int index = indexOf(activity, song);
        BaseViewHolder holder = activity.fileAdapter.onCreateViewHolder(list, activity.fileAdapter.getItemViewType(index));
        activity.fileAdapter.onBindViewHolder(holder, index);
        assertEquals("song.m4a", ((TextView) holder.getView(R.id.tv_name)).getText().toString());
        assertEquals("8.79KB", ((TextView) holder.getView(R.id.tv_size)).getText().toString());
        assertFalse(((TextView) holder.getView(R.id.tv_time)).getText().toString().isEmpty());
        assertEquals(index < 3 ? View.VISIBLE : View.GONE, holder.getView(R.id.tv_free).getVisibility());
    }

    @Test
    public void aTappedRecordingPlaysAndAnEncryptedVoiceDoesNot() throws Exception {
        File voice = RecoverFiles.write("tencent/MicroMsg/abc/voice2/11/msg.amr", 500, System.currentTimeMillis());
        List<String> paths = new ArrayList<>(ScanPathConfig.getPaths("audio", "scan_system_app"));
        paths.add(new File(RecoverFiles.root(), "tencent/MicroMsg").getAbsolutePath());
        AudioRecoverListNewActivity activity = scanned(paths, 3);

        activity.fileAdapter.getOnItemClickListener().onItemClick(activity.fileAdapter,
                new FrameLayout(activity), indexOf(activity, recording));
        assertTrue(activity.audioPlayer.dialog.isShowing());
        assertEquals("meeting.mp3", activity.audioPlayer.tvAudioName.getText().toString());
        activity.audioPlayer.dialog.dismiss();

        activity.fileAdapter.getOnItemClickListener().onItemClick(activity.fileAdapter,
                new FrameLayout(activity), indexOf(activity, voice));
        assertEquals("该音频已加密，不能播放", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.audioPlayer.dialog.isShowing());
    }

    @Test
    public void freeItemsAreCopiedIntoTheOutputFolder() throws Exception {
        RecoverFiles.logIn();
        AudioRecoverListNewActivity activity = scanRecorder(3);
        File first = activity.fileAdapter.getData().get(0).getFile();
        choose(activity, 0);

        click(activity, R.id.ll_recover);
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        assertEquals("确认导出选中音频吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File[] out = RecoverFiles.outputFiles();
        assertEquals(1, out.length);
        assertEquals(first.getName(), out[0].getName());
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(out[0].toPath()));
        assertTrue(first.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("recover_success_recover", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
    }

    @Test
    public void pastTheFreeItemsOnlyAVipRecovers() throws Exception {
        RecoverFiles.logIn();
        AudioRecoverListNewActivity activity = scanRecorder(1);
        choose(activity, 2);

        click(activity, R.id.ll_recover);
        assertTrue(latest(ConfirmDialog2.class).isShowing());
        assertEquals(0, RecoverFiles.outputFiles().length);

        RecoverFiles.makeVip();
        click(activity, R.id.ll_recover);
        latest(ConfirmDialog.class).confirmButton.performClick();
        RecoverFiles.waitFor(() -> RecoverFiles.outputFiles().length == 1);
    }

    @Test
    public void deleteRemovesTheChosenRecording() throws Exception {
        RecoverFiles.logIn();
        AudioRecoverListNewActivity activity = scanRecorder(3);
        FileSelectBean victim = activity.fileAdapter.getData().get(1);
        choose(activity, 1);

        click(activity, R.id.ll_delete);
        DeleteConfirmDialog confirm = latest(DeleteConfirmDialog.class);
        assertEquals("确认删除这1个音频吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(victim.getFile().exists());
        assertEquals(3, activity.fileAdapter.getData().size());
        assertEquals("录音恢复(3)", text(activity, R.id.tv_title_two));
        assertEquals("recover_success_delete_files",
                shadowOf(activity).getNextStartedActivity().getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
    }

    @Test
    public void theSearchListsMatchingNamesAndSelectsThem() throws Exception {
        AudioRecoverListNewActivity activity = scanRecorder(3);
        activity.findViewById(R.id.iv_search).setVisibility(View.VISIBLE);

        click(activity, R.id.iv_search);
        assertTrue(activity.scanController.isSearchShowing());
        Dialog search = ShadowDialog.getLatestDialog();
        ListView results = findListView(search.getWindow().getDecorView());
        ((android.widget.EditText) findView(search.getWindow().getDecorView(), android.widget.EditText.class))
                .setText("SONG");
        assertEquals(1, results.getCount());
        assertEquals(song, activity.scanController.getShownFiles().get(0).getFile());

        results.performItemClick(results, 0, 0);
        RecoverFiles.waitFor(() -> "(1)".equals(text(activity, R.id.tv_selec_num)));
        assertTrue(activity.fileAdapter.getData().get(indexOf(activity, song)).isSelected());
    }

    private static ListView findListView(View root) {
        return (ListView) findView(root, ListView.class);
    }

    private static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anEmptyFolderEndsInTheEmptyState() throws Exception {
        File empty = new File(RecoverFiles.root(), "EmptyFolder");
        empty.mkdirs();
        List<String> paths = new ArrayList<>();
        paths.add(empty.getAbsolutePath());
        AudioRecoverListNewActivity activity = scanned(paths, 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("扫描完成，共扫描到0个音频", latest(FilterDialog.class).titleView.getText().toString());
    }
}
