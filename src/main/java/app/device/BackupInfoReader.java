package app.device;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads a computer backup's info.xml, which says how the backup's files were encrypted (see
 * BackupDecryptorFactory for the element it must hold).
 */
public class BackupInfoReader {

    /**
     * The file's XML text when it parses and holds an encryption element, else "".
     */
    public static String readInfo(String xmlPath) throws IOException, ParserConfigurationException, SAXException {
        File file = new File(xmlPath);
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        NodeList encryption = document.getElementsByTagName(BackupDecryptorFactory.ENCRYPTION_TAG);
        if (encryption.getLength() == 0) {
            return "";
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
