package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void extractsIntoAFolderNamedAfterTheArchive() throws Exception {
        File archive = new File(dir, "backup.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("EnMicroMsg/notes.txt"));
            out.write("hello".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        assertEquals(0, ZipExtractor.extract(archive.getPath(), dir.getPath()));
        File extracted = new File(dir, "backup/EnMicroMsg/notes.txt");
        assertEquals("hello", new String(Files.readAllBytes(extracted.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anArchiveWhoseNameHoldsAQuoteIsExtracted() throws Exception {
        File archive = new File(dir, "it's.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.closeEntry();
        }
        assertEquals(0, ZipExtractor.extract(archive.getPath(), dir.getPath()));
        assertTrue(new File(dir, "it's/a.txt").exists());
    }

    @Test
    public void aBrokenArchiveIsFatalAndLeavesNoFolder() throws Exception {
        File archive = new File(dir, "broken.zip");
        Files.write(archive.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, ZipExtractor.extract(archive.getPath(), dir.getPath()));
        assertFalse(new File(dir, "broken").exists());
    }
}
