package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

/**
 * The file scan the video, audio, document and archive lists will use (their screens come with
 * later issues): it finds files by format in the scan folders, and a stop ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileScanViewModelTest {

    private static File put(String relative, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void findsTheFilesOfTheFormatsAndStopEndsTheScan() throws Exception {
        File pdf = put("Documents/a.PDF", 100);
        File docx = put("tencent/MicroMsg/Download/b.docx", 100);
        put("Documents/c.mp4", 100);
        put("ZxhRecovery/d.pdf", 100);
        FileScanViewModel vm = new FileScanViewModel();
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        vm.getScanState().observeForever(scan -> states.add(scan.getState()));
        vm.setScanType("doc", 4);
        vm.setFormats(Arrays.asList("pdf", "docx"));
        vm.setScanPaths(Collections.singletonList(Environment.getExternalStorageDirectory().getAbsolutePath()));

        vm.startScan();
        assertTrue(vm.awaitScan(10_000));
        // END_SCAN follows the last batch by 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        List<String> found = new ArrayList<>();
        for (FileSelectBean bean : vm.getFileList()) {
            found.add(bean.getFile().getAbsolutePath());
        }
        Collections.sort(found);
        List<String> expected = new ArrayList<>(Arrays.asList(pdf.getAbsolutePath(), docx.getAbsolutePath()));
        Collections.sort(expected);
        assertEquals(expected, found);
        assertEquals(ImageScan.ImageScanState.END_SCAN, states.get(states.size() - 1));
        assertTrue(vm.isFinished());

        states.clear();
        vm.startScan();
        vm.stopScan();
        vm.awaitScan(10_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ImageScan.ImageScanState.START_SCAN, ImageScan.ImageScanState.STOP), states);
        assertFalse(vm.isScanning());
        assertTrue(vm.getFileList().isEmpty());
    }
}
