/*
 * Binds chat-group beans to list rows: group name, formatted time, last message, a circular avatar
 * and a selection checkbox that is shown only in select mode. Selection state lives on each bean.
 * A checkbox change writes the state back, hides the soft keyboard and reports the row's adapter
 * position to the listener. getSelectedItems collects the flagged beans, and setSelectMode rebinds
 * every row so the checkboxes appear or disappear together.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

import app.device.ImmersiveHelper;
import app.device.SelectListener;

import androidx.annotation.NonNull;

public class ChatGroupAdapter extends BaseQuickAdapter<ChatGroupBean, BaseViewHolder> {
    public boolean selectMode = false;
    public SelectListener listener;

    public ChatGroupAdapter() {
        super(R.layout.item_group);
    }

    public void setSelectMode(boolean b) {
        // notifyDataSetChanged rebinds every visible row, which is what toggles each checkbox's
        // visibility in convert.
        selectMode = b;
        notifyDataSetChanged();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatGroupBean item) {
        holder.setText(R.id.tv_name, item.getGroupName());
        // The name turns red (#EE0B0B) when isHighlightSender is true for the talker type and
        // group id, otherwise it is dark gray (#222222).
        holder.setTextColor(R.id.tv_name, Color.parseColor(ImmersiveHelper.isHighlightSender(item.getTalkerType(), item.getGropid()) ? "#EE0B0B" : "#222222"));
        holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getTime()));
        holder.setText(R.id.tv_msg, item.getContent());
        // Negated test with swapped colors, so the message always takes the same color as the
        // name.
        holder.setTextColor(R.id.tv_msg, Color.parseColor(!ImmersiveHelper.isHighlightSender(item.getTalkerType(), item.getGropid()) ? "#222222" : "#EE0B0B"));

        ImageView imageView = holder.getView(R.id.iv_header);
        Glide.with(imageView.getContext())
                .load(item.getHeadurl())
                .placeholder(R.drawable.ic_wx_header)
                .circleCrop()
                .into(imageView);

        CheckBox checkBox = holder.getView(R.id.ck_select);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Clear the listener before restoring the state so a recycled view does not report a change
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());

        // The listener is bound again on every bind so it captures the bean now shown in this
        // possibly recycled row.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckChanged(item, holder, checkBox, compoundButton, isChecked));
        imageView.setOnClickListener(v -> onImageClick(v));
    }

    private void onCheckChanged(ChatGroupBean item, BaseViewHolder holder, CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        item.setSelected(isChecked);
        // The cast assumes the list sits in a BaseActivity context.
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        activity.hideSoftInput(checkBox);
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out.
            listener.onSelectChanged(holder.getAdapterPosition());
        }
    }

    public static void onImageClick(View v) {
    }

    public List<ChatGroupBean> getSelectedItems() {
        List<ChatGroupBean> list = new ArrayList<>();
        for (ChatGroupBean bean : getData()) {
            // Null entries in the data are skipped rather than failing.
            if (bean != null && bean.isSelected()) {
                list.add(bean);
            }
        }
        return list;
    }
}
