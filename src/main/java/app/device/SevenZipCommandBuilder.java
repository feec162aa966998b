package app.device;

/**
 * Builds the 7-Zip command lines that P7ZipApi runs. Paths are quoted so spaces survive.
 */
public class SevenZipCommandBuilder {

    /**
     * Extracts every entry of the archive into outDir, overwriting existing files.
     */
    public static String buildExtractCommand(String archivePath, String outDir) {
        return "7z x " + quote(archivePath) + " " + quote("-o" + outDir) + " -aoa";
    }

    /**
     * P7ZipApi splits the command at spaces outside quotes and knows no escape, so a value that
     * holds a single quote is wrapped in double quotes instead.
     */
    private static String quote(String value) {
        String mark = value.indexOf('\'') >= 0 ? "\"" : "'";
        return mark + value + mark;
    }

    public static String buildExtractCommandWithPassword(String archivePath, String outDir, String password) {
        return buildExtractCommand(archivePath, outDir) + " " + quote("-p" + password);
    }

    /**
     * Packs source (a file, or a folder's contents) into the archive at dest, of the given type
     * ("zip" or "7z").
     */
    public static String buildCommand(String source, String dest, String type) {
        return "7z a -t" + type + " " + quote(dest) + " " + quote(source);
    }
}
