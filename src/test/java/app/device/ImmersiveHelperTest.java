package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.chatrecoverlib.WxBackupFixture;
import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;
import cn.misatix.data.chatrecoverlib.core.bean.ChatRoomBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

/**
 * The WeChat database reader on a database the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveHelperTest {

    private WxUserBean user;

    @Before
    public void setUp() {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "reader");
        WxBackupFixture.writeAccount(root);
        user = WxUserLoader.loadUsers(root.getPath()).get(0);
        ImmersiveHelper.initImmersive(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chatsComeNewestFirstWithTheirLastMessage() {
        List<ChatGroupBean> groups = ImmersiveHelper.getChatGroupList(null, user);
        assertEquals(3, groups.size());
        assertEquals("同学群", groups.get(0).getGroupName());
        assertEquals("欢迎", groups.get(0).getContent());
        assertEquals("老李", groups.get(1).getGroupName());
        assertEquals("晚上一起吃饭", groups.get(1).getContent());
        assertEquals(WxBackupFixture.T0 + 300_000, groups.get(1).getTime());
        assertEquals("韩梅梅", groups.get(2).getGroupName());
        assertTrue(ImmersiveHelper.isHighlightSender(groups.get(2).getTalkerType(), groups.get(2).getGropid()));
    }

    @Test
    public void messagesComeOldestFirstWithTheirSenders() {
        List<WxMessageBean> messages = ImmersiveHelper.getMessageList(user, WxBackupFixture.FRIEND);
        assertEquals(6, messages.size());
        assertEquals("你好", messages.get(0).getSendermsg());
        assertEquals("老李", messages.get(0).getSendername());
        assertEquals("小明", messages.get(1).getSendername());
        assertEquals(1, messages.get(1).getIsSend());
        assertEquals(WxMessageBean.TYPE_IMAGE, messages.get(2).getItemType());
        assertEquals(user.getAccountDir(), messages.get(2).getResourcePath());
        assertEquals(WxMessageBean.TYPE_VOICE, messages.get(3).getItemType());
        assertEquals(WxMessageBean.TYPE_SYSTEM, messages.get(4).getItemType());

        List<WxMessageBean> room = ImmersiveHelper.getMessageList(user, WxBackupFixture.ROOM);
        assertEquals(WxBackupFixture.FRIEND, room.get(0).getSenderid());
        assertEquals("大家好", room.get(0).getSendermsg());
        assertEquals("老李", room.get(0).getSendername());
    }

    @Test
    public void contactsRoomsAndMembers() {
        List<ContactBean> contacts = ImmersiveHelper.getContactList(null, user);
        List<String> names = new ArrayList<>();
        for (ContactBean c : contacts) {
            names.add(c.getShowname());
        }
        // The deleted friend first, then by pinyin (laoli before zhangsan); no group, official
        // account or the account itself.
        assertEquals(List.of("韩梅梅", "老李", "张三"), names);
        assertEquals("13900000001", contacts.get(1).getPhone());

        List<ChatRoomBean> rooms = ImmersiveHelper.getChatRooms(null, user);
        assertEquals(1, rooms.size());
        assertEquals("同学群", rooms.get(0).getChatroom().getShowname());
        assertEquals(3, rooms.get(0).getMemberlist().size());
        assertEquals(3, ImmersiveHelper.getMembers(null, user, WxBackupFixture.ROOM).size());
        assertTrue(ImmersiveHelper.getMembers(null, user, "none@chatroom").isEmpty());
    }

    @Test
    public void searchAndLookUpInTheAccountOpenedLast() {
        assertTrue(ImmersiveHelper.searchChatGroupList("李").isEmpty());
        ImmersiveHelper.preloadUser(user);
        List<ChatGroupBean> found = ImmersiveHelper.searchChatGroupList("老");
        assertEquals(1, found.size());
        assertEquals(WxBackupFixture.FRIEND, found.get(0).getGropid());
        assertEquals("lilei88", ImmersiveHelper.getContact(WxBackupFixture.FRIEND).getAlias());
        assertFalse(ImmersiveHelper.isHighlightSender(1, WxBackupFixture.FRIEND));
    }
}
