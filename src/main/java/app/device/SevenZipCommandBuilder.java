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

    /**
     * Packs source (a file, or a folder's contents) into the archive at dest, of the given type
     * ("zip" or "7z").
     */
    public static String buildCommand(String source, String dest, String type) {
        return "7z a -t" + type + " '" + dest + "' '" + source + "'";
    }
}
