/*
 * Binds each WxUserBean to an item_wx_user row: nickname, phone number and Wx id, each with a
 * fixed Chinese label. The avatar comes from head_url, is loaded by Glide and is cropped to a
 * circle.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.userlist;

import android.widget.ImageView;

import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

import org.jetbrains.annotations.NotNull;

import tools.StreamUtil;

public class WxUserAdapter extends BaseQuickAdapter<WxUserBean, BaseViewHolder> {
    public WxUserAdapter() {
        super(R.layout.item_wx_user);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, WxUserBean bean) {
        // When StreamUtil.isEmpty reports a field as empty, the row shows the label alone.
        holder.setText(R.id.tv_name,"昵称："+(!StreamUtil.isEmpty(bean.getName())?bean.getName():""));
        holder.setText(R.id.tv_phone,"手机号："+(!StreamUtil.isEmpty(bean.getPhone())?bean.getPhone():""));
        holder.setText(R.id.tv_id,"微信号："+(!StreamUtil.isEmpty(bean.getWxid())?bean.getWxid():""));
        ImageView ivSelfHeader = holder.getView(R.id.iv_header);
        Glide.with(ivSelfHeader).load(bean.head_url).circleCrop().into(ivSelfHeader);
    }
}
