package constant;

/**
 * The suffixes the old document list scans for when the configured scan format is "全部".
 */
public class FileFormats {

    /** The same document suffixes as the new document list. */
    public static final String[] DOC = FileSuffixes.DOCUMENTS;
}
