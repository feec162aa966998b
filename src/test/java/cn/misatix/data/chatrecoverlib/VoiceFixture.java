package cn.misatix.data.chatrecoverlib;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * WeChat's voice folders as a phone has them: Android/data/com.tencent.mm/MicroMsg/<account>/
 * voice2/<xx>/<yy>/msg_*.amr, the files SILK v3 (0x02, "#!SILK_V3", frames of a 2-byte
 * little-endian length and that many bytes) or real AMR-NB ("#!AMR\n", then mode-7 frames of a
 * 0x3C byte and 31 bytes); 20 ms a frame.
 */
final class VoiceFixture {

    static final String ACCOUNT_A = "0123456789abcdef0123456789abcdef";
    static final String ACCOUNT_B = "fedcba9876543210fedcba9876543210";
    static final long HOUR = 3600_000L;

    final File wechat = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm");
    final long now = System.currentTimeMillis();
    /** A's voice of 1 s, an hour ago. */
    final File recentA;
    /** A's voice of 3 s, three days ago. */
    final File olderA;
    /** B's AMR voice of 2 s, two hours ago. */
    final File recentB;

    VoiceFixture() {
        recentA = write(ACCOUNT_A, "3f/a1/msg_1512300101b2c3d4e5f6a7b8c9.amr", silk(50), now - HOUR);
        olderA = write(ACCOUNT_A, "7c/02/msg_0912300101aabbccddeeff0011.amr", silk(150), now - 72 * HOUR);
        recentB = write(ACCOUNT_B, "11/9e/msg_2212300101ffeeddccbbaa9988.amr", amr(100), now - 2 * HOUR);
        // not voices: other files in the same folders
        write(ACCOUNT_A, "3f/a1/readme.txt", "x".getBytes(StandardCharsets.UTF_8), now);
        writeTo(new File(wechat, "MicroMsg/" + ACCOUNT_A + "/image2/ab/cd/pic.jpg"), new byte[]{1, 2, 3}, now);
    }

    /** Takes the folders away again (the voice list keeps what the scans found while the files are there). */
    void delete() {
        com.blankj.utilcode.util.FileUtils.delete(wechat);
    }

    private File write(String account, String inVoice2, byte[] data, long modified) {
        return writeTo(new File(wechat, "MicroMsg/" + account + "/voice2/" + inVoice2), data, modified);
    }

    private static File writeTo(File file, byte[] data, long modified) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        file.setLastModified(modified);
        return file;
    }

    static byte[] silk(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02);
        out.writeBytes("#!SILK_V3".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < frames; i++) {
            out.write(20);
            out.write(0);
            out.writeBytes(new byte[20]);
        }
        out.write(0xFF);
        out.write(0xFF);
        return out.toByteArray();
    }

    static byte[] amr(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < frames; i++) {
            out.write(0x3C);
            out.writeBytes(new byte[31]);
        }
        return out.toByteArray();
    }
}
