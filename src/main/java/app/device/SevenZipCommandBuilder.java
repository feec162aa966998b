package app.device;

/**
 * Builds the 7-Zip command lines that P7ZipApi runs. Paths are quoted so spaces survive.
 */
public class SevenZipCommandBuilder {

    /**
     * Extracts every entry of the archive into outDir, overwriting existing files.
     */
    public static String buildExtractCommand(String archivePath, String outDir) {
        return "7z x '" + archivePath + "' '-o" + outDir + "' -aoa";
    }

    public static String buildExtractCommandWithPassword(String archivePath, String outDir, String password) {
        return buildExtractCommand(archivePath, outDir) + " '-p" + password + "'";
    }
}
