/*
 * Binds recovered chat messages to list rows. Each message's item type picks the row layout, and
 * getIsSend picks which side to fill: the received side uses unsuffixed view ids and the sent side
 * uses ids ending in 1. Text, system, quoted-reply and transfer rows read the previous item in the
 * adapter to decide whether to show a time header. Quoted-reply, transfer and payment-record rows
 * pull fields from the message content with LiveDataObserver.getTagValue, and picture rows build a
 * file path under the message's resource directory. Tapping a received-side avatar goes through
 * openSenderDetail, and headUrl records an avatar URL for getHeadUrl.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.WxFriendDetailActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

import app.device.ImmersiveHelper;
import utils.LiveDataObserver;
import app.device.SensitiveTextMasker;

import cn.tortavan.phone.recovery.R;

import androidx.annotation.NonNull;

/**
 * RecyclerView calls convert for each row as it comes into view, so any state this adapter keeps
 * between binds follows bind order, not list order.
 */
public class WxMessageAdapter extends BaseMultiItemQuickAdapter<WxMessageBean, BaseViewHolder> {

    /**
     * 12 小时
     */
    public long timeGapMillis = 1000 * 3600 * 12;
    /**
     * Holds the avatar URL of the most recently bound received text message. Only the
     * received-side branch of the text case sets it, so it stays empty until such a row is bound.
     */
    public String headUrl = "";

    /**
     * Registers one layout per item type; convert then relies on each type's views being present.
     * Types -1, 1 and 34 share the text layout, so each of those branches fills the same sender,
     * name and message views. Only the text branch sets the time header in that layout.
     */
    public WxMessageAdapter() {
        addItemType(1, R.layout.item_wxmsg_text);
        addItemType(34, R.layout.item_wxmsg_text);
        addItemType(3, R.layout.item_wxmsg_pic);
        addItemType(822083633, R.layout.item_wxmsg_replymsg);
        addItemType(10000, R.layout.item_wxmsg_sys_msg);
        addItemType(419430449, R.layout.item_wxmsg_transfer);
        addItemType(-1, R.layout.item_wxmsg_text);
        addItemType(318767153, R.layout.item_wxmsg_pay_records);


    }

    /**
     * Fills one row in four stages: it attaches the avatar click, works out the time header, pulls
     * out the message fields, and sets the side whose getIsSend value matches while hiding the
     * other. Item types with no case only get the avatar listener. Any view not set in this call
     * keeps whatever the recycled row already showed.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, WxMessageBean wxMessageBean) {
        // Any exception thrown while binding, such as a null talker in the chatroom check, is
        // printed and swallowed. The row then keeps whatever it had been given up to that point,
        // and the list does not crash.
        try {
            ImageView iv_header = helper.getView(R.id.iv_header);
            // The listener goes only on the received-side avatar, and only when the row's layout
            // has one. Sent-side avatars are never clickable.
            if (iv_header != null) {
                iv_header.setOnClickListener(v -> openSenderDetail(wxMessageBean, iv_header, v));
            }
            switch (wxMessageBean.getItemType()) {
                // unknown message
                case -1:
                    // An isSend of 0 fills the received side (ll_sender); any other value fills
                    // the sent side (ll_sender1). Both visibilities are set on every bind because
                    // rows are recycled between the two sides.
                    if (wxMessageBean.getIsSend() == 0) {
                        helper.setVisible(R.id.ll_sender, true);
                        helper.setVisible(R.id.ll_sender1, false);
                        helper.setText(R.id.tv_name, wxMessageBean.getSendername());
                        // Both sides show a fixed label instead of the content, and neither
                        // touches the time header.
                        helper.setText(R.id.tv_msg, "未知消息");
                        ImageView icon = helper.getView(R.id.iv_header);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    } else {
                        helper.setVisible(R.id.ll_sender1, true);
                        helper.setVisible(R.id.ll_sender, false);
                        helper.setText(R.id.tv_name1, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_msg1, "未知消息");
                        ImageView icon = helper.getView(R.id.iv_header1);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    }
                    break;

                // text message
                case 1:
                    // The header shows at position 0 and otherwise depends on the gap to the item
                    // just above. For example, with the previous item at 08:00 and this one at
                    // 21:00, the gap is 13 hours, which is over the 12-hour default, so the header
                    // shows.
                    TextView tv_time1 = helper.getView(R.id.tv_time);
                    if (helper.getAdapterPosition() == 0) {
                        tv_time1.setVisibility(View.VISIBLE);
                        tv_time1.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                    } else {
                        WxMessageBean mMessageBean1 = getItem(helper.getAdapterPosition() - 1);
                        long dif = wxMessageBean.getCreateTimel() - mMessageBean1.getCreateTimel();
                        // The comparison is strict: a gap of exactly timeGapMillis hides the
                        // header. A negative gap, when the list is out of time order, hides it
                        // too.
                        if (dif > timeGapMillis) {
                            tv_time1.setVisibility(View.VISIBLE);
                            tv_time1.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                        } else {
                            tv_time1.setVisibility(View.GONE);
                        }
                    }

                    if (wxMessageBean.getIsSend() == 0) {
                        helper.setVisible(R.id.ll_sender, true);
                        helper.setVisible(R.id.ll_sender1, false);
                        helper.setText(R.id.tv_name, wxMessageBean.getSendername());
                        // Message text passes through SensitiveTextMasker before display. The
                        // default color applies unless isHighlightSender returns true for the
                        // sender's type and id, in which case the second color is used.
                        helper.setText(R.id.tv_msg, SensitiveTextMasker.maskString(wxMessageBean.getSendermsg()));
                        int color = Color.parseColor("#262626");
                        if (ImmersiveHelper.isHighlightSender(wxMessageBean.getSenderType(), wxMessageBean.getSenderid())) {
                            color = Color.parseColor("#EE0B0B");
                        }
                        helper.setTextColor(R.id.tv_msg, color);
                        ImageView icon = helper.getView(R.id.iv_header);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);
                        // This is the only line that writes headUrl.
                        headUrl = wxMessageBean.getHeadurl();
                    } else {
                        helper.setVisible(R.id.ll_sender1, true);
                        helper.setVisible(R.id.ll_sender, false);
                        helper.setText(R.id.tv_name1, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_msg1, SensitiveTextMasker.maskString(wxMessageBean.getSendermsg()));
                        int color = Color.parseColor("#262626");
                        if (ImmersiveHelper.isHighlightSender(wxMessageBean.getSenderType(), wxMessageBean.getSenderid())) {
                            color = Color.parseColor("#EE0B0B");
                        }
                        helper.setTextColor(R.id.tv_msg1, color);
                        ImageView icon = helper.getView(R.id.iv_header1);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    }
                    // Sender names show only when the talker id contains "@chatroom". Both sides'
                    // name views are toggled together, whichever side is showing.
                    if (!wxMessageBean.getTalker().contains("@chatroom")) {
                        helper.setGone(R.id.tv_name, true);
                        helper.setGone(R.id.tv_name1, true);
                    } else {
                        helper.setVisible(R.id.tv_name, true);
                        helper.setVisible(R.id.tv_name1, true);
                    }


                    break;

                // system message
                case 10000:
                    TextView tv_time2 = helper.getView(R.id.tv_time);
                    if (helper.getAdapterPosition() == 0) {
                        tv_time2.setVisibility(View.VISIBLE);
                        tv_time2.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                    } else {
                        // The neighbour can be any item type. Only its create time is read.
                        WxMessageBean mMessageBean1 = getItem(helper.getAdapterPosition() - 1);
                        long dif = wxMessageBean.getCreateTimel() - mMessageBean1.getCreateTimel();
                        if (dif > timeGapMillis) {
                            tv_time2.setVisibility(View.VISIBLE);
                            tv_time2.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                        } else {
                            tv_time2.setVisibility(View.GONE);
                        }
                    }

                    // System rows show the raw content, with no masking and no sender side.
                    helper.setText(R.id.tv_content, wxMessageBean.getContent());

                    break;

                // picture message
                case 3:
                    // A null path is treated as empty.
                    String imgPath = wxMessageBean.getImgPath();

                    // After the prefix is removed, the remaining name drives both the directory
                    // and the candidate file names.
                    imgPath = imgPath == null ? "" : imgPath.replace("THUMBNAIL_DIRPATH://", "");
                    // A stored name with fewer than 7 characters after the prefix is removed loads
                    // nothing, so the placeholder shows. With name "th_abcd1234", the directory is
                    // resourcePath/image2/ab/cd/th_abcd1234.
                    if (imgPath.length() < 7) {
                        imgPath = null;
                    } else {
                        imgPath = wxMessageBean.getResourcePath() + "/image2/" + imgPath.substring(3, 5) + "/" + imgPath.substring(5, 7) + "/" + imgPath;
                        // The replace runs over the whole built path, so it removes "th_" wherever
                        // it appears, including inside resourcePath. For th_abcd1234 the candidate
                        // is .../ab/cd/abcd1234.jpg.
                        File file3 = new File(imgPath.replace("th_", "") + ".jpg");
                        File file2 = new File(imgPath + "hd");
                        // Later checks override earlier ones, so the precedence is: the .jpg file
                        // if it exists, then the "hd" file, then the bare thumbnail path.
                        if (file2.exists()) {
                            imgPath = file2.getAbsolutePath();
                        }
                        if (file3.exists()) {
                            imgPath = file3.getAbsolutePath();
                        }
                    }
                    if (wxMessageBean.getIsSend() == 0) {
                        helper.setVisible(R.id.ll_sender, true);
                        helper.setVisible(R.id.ll_sender1, false);
                        helper.setText(R.id.tv_name, wxMessageBean.getSendername());
                        ImageView icon = helper.getView(R.id.iv_header);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);
                        ImageView iv_pic = helper.getView(R.id.iv_pic);
                        Glide.with(iv_pic).load(imgPath).placeholder(R.mipmap.ic_wx_def_pic).into(iv_pic);
                    } else {
                        helper.setVisible(R.id.ll_sender1, true);
                        helper.setVisible(R.id.ll_sender, false);
                        helper.setText(R.id.tv_name1, wxMessageBean.getSendername());
                        ImageView icon = helper.getView(R.id.iv_header1);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);
                        ImageView iv_pic = helper.getView(R.id.iv_pic1);
                        Glide.with(iv_pic).load(imgPath).placeholder(R.mipmap.ic_wx_def_pic).into(iv_pic);
                    }


                    break;

                // voice message
                case 34:
                    if (wxMessageBean.getIsSend() == 0) {
                        helper.setVisible(R.id.ll_sender, true);
                        helper.setVisible(R.id.ll_sender1, false);
                        helper.setText(R.id.tv_name, wxMessageBean.getSendername());
                        // Voice rows show a fixed label and no time header. They still apply the
                        // highlight color rule to that label.
                        helper.setText(R.id.tv_msg, "语音消息");
                        int color = Color.parseColor("#262626");
                        if (ImmersiveHelper.isHighlightSender(wxMessageBean.getSenderType(), wxMessageBean.getSenderid())) {
                            color = Color.parseColor("#EE0B0B");
                        }
                        helper.setTextColor(R.id.tv_msg, color);
                        ImageView icon = helper.getView(R.id.iv_header);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    } else {
                        helper.setVisible(R.id.ll_sender1, true);
                        helper.setVisible(R.id.ll_sender, false);
                        helper.setText(R.id.tv_name1, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_msg1, "语音消息");
                        int color = Color.parseColor("#262626");
                        if (ImmersiveHelper.isHighlightSender(wxMessageBean.getSenderType(), wxMessageBean.getSenderid())) {
                            color = Color.parseColor("#EE0B0B");
                        }
                        helper.setTextColor(R.id.tv_msg1, color);
                        ImageView icon = helper.getView(R.id.iv_header1);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    }

                    break;

                // quoted reply message
                case 822083633:

                    TextView tv_time = helper.getView(R.id.tv_time);
                    if (helper.getAdapterPosition() == 0) {
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                    } else {
                        WxMessageBean mMessageBean1 = getItem(helper.getAdapterPosition() - 1);
                        long dif = wxMessageBean.getCreateTimel() - mMessageBean1.getCreateTimel();
                        if (dif > timeGapMillis) {
                            tv_time.setVisibility(View.VISIBLE);
                            tv_time.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                        } else {
                            tv_time.setVisibility(View.GONE);
                        }
                    }

                    // Three tag values come from the content: the reply text (title), the quoted
                    // person's name (displayname) and the quoted text (content).
                    String quote_content = LiveDataObserver.getTagValue("title", wxMessageBean.getContent());
                    String quote_name = LiveDataObserver.getTagValue("displayname", wxMessageBean.getContent());
                    String quote_msg = LiveDataObserver.getTagValue("content", wxMessageBean.getContent());

                    // A quoted text holding an escaped img tag is replaced by a fixed label, so no
                    // markup reaches the row.
                    if (quote_msg.contains("&lt;img")) {
                        quote_msg = "图片消息";
                    }

                    if (wxMessageBean.getIsSend() == 0) {
                        helper.setVisible(R.id.ll_sender, true);
                        helper.setVisible(R.id.ll_sender1, false);
                        helper.setText(R.id.tv_name, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_msg, SensitiveTextMasker.maskString(quote_content));
                        int color = Color.parseColor("#262626");

                        if (ImmersiveHelper.isHighlightSender(wxMessageBean.getSenderType(), wxMessageBean.getSenderid())) {
                            color = Color.parseColor("#EE0B0B");
                        }
                        helper.setTextColor(R.id.tv_msg, color);
                        // The reply line is "@" plus the name plus a space plus the masked quoted
                        // text. For example, name Ann with text ok gives "@Ann ok". The name
                        // itself is not masked.
                        helper.setText(R.id.tv_reply, "@" + quote_name + " " + SensitiveTextMasker.maskString(quote_msg));
                        ImageView icon = helper.getView(R.id.iv_header);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);


                    } else {
                        helper.setVisible(R.id.ll_sender1, true);
                        helper.setVisible(R.id.ll_sender, false);
                        helper.setText(R.id.tv_name1, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_msg1, SensitiveTextMasker.maskString(quote_content));
                        int color = Color.parseColor("#262626");
                        if (ImmersiveHelper.isHighlightSender(wxMessageBean.getSenderType(), wxMessageBean.getSenderid())) {
                            color = Color.parseColor("#EE0B0B");
                        }
                        helper.setTextColor(R.id.tv_msg1, color);
                        helper.setText(R.id.tv_reply1, "@" + quote_name + " " + SensitiveTextMasker.maskString(quote_msg));
                        ImageView icon = helper.getView(R.id.iv_header1);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    }
                    if (!wxMessageBean.getTalker().contains("@chatroom")) {
                        helper.setGone(R.id.tv_name, true);
                        helper.setGone(R.id.tv_name1, true);
                    } else {
                        helper.setVisible(R.id.tv_name, true);
                        helper.setVisible(R.id.tv_name1, true);
                    }


                    break;
                // transfer message
                case 419430449:

                    TextView tv_time3 = helper.getView(R.id.tv_time);
                    if (helper.getAdapterPosition() == 0) {
                        tv_time3.setVisibility(View.VISIBLE);
                        tv_time3.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                    } else {
                        WxMessageBean mMessageBean1 = getItem(helper.getAdapterPosition() - 1);
                        long dif = wxMessageBean.getCreateTimel() - mMessageBean1.getCreateTimel();
                        if (dif > timeGapMillis) {
                            tv_time3.setVisibility(View.VISIBLE);
                            tv_time3.setText(TimeUtils.millis2String(wxMessageBean.getCreateTimel()));
                        } else {
                            tv_time3.setVisibility(View.GONE);
                        }
                    }

                    // The feedesc value is shown unchanged as the amount on both sides.
                    String transfer_money = LiveDataObserver.getTagValue("feedesc", wxMessageBean.getContent());
                    // A value that is not a decimal integer is printed and treated as 0, so the
                    // row still binds.
                    int paysubtype = 0;
                    try {
                        paysubtype = Integer.valueOf(LiveDataObserver.getTagValue("paysubtype", wxMessageBean.getContent()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (wxMessageBean.getIsSend() == 0) {
                        helper.setVisible(R.id.ll_sender, true);
                        helper.setVisible(R.id.ll_sender1, false);
                        helper.setText(R.id.tv_name, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_price, transfer_money);

                        // A paysubtype of 1 selects the first icon, the deep background and one
                        // label. Every other value, including the fallback 0, selects the third
                        // icon, the light background and another label.
                        if (paysubtype == 1) {
                            helper.setImageResource(R.id.iv_transfer, R.mipmap.ic_transfer_1);
                            helper.setText(R.id.tv_content, "轻触接收");
                            helper.setBackgroundResource(R.id.ll_transfer, R.drawable.shape_bg_transfer_deep);

                        } else {
                            helper.setImageResource(R.id.iv_transfer, R.mipmap.ic_transfer_3);
                            helper.setText(R.id.tv_content, "已收款");
                            helper.setBackgroundResource(R.id.ll_transfer, R.drawable.shape_bg_transfer_light);
                        }

                        ImageView icon = helper.getView(R.id.iv_header);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);


                    } else {
                        helper.setVisible(R.id.ll_sender1, true);
                        helper.setVisible(R.id.ll_sender, false);
                        helper.setText(R.id.tv_name1, wxMessageBean.getSendername());
                        helper.setText(R.id.tv_price1, transfer_money);

                        if (paysubtype == 1) {
                            helper.setImageResource(R.id.iv_transfer1, R.mipmap.ic_transfer_1);
                            // The sent side uses its own labels for the same two paysubtype
                            // outcomes and writes only to the views ending in 1.
                            helper.setText(R.id.tv_content1, "你发起了一笔转账");
                            helper.setBackgroundResource(R.id.ll_transfer1, R.drawable.shape_bg_transfer_deep);

                        } else {
                            helper.setImageResource(R.id.iv_transfer1, R.mipmap.ic_transfer_3);
                            helper.setText(R.id.tv_content1, "已被接收");
                            helper.setBackgroundResource(R.id.ll_transfer1, R.drawable.shape_bg_transfer_light);
                        }


                        ImageView icon = helper.getView(R.id.iv_header1);
                        Glide.with(icon).load(wxMessageBean.getHeadurl()).placeholder(R.mipmap.ic_wx_header).circleCrop().into(icon);

                    }


                    break;
                // payment record message
                case 318767153:
                    String name = LiveDataObserver.getTagValue("name", wxMessageBean.getContent());
                    ImageView iv_logo = helper.getView(R.id.iv_logo);
                    String icon_url = LiveDataObserver.getTagValue("icon_url", wxMessageBean.getContent());
                    // The logo loads with the adapter's context and has no placeholder, so a
                    // missing icon_url leaves the view empty or showing its last image. This row
                    // has no sender side and no time header.
                    Glide.with(getContext()).load(icon_url).circleCrop().into(iv_logo);
                    helper.setText(R.id.tv_name, LiveDataObserver.getTagValue("display_name", wxMessageBean.getContent()));
                    String content = wxMessageBean.getContent();
                    String des = LiveDataObserver.getTagValue("des", wxMessageBean.getContent());

                    // Trimming first means a trailing newline does not add an empty extra line,
                    // which would change the line count the branches below test.
                    des = des.trim();
                    String[] split = des.split("\n");
                    for (String aSplit : split) {
                    }
                    try {
                        // Each line is split by fixed character positions. For the line
                        // "ABCD:9.90", the first four characters "ABCD" go to the label, the fifth
                        // character is skipped, and "9.90" goes to the price. On the second line,
                        // the amount text starts right at index 4. With two lines, the third-line
                        // views are hidden.
                        if (split.length == 2) {
                            helper.setText(R.id.tv_des, split[0].substring(0, 4));
                            helper.setText(R.id.tv_price, split[0].substring(5));
                            helper.setText(R.id.tv_sub_name, split[1].substring(0, 4));
                            helper.setText(R.id.tv_pay_way, split[1].substring(4));
                            helper.setVisible(R.id.tv_sub_name1, false);
                            helper.setVisible(R.id.tv_company, false);
                        }
                        // The three-line case fills the same first two lines and then shows the
                        // third, split at index 4. Any other line count leaves every des field as
                        // the recycled row had it.
                        if (split.length == 3) {
                            helper.setText(R.id.tv_des, split[0].substring(0, 4));
                            helper.setText(R.id.tv_price, split[0].substring(5));
                            helper.setText(R.id.tv_sub_name, split[1].substring(0, 4));
                            helper.setText(R.id.tv_pay_way, split[1].substring(4));

                            helper.setVisible(R.id.tv_sub_name1, true);
                            helper.setVisible(R.id.tv_company, true);
                            helper.setText(R.id.tv_sub_name1, split[2].substring(0, 4));
                            helper.setText(R.id.tv_company, split[2].substring(4));

                        }
                    } catch (Exception e) {
                        // A line too short for its substring, such as a first line of four
                        // characters, throws here. The fields set before that line stay, and the
                        // later ones keep their recycled values.
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Looks up the contact by the message's sender id and starts the detail screen with arguments
     * built from it. The header's context must be a BaseActivity, or the cast throws
     * ClassCastException; the click view v is not read.
     */
    public static void openSenderDetail(WxMessageBean wxMessageBean, ImageView iv_header, View v) {
        ContactBean contactBean = ImmersiveHelper.getContact(wxMessageBean.getSenderid());
        ((BaseActivity) iv_header.getContext()).startActivity(WxFriendDetailActivity.class, WxFriendDetailActivity.buildArguments(contactBean));
    }

    /**
     * Returns an empty string until a received text row has been bound, and after that the avatar
     * URL from the last such bind.
     */
    public String getHeadUrl() {
        return headUrl;
    }
}
