package app.device;

import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import constant.PathConfig;
import utils.LiveDataObserver;

/**
 * Writes exported chats and contact lists as TXT ("txt"), WORD ("doc": a Word-readable HTML
 * document) or HTML ("html") files under PathConfig.exportDir and returns each file's path.
 * Chats go to the 聊天记录 folder (the folder the callers zip), contact lists to the 好友 folder.
 */
public class ChatExportWriter {

    public static final String CHAT_DIR = "聊天记录";
    public static final String CONTACT_DIR = "好友";

    /**
     * One conversation as TXT, or as WORD for type "doc".
     */
    public static String buildGroupFile(WxUserBean user, String name, String type, List<WxMessageBean> messages) throws IOException {
        boolean word = "doc".equals(type);
        File file = newFile(CHAT_DIR, name, word ? ".doc" : ".txt");
        String title = "与" + name + "的聊天记录（" + nameOf(user) + "）";
        if (word) {
            write(file, html(title, null, messages, true));
        } else {
            StringBuilder text = new StringBuilder(title).append("\n\n");
            for (WxMessageBean message : messages) {
                text.append(time(message.getCreateTimel())).append(' ').append(senderOf(message)).append('\n')
                        .append("  ").append(textOf(message)).append("\n\n");
            }
            write(file, text.toString());
        }
        return file.getPath();
    }

    /**
     * One conversation as an HTML page; headUrl is the other side's avatar.
     */
    public static String buildGroupHtml(WxUserBean user, String name, String headUrl, List<WxMessageBean> messages) throws IOException {
        File file = newFile(CHAT_DIR, name, ".html");
        write(file, html("与" + name + "的聊天记录（" + nameOf(user) + "）", headUrl, messages, false));
        return file.getPath();
    }

    /**
     * A contact list of the account as TXT, or as WORD for type "doc".
     */
    public static String exportWithFormat(WxUserBean user, String type, List<ContactBean> contacts) throws IOException {
        return exportWithFormat(nameOf(user) + "的好友", type, contacts);
    }

    /**
     * A contact list named fileName as TXT, or as WORD for type "doc".
     */
    public static String exportWithFormat(String fileName, String type, List<ContactBean> contacts) throws IOException {
        boolean word = "doc".equals(type);
        File file = newFile(CONTACT_DIR, fileName, word ? ".doc" : ".txt");
        if (word) {
            write(file, contactHtml(fileName, contacts, true));
        } else {
            StringBuilder text = new StringBuilder(fileName).append("\n\n");
            for (ContactBean contact : contacts) {
                text.append(contactLine(contact)).append('\n');
            }
            write(file, text.toString());
        }
        return file.getPath();
    }

    /**
     * A contact list of the account as an HTML page.
     */
    public static String exportHtml(WxUserBean user, List<ContactBean> contacts) throws IOException {
        return exportHtml(nameOf(user) + "的好友", contacts);
    }

    /**
     * A contact list named fileName as an HTML page.
     */
    public static String exportHtml(String fileName, List<ContactBean> contacts) throws IOException {
        File file = newFile(CONTACT_DIR, fileName, ".html");
        write(file, contactHtml(fileName, contacts, false));
        return file.getPath();
    }

    /**
     * What a message says, as one line of text.
     */
    public static String textOf(WxMessageBean message) {
        switch (message.getType()) {
            case WxMessageBean.TYPE_TEXT:
                return message.getSendermsg();
            case WxMessageBean.TYPE_QUOTE:
                String content = message.getContent();
                return LiveDataObserver.getTagValue("title", content) + "（引用 " + LiveDataObserver.getTagValue("displayname", content)
                        + "：" + LiveDataObserver.getTagValue("content", content) + "）";
            default:
                return ImmersiveHelper.summary(message.getType(), message.getSendermsg());
        }
    }

    private static String senderOf(WxMessageBean message) {
        if (message.getType() == WxMessageBean.TYPE_SYSTEM) {
            return "系统消息";
        }
        return message.getSendername() == null ? "" : message.getSendername();
    }

    private static String contactLine(ContactBean contact) {
        return "昵称：" + contact.getNickname() + "  备注：" + contact.getConRemark() + "  微信号："
                + (contact.getAlias() == null || contact.getAlias().isEmpty() ? contact.getUsername() : contact.getAlias())
                + "  手机号：" + contact.getPhone();
    }

    private static String html(String title, String headUrl, List<WxMessageBean> messages, boolean word) {
        StringBuilder out = new StringBuilder(head(title, word));
        if (headUrl != null && !headUrl.isEmpty()) {
            out.append("<p><img src=\"").append(escape(headUrl)).append("\" width=\"48\" height=\"48\"/></p>\n");
        }
        for (WxMessageBean message : messages) {
            out.append("<div class=\"").append(message.getIsSend() == 1 ? "sent" : "received").append("\">")
                    .append("<p class=\"meta\">").append(escape(time(message.getCreateTimel()))).append(' ')
                    .append(escape(senderOf(message))).append("</p>")
                    .append("<p>").append(escape(textOf(message))).append("</p></div>\n");
        }
        return out.append("</body></html>\n").toString();
    }

    private static String contactHtml(String title, List<ContactBean> contacts, boolean word) {
        StringBuilder out = new StringBuilder(head(title, word));
        out.append("<table border=\"1\"><tr><th>昵称</th><th>备注</th><th>微信号</th><th>手机号</th></tr>\n");
        for (ContactBean contact : contacts) {
            out.append("<tr><td>").append(escape(contact.getNickname())).append("</td><td>")
                    .append(escape(contact.getConRemark())).append("</td><td>")
                    .append(escape(contact.getAlias() == null || contact.getAlias().isEmpty() ? contact.getUsername() : contact.getAlias()))
                    .append("</td><td>").append(escape(contact.getPhone())).append("</td></tr>\n");
        }
        return out.append("</table></body></html>\n").toString();
    }

    private static String head(String title, boolean word) {
        String ns = word ? " xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w=\"urn:schemas-microsoft-com:office:word\""
                + " xmlns=\"http://www.w3.org/TR/REC-html40\"" : "";
        return "<html" + ns + "><head><meta charset=\"utf-8\"/><title>" + escape(title) + "</title>"
                + "<style>.sent{text-align:right}.meta{color:#888;font-size:12px}</style></head><body>\n"
                + "<h3>" + escape(title) + "</h3>\n";
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        // Only the markup characters; the text itself stays readable in the file (UTF-8).
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String nameOf(WxUserBean user) {
        return user == null || user.getName() == null ? "" : user.getName();
    }

    // A file in PathConfig.exportDir/folder named after name (characters a file name can't hold
    // replaced), numbered when the name is taken.
    private static File newFile(String folder, String name, String extension) throws IOException {
        File dir = new File(PathConfig.exportDir + folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String base = (name == null || name.trim().isEmpty() ? "export" : name.trim()).replaceAll("[\\\\/:*?\"<>|\\n\\r]", "_");
        File file = new File(dir, base + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "(" + i + ")" + extension);
        }
        return file;
    }

    private static void write(File file, String text) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(text);
        }
    }
}
