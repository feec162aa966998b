package app.device;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the decryptor of an encrypted computer backup from the backup password and its
 * info.xml. The format this app reads:
 * <pre>
 * &lt;encryption kdf="PBKDF2WithHmacSHA256" iterations="10000" salt="HEX" iv="HEX" check="HEX"/&gt;
 * </pre>
 * The key is PBKDF2 (HMAC-SHA256) of the password with the salt and iteration count, 256 bits;
 * check is the hex SHA-256 of that key, so a wrong password is told at once; every .tar of the
 * backup is encrypted whole with AES/CBC/PKCS5Padding under that key and iv (16 bytes).
 */
public class BackupDecryptorFactory {

    public static final String ENCRYPTION_TAG = "encryption";
    static final String KDF = "PBKDF2WithHmacSHA256";
    static final int KEY_BITS = 256;

    public static BackupDecryptor createDecryptor(String password, String infoXml) throws InvalidAlgorithmParameterException {
        Element encryption;
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(infoXml)))
                    .getElementsByTagName(ENCRYPTION_TAG);
            encryption = nodes.getLength() == 0 ? null : (Element) nodes.item(0);
        } catch (Exception e) {
            throw new InvalidAlgorithmParameterException("info.xml does not parse: " + e.getMessage());
        }
        if (encryption == null) {
            throw new InvalidAlgorithmParameterException("info.xml names no encryption");
        }
        String kdf = encryption.getAttribute("kdf");
        if (!kdf.isEmpty() && !kdf.equals(KDF)) {
            throw new InvalidAlgorithmParameterException("unknown key derivation " + kdf);
        }
        byte[] salt = hex(encryption.getAttribute("salt"));
        byte[] iv = hex(encryption.getAttribute("iv"));
        byte[] check = hex(encryption.getAttribute("check"));
        int iterations;
        try {
            iterations = Integer.parseInt(encryption.getAttribute("iterations"));
        } catch (NumberFormatException e) {
            throw new InvalidAlgorithmParameterException("bad iteration count");
        }
        if (salt == null || salt.length == 0 || iv == null || iv.length != 16 || iterations <= 0) {
            throw new InvalidAlgorithmParameterException("bad salt, iv or iteration count");
        }
        byte[] key;
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, KEY_BITS);
            key = SecretKeyFactory.getInstance(KDF).generateSecret(spec).getEncoded();
            if (check != null && !MessageDigest.isEqual(check, MessageDigest.getInstance("SHA-256").digest(key))) {
                throw new InvalidAlgorithmParameterException("the password does not open this backup");
            }
        } catch (InvalidAlgorithmParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidAlgorithmParameterException(e.getMessage());
        }
        return new BackupDecryptor(key, iv);
    }

    // Null for text that is not an even run of hex digits.
    private static byte[] hex(String text) {
        if (text == null || text.isEmpty() || text.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) (hi * 16 + lo);
        }
        return out;
    }
}
