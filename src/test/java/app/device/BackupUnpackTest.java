package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;

import cn.misatix.data.chatrecoverlib.WxBackupFixture;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import tools.TarUtils;

/**
 * The ways a backup becomes readable: decrypting a computer backup's tars, untarring, unpacking a
 * 7-zip .bak; then the accounts are found in what came out.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupUnpackTest {

    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unpack");

    @Test
    public void anEncryptedBackupDecryptsWithItsPasswordAndUntarsToTheAccount() throws Exception {
        File backup = new File(dir, "1");
        WxBackupFixture.writeEncryptedBackup(backup, new File(dir, "scratch"), "Aa123456");
        String info = BackupInfoReader.readInfo(new File(backup, "info.xml").getPath());
        assertFalse(info.isEmpty());

        BackupDecryptor decryptor = BackupDecryptorFactory.createDecryptor("Aa123456", info);
        File out = new File(backup, "out");
        out.mkdirs();
        decryptor.decryptFile(new File(backup, "com.tencent.mm_appDataTar/com.tencent.mm.tar").getPath(),
                new File(out, "com.tencent.mm.tar").getPath());
        TarUtils.untarAll(out);

        List<WxUserBean> users = WxUserLoader.loadUsers(backup.getPath());
        assertEquals(1, users.size());
        assertEquals("小明", users.get(0).getName());
        assertEquals(WxBackupFixture.SELF, users.get(0).getWxid());
        assertEquals("13800000000", users.get(0).getPhone());
    }

    @Test
    public void aWrongPasswordOrABrokenInfoXmlIsRefused() throws Exception {
        File backup = new File(dir, "2");
        WxBackupFixture.writeEncryptedBackup(backup, new File(dir, "scratch2"), "Aa123456");
        String info = BackupInfoReader.readInfo(new File(backup, "info.xml").getPath());
        try {
            BackupDecryptorFactory.createDecryptor("Abc123456", info);
            fail("a wrong password must not open the backup");
        } catch (InvalidAlgorithmParameterException expected) {
        }
        try {
            BackupDecryptorFactory.createDecryptor("Aa123456", "<backup><encryption salt=\"00\" iv=\"01\" iterations=\"1\"/></backup>");
            fail("a 1-byte iv is no AES iv");
        } catch (InvalidAlgorithmParameterException expected) {
        }
        File noEncryption = new File(dir, "plain-info.xml");
        Files.write(noEncryption.toPath(), "<backup/>".getBytes(StandardCharsets.UTF_8));
        assertEquals("", BackupInfoReader.readInfo(noEncryption.getPath()));
    }

    @Test
    public void aXiaomiBakUnpacksWith7zipIntoTheAccount() throws Exception {
        File plain = new File(dir, "xiaomi-plain");
        WxBackupFixture.writeAccount(plain);
        File folder = new File(dir, "xiaomi/3");
        folder.mkdirs();
        File bak = new File(folder, "微信(com.tencent.mm).bak");
        WxBackupFixture.sevenZip(plain, bak);

        assertEquals(0, ZipExtractor.extract(bak.getPath(), folder.getPath() + File.separator));
        assertTrue(new File(folder, "微信(com.tencent.mm)/MicroMsg/acct1/EnMicroMsg.db").isFile());
        assertEquals("小明", WxUserLoader.loadUsers(folder.getPath()).get(0).getName());
    }

    @Test
    public void aFolderWithoutAccountsGivesNoUsers() {
        File empty = new File(dir, "empty");
        empty.mkdirs();
        assertTrue(WxUserLoader.loadUsers(empty.getPath()).isEmpty());
        assertTrue(WxUserLoader.loadUsers(new File(dir, "missing").getPath()).isEmpty());
    }
}
