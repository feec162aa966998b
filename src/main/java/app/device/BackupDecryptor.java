package app.device;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the files of one encrypted computer backup (AES/CBC/PKCS5Padding, key and iv from
 * BackupDecryptorFactory).
 */
public class BackupDecryptor {

    private final byte[] key;
    private final byte[] iv;

    BackupDecryptor(byte[] key, byte[] iv) {
        this.key = key.clone();
        this.iv = iv.clone();
    }

    /**
     * Writes the plain content of sourcePath to targetPath. A failure (bad padding, short file)
     * removes the partial target and is thrown.
     */
    public void decryptFile(String sourcePath, String targetPath) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        File target = new File(targetPath);
        try (InputStream in = new BufferedInputStream(new FileInputStream(sourcePath));
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int r; (r = in.read(buffer)) > 0; ) {
                byte[] plain = cipher.update(buffer, 0, r);
                if (plain != null) {
                    out.write(plain);
                }
            }
            out.write(cipher.doFinal());
        } catch (Exception e) {
            target.delete();
            throw e;
        }
    }
}
