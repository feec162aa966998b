/*
 * Unpacks an archive with the p7zip library into a folder named after the archive without its
 * extension, first deleting and recreating that folder. If 7-Zip returns exit code 2, its
 * fatal-error code, the folder is removed again. Both methods return the raw exit code to the
 * caller.
 */
package app.device;

import com.blankj.utilcode.util.FileUtils;
import com.hzy.libp7zip.P7ZipApi;

import java.io.File;

import util.CurrencyUtil;

public class ZipExtractor {

    public static int extract(String filePath,String targePath) {
        String filName = CurrencyUtil.getFileNameWithoutExtension(CurrencyUtil.getFileName(filePath));
        String targeFile = targePath + File.separator + filName;
        if(FileUtils.isFileExists(targeFile)) {
            FileUtils.delete(targeFile);
        }
        FileUtils.createOrExistsDir(targeFile);

        String command = SevenZipCommandBuilder.buildExtractCommand(filePath, targeFile);
        int code = P7ZipApi.executeCommand(command);
        if (code == 2) {
            //删除目标文件夹
            FileUtils.delete(targeFile);
        }
        return code;
    }

    public static int extractWithPassword(String filePath, String targePath, String password) {
        String filName = CurrencyUtil.getFileNameWithoutExtension(CurrencyUtil.getFileName(filePath));
        // The name is appended to targePath with no separator, so targePath must already end with
        // one for the folder to land inside it.
        String targeFile = targePath + filName;
        if(FileUtils.isFileExists(targeFile)) {
            FileUtils.delete(targeFile);
        }
        FileUtils.createOrExistsDir(targeFile);
        String command = SevenZipCommandBuilder.buildExtractCommandWithPassword(filePath, targeFile, password);
        int code = P7ZipApi.executeCommand(command);
        if (code == 2) {
            //删除目标文件夹
            FileUtils.delete(targeFile);
        }
        return code;
    }


}
