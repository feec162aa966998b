/*
 * Binds each room to a row with its name, a circle-cropped avatar and a checkbox that is visible
 * only in check mode. Selection lives on the beans: ticking a box writes the flag, hides the
 * keyboard through the hosting BaseActivity and reports the row position to the listener.
 * getSelectedBeans reads those flags back from the current data, and setCheckMode redraws all rows
 * so checkbox visibility follows the mode.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import listener.OnItemCheckListener;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

public class ChatRoomListAdapter extends BaseQuickAdapter<ChatRoomBean, BaseViewHolder> {


    public boolean checkMode = false;
    public OnItemCheckListener checkListener;


    public ChatRoomListAdapter() {
        super(R.layout.item_contact);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatRoomBean item) {
        helper.setText(R.id.tv_name, item.getChatroom().getShowname());
        ImageView tvHeadurl = helper.getView(R.id.iv_header);
        Glide.with(tvHeadurl.getContext())
                .load(item.getChatroom().getHeadurl())
                .placeholder(R.mipmap.ic_wx_header)
                .circleCrop()
                .into(tvHeadurl);
        CheckBox checkBox = helper.getView(R.id.ck_select);
        checkBox.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        // The old listener is detached before restoring the state, because otherwise setChecked on
        // a recycled checkbox would report a change for the previous row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckChanged(item, helper, checkBox, buttonView, isChecked));
    }

    private void onItemCheckChanged(ChatRoomBean item, BaseViewHolder helper, CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        item.setSelected(isChecked);
        // Assumes the row's context is a BaseActivity, and the cast fails otherwise.
        BaseActivity activity = (BaseActivity) helper.itemView.getContext();
        activity.hideSoftInput(checkBox);
        if (null != checkListener) {
            checkListener.onCheckChanged(helper.getAdapterPosition());
        }
    }

    public List<ChatRoomBean> getSelectedBeans() {
        List<ChatRoomBean> data = new ArrayList<>();
        for (ChatRoomBean bean : getData()) {
            // Skips null entries and scans only the current data, so rooms hidden by a filter are
            // not returned.
            if (null != bean && bean.isSelected()) {
                data.add(bean);
            }
        }
        return data;
    }

    /**
     * 选中状态
     *
     * @param checkMode 是否处于选中阶段
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }


}
