package cn.misatix.data.chatrecoverlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.device.WxUserLoader;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom.ChatRoomListActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom.ChatRoomMemberListActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ChatGroupActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.WxFriendDetailActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist.MessageListActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.userlist.WxUserListActivity;
import cn.tortavan.phone.recovery.R;
import start.Phone;

/**
 * Reading an account: its users, chats (newest first, searchable), one chat's messages, its
 * contacts, group chats with their members, and a friend's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private WxUserBean user;

    @Before
    public void setUp() {
        ScreenTestSupport.runRxInPlace();
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "account");
        WxBackupFixture.writeAccount(root);
        user = WxUserLoader.loadUsers(root.getPath()).get(0);
    }

    @After
    public void tearDown() {
        ScreenTestSupport.resetRx();
    }

    private static Intent withExtras(Class<?> screen, android.os.Bundle extras) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    @Test
    public void theAccountsAreListedAndOneOpensItsChats() {
        ArrayList<WxUserBean> users = new ArrayList<>();
        users.add(user);
        WxUserListActivity activity = Robolectric.buildActivity(WxUserListActivity.class,
                withExtras(WxUserListActivity.class, WxUserListActivity.newArguments(users))).setup().get();
        ScreenTestSupport.layOut(activity.recyclerView);
        TextView name = activity.recyclerView.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("昵称：小明", name.getText().toString());

        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, activity.recyclerView.getChildAt(0), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noAccountsPointsAtTheBackupPassword() {
        WxUserListActivity activity = Robolectric.buildActivity(WxUserListActivity.class,
                withExtras(WxUserListActivity.class, WxUserListActivity.newArguments(new ArrayList<>()))).setup().get();
        assertEquals(View.VISIBLE, activity.emptyContainer.getVisibility());
        assertEquals("请确认备份密码是否输入正确，为\"Aa123456\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatsComeNewestFirstAndSearchFindsOneByName() {
        ChatGroupActivity activity = Robolectric.buildActivity(ChatGroupActivity.class,
                withExtras(ChatGroupActivity.class, ChatGroupActivity.buildArguments(user))).setup().get();
        List<String> names = new ArrayList<>();
        activity.chatGroupFragment.groupAdapter.getData().forEach(g -> names.add(g.getGroupName()));
        assertEquals(List.of("同学群", "老李", "韩梅梅"), names);
        assertEquals("晚上一起吃饭", activity.chatGroupFragment.groupAdapter.getData().get(1).getContent());

        activity.chatGroupFragment.filterGroups("老李");
        assertEquals(1, activity.chatGroupFragment.groupAdapter.getData().size());
        assertEquals(WxBackupFixture.FRIEND, activity.chatGroupFragment.groupAdapter.getData().get(0).getGropid());

        activity.chatGroupFragment.groupAdapter.getOnItemClickListener().onItemClick(activity.chatGroupFragment.groupAdapter, activity.chatGroupFragment.recyclerView, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WxBackupFixture.FRIEND, next.getStringExtra(MessageListActivity.KEY_FOR_ID));
    }

    @Test
    public void aChatShowsItsMessagesWithSenderAndTime() {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                withExtras(MessageListActivity.class, MessageListActivity.createArguments("老李", user, WxBackupFixture.FRIEND))).setup().get();
        List<WxMessageBean> messages = activity.adapter.getData();
        assertEquals(6, messages.size());
        List<Integer> types = new ArrayList<>();
        messages.forEach(m -> types.add(m.getItemType()));
        assertEquals(List.of(1, 1, 3, 34, 10000, 1), types);

        ScreenTestSupport.layOut(activity.recyclerView);
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("你好", ((TextView) first.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(TimeUtils.millis2String(WxBackupFixture.T0), ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        View sent = activity.recyclerView.getChildAt(1);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.ll_sender1).getVisibility());
        View voice = activity.recyclerView.getChildAt(3);
        assertEquals("语音消息", ((TextView) voice.findViewById(R.id.tv_msg)).getText().toString());
        View system = activity.recyclerView.getLayoutManager().findViewByPosition(4);
        assertEquals("你已添加了李雷，现在可以开始聊天了。", ((TextView) system.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, activity.rightIconView.getVisibility());
    }

    @Test
    public void aGroupChatShowsWhoWroteAndOpensItsMembers() {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                withExtras(MessageListActivity.class, MessageListActivity.createArguments("同学群", user, WxBackupFixture.ROOM))).setup().get();
        ScreenTestSupport.layOut(activity.recyclerView);
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("老李", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("大家好", ((TextView) first.findViewById(R.id.tv_msg)).getText().toString());

        activity.rightIconView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ChatRoomMemberListActivity members = Robolectric.buildActivity(ChatRoomMemberListActivity.class, next).setup().get();
        assertEquals(3, members.adapter.getData().size());
        assertEquals("同学群", members.titleText.getText().toString());
    }

    @Test
    public void contactsGroupChatsMembersAndAFriendsDetail() {
        ChatGroupActivity activity = Robolectric.buildActivity(ChatGroupActivity.class,
                withExtras(ChatGroupActivity.class, ChatGroupActivity.buildArguments(user))).setup().get();
        activity.findViewById(R.id.ll_tab_address_book).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        activity.contactFragment.contactAdapter.getData().forEach(c -> names.add(c.getShowname()));
        assertEquals(List.of("韩梅梅", "老李", "张三"), names);

        activity.contactFragment.contactAdapter.getHeaderLayout().findViewById(R.id.ll_chatroom).performClick();
        Intent rooms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomListActivity.class.getName(), rooms.getComponent().getClassName());
        ChatRoomListActivity roomList = Robolectric.buildActivity(ChatRoomListActivity.class, rooms).setup().get();
        assertEquals(1, roomList.adapter.getData().size());
        roomList.adapter.getOnItemClickListener().onItemClick(roomList.adapter, roomList.recyclerView, 0);
        ChatRoomMemberListActivity members = Robolectric.buildActivity(ChatRoomMemberListActivity.class,
                shadowOf(roomList).getNextStartedActivity()).setup().get();
        assertEquals(3, members.adapter.getData().size());

        ContactBean friend = activity.contactFragment.contactAdapter.getData().get(1);
        WxFriendDetailActivity detail = Robolectric.buildActivity(WxFriendDetailActivity.class,
                withExtras(WxFriendDetailActivity.class, WxFriendDetailActivity.buildArguments(friend))).setup().get();
        assertEquals("李雷", detail.nicknameView.getText().toString());
        assertEquals("备注：老李", detail.remarkView.getText().toString());
        assertEquals("13900000001", detail.phoneView.getText().toString());
        // Not a VIP: the WeChat id shows its first two characters only.
        assertEquals("li*****", detail.wxidView.getText().toString());
        ScreenTestSupport.makeVip();
        detail.refresh();
        assertEquals("lilei88", detail.wxidView.getText().toString());
        assertTrue(detail.oldWxidView.getText().toString().startsWith("wxid_li"));
    }

    /**
     * Batch mode in the group chats and in a group's members: the edit bar takes the top bar's
     * place and its 全选, tapped as a finger would, selects every row.
     */
    @Test
    public void batchModeSelectsEveryRoomAndEveryMember() {
        ChatRoomListActivity rooms = Robolectric.buildActivity(ChatRoomListActivity.class,
                withExtras(ChatRoomListActivity.class, ChatRoomListActivity.buildArguments(user))).setup().get();
        assertTrue(Phone.touch(rooms.findViewById(R.id.tv_navigation_bar_right)));
        assertTrue(Phone.touch(rooms.editRightView));
        assertEquals("全不选", rooms.editRightView.getText().toString());
        rooms.adapter.getData().forEach(room -> assertTrue(room.isSelected()));

        assertTrue(Phone.touch(rooms.findViewById(R.id.tv_edit_left)));
        assertTrue(Phone.touch(rooms.recyclerView.getChildAt(0)));
        ChatRoomMemberListActivity members = Robolectric.buildActivity(ChatRoomMemberListActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        assertTrue(Phone.touch(members.findViewById(R.id.tv_navigation_bar_right)));
        assertTrue(Phone.touch(members.findViewById(R.id.tv_edit_right)));
        assertEquals(3, members.adapter.getData().size());
        members.adapter.getData().forEach(member -> assertTrue(member.isSelected()));
    }
}
