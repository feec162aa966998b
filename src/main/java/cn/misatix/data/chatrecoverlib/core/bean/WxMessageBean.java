package cn.misatix.data.chatrecoverlib.core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One message of a conversation. The sender fields tell who wrote it; in a group chat the
 * stored content starts with the sender's user name and a line break, which sendermsg leaves out.
 */
public class WxMessageBean implements MultiItemEntity, Serializable {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VOICE = 34;
    public static final int TYPE_SYSTEM = 10000;
    public static final int TYPE_QUOTE = 822083633;
    public static final int TYPE_TRANSFER = 419430449;
    public static final int TYPE_PAY_RECORD = 318767153;
    /** The list's row for a message type it has no row for. */
    public static final int TYPE_UNKNOWN = -1;

    private long msgId;
    private int type;
    private String talker;
    private String content;
    private long createTimel;
    private int isSend;
    private String senderid;
    private String sendername;
    private String sendermsg;
    private int senderType;
    private String headurl;
    private String imgPath;
    private String resourcePath;

    @Override
    public int getItemType() {
        switch (type) {
            case TYPE_TEXT:
            case TYPE_IMAGE:
            case TYPE_VOICE:
            case TYPE_SYSTEM:
            case TYPE_QUOTE:
            case TYPE_TRANSFER:
            case TYPE_PAY_RECORD:
                return type;
            default:
                return TYPE_UNKNOWN;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTalker() {
        return talker == null ? "" : talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The send time in milliseconds. */
    public long getCreateTimel() {
        return createTimel;
    }

    public void setCreateTimel(long createTimel) {
        this.createTimel = createTimel;
    }

    /** 0 received, 1 sent by the account. */
    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    /** The message text without the group-chat sender prefix. */
    public String getSendermsg() {
        return sendermsg == null ? "" : sendermsg;
    }

    public void setSendermsg(String sendermsg) {
        this.sendermsg = sendermsg;
    }

    /** The sender's contact flags, as ContactBean.getType(). */
    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /** The account folder that holds the message's pictures. */
    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
