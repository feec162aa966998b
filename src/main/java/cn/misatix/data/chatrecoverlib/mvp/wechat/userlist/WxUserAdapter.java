package cn.misatix.data.chatrecoverlib.mvp.wechat.userlist;

import android.widget.ImageView;

import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import com.bumptech.glide.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.ResIds;

import mt.d_2;

import util.StreamUtil;

/**
 * Adapter for the account list: one item_wx_user row per WxUserBean.
 */
public class WxUserAdapter extends BaseQuickAdapter<WxUserBean, BaseViewHolder> {
    public WxUserAdapter() {
        super(ResIds.layout.item_wx_user);
    }

    @Override
    public void convert(@d_2 BaseViewHolder holder, WxUserBean bean) {
        // When a field is empty, the label stays and nothing follows it, so every row keeps the
        // same three lines.
        holder.setText(ResIds.id.tv_name,"昵称："+(!StreamUtil.isEmpty(bean.getName())?bean.getName():""));
        holder.setText(ResIds.id.tv_phone,"手机号："+(!StreamUtil.isEmpty(bean.getPhone())?bean.getPhone():""));
        holder.setText(ResIds.id.tv_id,"微信号："+(!StreamUtil.isEmpty(bean.getWxid())?bean.getWxid():""));
        ImageView ivSelfHeader = holder.getView(ResIds.id.iv_header);
        c_2.E(ivSelfHeader).s(bean.head_url).j().j1(ivSelfHeader);
    }
}
