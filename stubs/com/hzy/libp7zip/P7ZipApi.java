// Stand-in for libp7zip (com.hzy:libp7zip), which Maven Central does not serve: only the members this app calls.
// The 7-Zip work is done with Apache commons-compress instead of the native library.
package com.hzy.libp7zip;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class P7ZipApi {
    private static final int OK = 0;
    private static final int FATAL = 2;
    private static final int USAGE = 7;

    /** Runs a 7-Zip command line ("7z x ...", "7z a ...") and returns 7-Zip's exit code. */
    public static int executeCommand(String command) {
        List<String> args = tokenize(command);
        if (args == null || args.size() < 3) {
            return USAGE;
        }
        String mode = args.get(1);
        String outDir = ".";
        String password = null;
        String type = null;
        List<String> files = new ArrayList<>();
        for (String arg : args.subList(2, args.size())) {
            if (arg.startsWith("-o")) {
                outDir = arg.substring(2);
            } else if (arg.startsWith("-p")) {
                password = arg.substring(2);
            } else if (arg.startsWith("-t")) {
                type = arg.substring(2).toLowerCase();
            } else if (arg.startsWith("-ao") || arg.equals("-y")) {
                continue; // existing files are always overwritten
            } else if (arg.startsWith("-")) {
                return USAGE;
            } else {
                files.add(arg);
            }
        }
        try {
            if (mode.equals("x") && files.size() == 1) {
                extract(new File(files.get(0)), new File(outDir), password);
                return OK;
            }
            if (mode.equals("a") && files.size() >= 2) {
                String archive = files.get(0);
                if (type == null) {
                    type = archive.toLowerCase().endsWith(".zip") ? "zip" : "7z";
                }
                if (!type.equals("zip") && !type.equals("7z")) {
                    return USAGE;
                }
                add(new File(archive), files.subList(1, files.size()), type);
                return OK;
            }
            return USAGE;
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: 7z's LZMA codecs need org.tukaani:xz on the class path.
            return FATAL;
        }
    }

    // Splits on spaces; quotes (single or double) group characters, including spaces, into one token.
    private static List<String> tokenize(String command) {
        if (command == null) {
            return null;
        }
        List<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean inToken = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    token.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inToken = true;
            } else if (c == ' ') {
                if (inToken) {
                    tokens.add(token.toString());
                    token.setLength(0);
                    inToken = false;
                }
            } else {
                token.append(c);
                inToken = true;
            }
        }
        if (quote != 0) {
            return null;
        }
        if (inToken) {
            tokens.add(token.toString());
        }
        return tokens;
    }

    private static void extract(File archive, File outDir, String password) throws IOException {
        byte[] head = new byte[262];
        int n = 0;
        try (InputStream in = new FileInputStream(archive)) {
            for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) {
                n += r;
            }
        }
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        if (n >= 6 && (head[0] & 0xff) == 0x37 && (head[1] & 0xff) == 0x7A && (head[2] & 0xff) == 0xBC
                && (head[3] & 0xff) == 0xAF && (head[4] & 0xff) == 0x27 && (head[5] & 0xff) == 0x1C) {
            extractSevenZ(archive, outDir, password);
        } else if (n >= 4 && head[0] == 'P' && head[1] == 'K' && (head[2] == 3 || head[2] == 5 || head[2] == 7)) {
            extractZip(archive, outDir);
        } else if (n >= 262 && new String(head, 257, 5, StandardCharsets.US_ASCII).equals("ustar")) {
            extractTar(archive, outDir);
        } else {
            throw new IOException("unknown archive type: " + archive);
        }
    }

    private static void extractSevenZ(File archive, File outDir, String password) throws IOException {
        char[] secret = password == null ? null : password.toCharArray();
        try (SevenZFile sevenZ = new SevenZFile(archive, secret)) {
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                if (entry.isAntiItem()) {
                    continue;
                }
                File target = target(outDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                } else {
                    try (InputStream in = sevenZ.getInputStream(entry)) {
                        write(in, target);
                    }
                }
            }
        }
    }

    private static void extractZip(File archive, File outDir) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<ZipArchiveEntry> entries = zip.getEntries();
            while (entries.hasMoreElements()) {
                ZipArchiveEntry entry = entries.nextElement();
                File target = target(outDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                } else if (!zip.canReadEntryData(entry)) {
                    throw new IOException("cannot read (encrypted or unsupported): " + entry.getName());
                } else {
                    try (InputStream in = zip.getInputStream(entry)) {
                        write(in, target);
                    }
                }
            }
        }
    }

    private static void extractTar(File archive, File outDir) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(
                new BufferedInputStream(new FileInputStream(archive)))) {
            TarArchiveEntry entry;
            while ((entry = tar.getNextEntry()) != null) {
                File target = target(outDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                } else if (entry.isFile()) {
                    write(tar, target); // links and devices are skipped
                }
            }
        }
    }

    // Resolves an entry name under outDir and refuses names that would land outside it.
    private static File target(File outDir, String name) throws IOException {
        String root = outDir.getCanonicalPath();
        File file = new File(outDir, name);
        String path = file.getCanonicalPath();
        if (!path.equals(root) && !path.startsWith(root + File.separator)) {
            throw new IOException("entry escapes the output folder: " + name);
        }
        return file;
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        mkdirs(target.getParentFile());
        try (OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int r; (r = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, r);
        }
    }

    private static void add(File archive, List<String> sources, String type) throws IOException {
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String source : sources) {
            File src = new File(source);
            if (src.isDirectory()) {
                collect(src, "", files, names);
            } else if (src.isFile()) {
                files.add(src);
                names.add(src.getName());
            } else {
                throw new IOException("cannot find " + source);
            }
        }
        File parent = archive.getAbsoluteFile().getParentFile();
        mkdirs(parent);
        if (type.equals("zip")) {
            try (ZipArchiveOutputStream zip = new ZipArchiveOutputStream(archive)) {
                for (int i = 0; i < files.size(); i++) {
                    zip.putArchiveEntry(new ZipArchiveEntry(files.get(i), names.get(i)));
                    try (InputStream in = new FileInputStream(files.get(i))) {
                        copy(in, zip);
                    }
                    zip.closeArchiveEntry();
                }
            }
        } else {
            try (SevenZOutputFile sevenZ = new SevenZOutputFile(archive)) {
                for (int i = 0; i < files.size(); i++) {
                    ArchiveEntry entry = sevenZ.createArchiveEntry(files.get(i), names.get(i));
                    sevenZ.putArchiveEntry(entry);
                    try (InputStream in = new FileInputStream(files.get(i))) {
                        byte[] buffer = new byte[8192];
                        for (int r; (r = in.read(buffer)) > 0; ) {
                            sevenZ.write(buffer, 0, r);
                        }
                    }
                    sevenZ.closeArchiveEntry();
                }
            }
        }
    }

    // Lists every file under dir, named by its path relative to the folder being packed.
    private static void collect(File dir, String prefix, List<File> files, List<String> names) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("cannot list " + dir);
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", files, names);
            } else {
                files.add(child);
                names.add(prefix + child.getName());
            }
        }
    }
}
