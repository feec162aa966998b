package app.device;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;
import cn.misatix.data.chatrecoverlib.core.bean.ChatRoomBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LiveDataObserver;
import util.PinyinUtil;

/**
 * Reads one WeChat account's database (WxUserBean.getDbPath()) with Android's SQLite. The tables
 * and columns this app reads:
 * <ul>
 * <li>userinfo(id INTEGER, value TEXT): the account itself; id 2 its WeChat id, 4 its nickname,
 * 6 its phone, 7 its avatar URL.</li>
 * <li>rcontact(username TEXT, alias TEXT, conRemark TEXT, nickname TEXT, type INTEGER, phone TEXT,
 * headurl TEXT): people and group chats ("...@chatroom"); type bit 1 marks a friend now, bit 2 a
 * friend that was deleted.</li>
 * <li>message(msgId INTEGER, type INTEGER, isSend INTEGER, createTime INTEGER (ms), talker TEXT,
 * content TEXT, imgPath TEXT): in a group chat a received message's content starts with
 * "&lt;sender&gt;:\n".</li>
 * <li>chatroom(chatroomname TEXT, memberlist TEXT (user names joined by ';'), displayname TEXT).</li>
 * </ul>
 * The account opened last (preloadUser) is kept for the look-ups that take no account.
 */
public class ImmersiveHelper {

    public static final int USERINFO_WXID = 2;
    public static final int USERINFO_NICKNAME = 4;
    public static final int USERINFO_PHONE = 6;
    public static final int USERINFO_HEAD_URL = 7;

    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_DELETED_FRIEND = 2;

    private static final String CHATROOM = "@chatroom";

    private static WxUserBean currentUser;
    private static Map<String, ContactBean> contacts = new HashMap<>();

    /**
     * Starts a new reading: forgets the account opened before.
     */
    public static synchronized void initImmersive(Context context) {
        currentUser = null;
        contacts = new HashMap<>();
    }

    /**
     * Leaves out the accounts whose database does not open and fills in what the database records
     * about the others.
     */
    public static void parseUserList(List<WxUserBean> users) {
        for (int i = users.size() - 1; i >= 0; i--) {
            WxUserBean user = users.get(i);
            WxUserBean read = user.getDbPath() == null ? null : WxUserLoader.readUser(new File(user.getDbPath()));
            if (read == null) {
                users.remove(i);
                continue;
            }
            if (TextUtils.isEmpty(user.getName())) {
                user.setName(read.getName());
            }
            if (TextUtils.isEmpty(user.getPhone())) {
                user.setPhone(read.getPhone());
            }
            if (TextUtils.isEmpty(user.getWxid())) {
                user.setWxid(read.getWxid());
            }
            if (TextUtils.isEmpty(user.head_url)) {
                user.head_url = read.head_url;
            }
        }
    }

    /**
     * Opens the account and keeps its contacts for the look-ups by user name; throws when the
     * database does not open.
     */
    public static synchronized void preloadUser(WxUserBean user) {
        Map<String, ContactBean> loaded = new HashMap<>();
        SQLiteDatabase db = open(user);
        try {
            for (ContactBean contact : readContacts(db)) {
                loaded.put(contact.getUsername(), contact);
            }
        } finally {
            db.close();
        }
        currentUser = user;
        contacts = loaded;
    }

    /**
     * The account's friends and deleted friends: deleted ones first, then by the pinyin of the
     * shown name.
     */
    public static List<ContactBean> getContactList(Context context, WxUserBean user) {
        List<ContactBean> list = new ArrayList<>();
        SQLiteDatabase db = open(user);
        try {
            for (ContactBean contact : readContacts(db)) {
                if (isPerson(contact.getUsername(), user)
                        && (contact.getType() & (TYPE_FRIEND | TYPE_DELETED_FRIEND)) != 0) {
                    list.add(contact);
                }
            }
        } finally {
            db.close();
        }
        Collections.sort(list, (a, b) -> {
            boolean da = isHighlightSender(a.getType(), a.getUsername());
            boolean dbb = isHighlightSender(b.getType(), b.getUsername());
            if (da != dbb) {
                return da ? -1 : 1;
            }
            return PinyinUtil.getPinyin(a.getShowname()).compareTo(PinyinUtil.getPinyin(b.getShowname()));
        });
        return list;
    }

    /**
     * The account's conversations, newest first, each with its last message. The account becomes
     * the one opened last, which the search and the contact look-ups read.
     */
    public static List<ChatGroupBean> getChatGroupList(Context context, WxUserBean user) {
        preloadUser(user);
        return queryChatGroups(user, null);
    }

    /**
     * The conversations of the account opened last whose shown name holds the keyword.
     */
    public static List<ChatGroupBean> searchChatGroupList(String keyword) {
        WxUserBean user;
        synchronized (ImmersiveHelper.class) {
            user = currentUser;
        }
        if (user == null) {
            return new ArrayList<>();
        }
        return queryChatGroups(user, keyword == null ? "" : keyword);
    }

    private static List<ChatGroupBean> queryChatGroups(WxUserBean user, String keyword) {
        List<ChatGroupBean> groups = new ArrayList<>();
        SQLiteDatabase db = open(user);
        try {
            Map<String, ContactBean> byName = new HashMap<>();
            for (ContactBean contact : readContacts(db)) {
                byName.put(contact.getUsername(), contact);
            }
            Map<String, String> roomNames = readRoomDisplayNames(db);
            String sql = "SELECT m.talker, m.type, m.content, m.createTime FROM message m"
                    + " WHERE m.msgId = (SELECT n.msgId FROM message n WHERE n.talker = m.talker"
                    + " ORDER BY n.createTime DESC, n.msgId DESC LIMIT 1)"
                    + " ORDER BY m.createTime DESC";
            try (Cursor cursor = db.rawQuery(sql, null)) {
                while (cursor.moveToNext()) {
                    String talker = cursor.getString(0);
                    ContactBean contact = byName.get(talker);
                    String name = contact != null ? contact.getShowname() : talker;
                    if (talker.endsWith(CHATROOM) && (contact == null || TextUtils.isEmpty(contact.getNickname()))
                            && !TextUtils.isEmpty(roomNames.get(talker))) {
                        name = roomNames.get(talker);
                    }
                    if (keyword != null && !name.contains(keyword)) {
                        continue;
                    }
                    ChatGroupBean group = new ChatGroupBean();
                    group.setGropid(talker);
                    group.setGroupName(name);
                    group.setHeadurl(contact != null ? contact.getHeadurl() : null);
                    group.setTalkerType(contact != null ? contact.getType() : 0);
                    group.setTime(cursor.getLong(3));
                    String content = cursor.getString(2);
                    group.setContent(summary(cursor.getInt(1), talker.endsWith(CHATROOM) ? stripSender(content) : content));
                    groups.add(group);
                }
            }
        } finally {
            db.close();
        }
        return groups;
    }

    /**
     * The messages of one conversation, oldest first, with their senders.
     */
    public static List<WxMessageBean> getMessageList(WxUserBean user, String talker) {
        List<WxMessageBean> messages = new ArrayList<>();
        SQLiteDatabase db = open(user);
        try {
            Map<String, ContactBean> byName = new HashMap<>();
            for (ContactBean contact : readContacts(db)) {
                byName.put(contact.getUsername(), contact);
            }
            String sql = "SELECT msgId, type, isSend, createTime, talker, content, imgPath FROM message"
                    + " WHERE talker = ? ORDER BY createTime ASC, msgId ASC";
            try (Cursor cursor = db.rawQuery(sql, new String[]{talker})) {
                while (cursor.moveToNext()) {
                    WxMessageBean message = new WxMessageBean();
                    message.setMsgId(cursor.getLong(0));
                    message.setType(cursor.getInt(1));
                    message.setIsSend(cursor.getInt(2));
                    message.setCreateTimel(cursor.getLong(3));
                    message.setTalker(cursor.getString(4));
                    String content = cursor.getString(5);
                    message.setContent(content);
                    message.setImgPath(cursor.getString(6));
                    message.setResourcePath(user.getAccountDir());
                    String senderId;
                    String text = content == null ? "" : content;
                    if (message.getIsSend() == 1) {
                        senderId = user.getWxid();
                    } else if (talker.endsWith(CHATROOM) && message.getType() != WxMessageBean.TYPE_SYSTEM && text.contains(":\n")) {
                        senderId = text.substring(0, text.indexOf(":\n"));
                        text = text.substring(text.indexOf(":\n") + 2);
                    } else {
                        senderId = talker;
                    }
                    message.setSenderid(senderId);
                    message.setSendermsg(text);
                    if (message.getIsSend() == 1) {
                        message.setSendername(user.getName());
                        message.setHeadurl(user.head_url);
                        message.setSenderType(TYPE_FRIEND);
                    } else {
                        ContactBean sender = byName.get(senderId);
                        message.setSendername(sender != null ? sender.getShowname() : senderId);
                        message.setHeadurl(sender != null ? sender.getHeadurl() : null);
                        message.setSenderType(sender != null ? sender.getType() : 0);
                    }
                    messages.add(message);
                }
            }
        } finally {
            db.close();
        }
        return messages;
    }

    /**
     * The account's group chats with their members.
     */
    public static List<ChatRoomBean> getChatRooms(Context context, WxUserBean user) {
        List<ChatRoomBean> rooms = new ArrayList<>();
        SQLiteDatabase db = open(user);
        try {
            Map<String, ContactBean> byName = new HashMap<>();
            for (ContactBean contact : readContacts(db)) {
                byName.put(contact.getUsername(), contact);
            }
            try (Cursor cursor = db.rawQuery("SELECT chatroomname, memberlist, displayname FROM chatroom", null)) {
                while (cursor.moveToNext()) {
                    String roomName = cursor.getString(0);
                    ChatRoomBean room = new ChatRoomBean();
                    ContactBean self = byName.get(roomName);
                    if (self == null) {
                        self = new ContactBean();
                        self.setUsername(roomName);
                    }
                    String displayname = cursor.getString(2);
                    if (TextUtils.isEmpty(self.getNickname()) && TextUtils.isEmpty(self.getConRemark())
                            && !TextUtils.isEmpty(displayname)) {
                        self.setNickname(displayname);
                    }
                    room.setChatroom(self);
                    room.setDisplayname(displayname);
                    room.setMemberlist(members(cursor.getString(1), byName));
                    rooms.add(room);
                }
            }
        } finally {
            db.close();
        }
        return rooms;
    }

    /**
     * The members of one group chat (its user name, "...@chatroom"); none when the account has
     * no such group.
     */
    public static List<ContactBean> getMembers(Context context, WxUserBean user, String roomId) {
        SQLiteDatabase db = open(user);
        try {
            Map<String, ContactBean> byName = new HashMap<>();
            for (ContactBean contact : readContacts(db)) {
                byName.put(contact.getUsername(), contact);
            }
            try (Cursor cursor = db.rawQuery("SELECT memberlist FROM chatroom WHERE chatroomname = ?", new String[]{roomId})) {
                if (cursor.moveToNext()) {
                    return members(cursor.getString(0), byName);
                }
            }
        } finally {
            db.close();
        }
        return new ArrayList<>();
    }

    /**
     * The contact of the account opened last with this user name; one with only the name when the
     * account has no such contact.
     */
    public static synchronized ContactBean getContact(String username) {
        ContactBean contact = contacts.get(username);
        if (contact == null) {
            contact = new ContactBean();
            contact.setUsername(username);
        }
        return contact;
    }

    /**
     * Marks a deleted friend (shown in red): a person whose contact flags say it was a friend and
     * is one no more.
     */
    public static boolean isHighlightSender(int type, String username) {
        if (username == null || username.endsWith(CHATROOM)) {
            return false;
        }
        return (type & TYPE_DELETED_FRIEND) != 0 && (type & TYPE_FRIEND) == 0;
    }

    private static SQLiteDatabase open(WxUserBean user) {
        return SQLiteDatabase.openDatabase(user.getDbPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private static List<ContactBean> readContacts(SQLiteDatabase db) {
        List<ContactBean> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT username, alias, conRemark, nickname, type, phone, headurl FROM rcontact", null)) {
            while (cursor.moveToNext()) {
                ContactBean contact = new ContactBean();
                contact.setUsername(cursor.getString(0));
                contact.setAlias(cursor.getString(1));
                contact.setConRemark(cursor.getString(2));
                contact.setNickname(cursor.getString(3));
                contact.setType(cursor.getInt(4));
                contact.setPhone(cursor.getString(5));
                contact.setHeadurl(cursor.getString(6));
                list.add(contact);
            }
        }
        return list;
    }

    private static Map<String, String> readRoomDisplayNames(SQLiteDatabase db) {
        Map<String, String> names = new HashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT chatroomname, displayname FROM chatroom", null)) {
            while (cursor.moveToNext()) {
                names.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return names;
    }

    private static List<ContactBean> members(String memberlist, Map<String, ContactBean> byName) {
        List<ContactBean> members = new ArrayList<>();
        if (TextUtils.isEmpty(memberlist)) {
            return members;
        }
        for (String name : memberlist.split(";")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            ContactBean member = byName.get(name.trim());
            if (member == null) {
                member = new ContactBean();
                member.setUsername(name.trim());
            }
            members.add(member);
        }
        return members;
    }

    private static boolean isPerson(String username, WxUserBean user) {
        return username != null && !username.endsWith(CHATROOM) && !username.startsWith("gh_")
                && !username.equals(user.getWxid());
    }

    private static String stripSender(String content) {
        if (content != null && content.contains(":\n")) {
            return content.substring(content.indexOf(":\n") + 2);
        }
        return content;
    }

    /**
     * The one-line text a conversation list or an export shows for a message.
     */
    public static String summary(int type, String content) {
        String text = content == null ? "" : content;
        switch (type) {
            case WxMessageBean.TYPE_TEXT:
            case WxMessageBean.TYPE_SYSTEM:
                return text;
            case WxMessageBean.TYPE_IMAGE:
                return "[图片]";
            case WxMessageBean.TYPE_VOICE:
                return "[语音]";
            case WxMessageBean.TYPE_QUOTE:
                return LiveDataObserver.getTagValue("title", text);
            case WxMessageBean.TYPE_TRANSFER:
                return "[转账]" + LiveDataObserver.getTagValue("feedesc", text);
            case WxMessageBean.TYPE_PAY_RECORD:
                return "[支付记录]" + LiveDataObserver.getTagValue("display_name", text);
            default:
                return "[未知消息]";
        }
    }
}
