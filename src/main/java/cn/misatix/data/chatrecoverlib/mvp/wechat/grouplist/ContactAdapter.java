/*
 * Binds contact beans to list rows: display name, an optional remark line, a circular avatar, an
 * initial-letter section header and a checkbox shown in select mode. A row shows a letter header
 * when its first letter differs from the previous row's, so headers only group correctly if the
 * data is ordered by that letter. Highlighted contacts are drawn in red and never get a header.
 * Selection is stored on each bean, reported to the listener by adapter position and gathered by
 * getSelectedItems.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

import app.device.ImmersiveHelper;
import app.device.PermissionDialog;
import app.device.SelectListener;

import androidx.annotation.NonNull;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    public boolean selectMode = false;
    public SelectListener listener;

    public ContactAdapter() {
        super(R.layout.item_contact);
    }

    public void setSelectMode(boolean b) {
        selectMode = b;
        notifyDataSetChanged();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContactBean item) {
        holder.setText(R.id.tv_name, item.getShowname());
        // Red (#EE0B0B) for contacts that isHighlightSender flags by type and username, otherwise
        // #262626.
        holder.setTextColor(R.id.tv_name, Color.parseColor(ImmersiveHelper.isHighlightSender(item.getType(), item.getUsername()) ? "#EE0B0B" : "#262626"));

        // The remark line is hidden when there is no remark; the text is still set, with the "备注："
        // ("Remark:") prefix and an empty value.
        holder.setGone(R.id.tv_name1, TextUtils.isEmpty(item.getConRemark()));
        holder.setText(R.id.tv_name1, "备注：" + (TextUtils.isEmpty(item.getConRemark()) ? "" : item.getConRemark()));

        ImageView imageView = holder.getView(R.id.iv_header);
        Glide.with(imageView)
                .load(item.getHeadurl())
                .placeholder(R.drawable.ic_wx_header)
                .circleCrop()
                .into(imageView);

        TextView tvFirstLetter = holder.getView(R.id.tv_first_letter);
        // Any number of header views collapses to 1, so the first contact sits at adapter position
        // 1 when a header exists and at 0 when none does.
        int headLayoutCount = getHeaderLayoutCount();
        if (headLayoutCount > 0) {
            headLayoutCount = 1;
        } else {
            headLayoutCount = 0;
        }
        // Show the letter header only on the first item of each initial-letter group
        try {
            // The first contact row always shows its letter because it has no row above it to
            // compare with.
            if (holder.getAdapterPosition() == headLayoutCount) {
                tvFirstLetter.setVisibility(View.VISIBLE);
                tvFirstLetter.setText(PermissionDialog.getFirstLetter(item.getShowname()));
            } else {
                if (!TextUtils.equals(PermissionDialog.getFirstLetter(item.getShowname()),
                        PermissionDialog.getFirstLetter(getItem(holder.getLayoutPosition() - 1 - headLayoutCount).getShowname()))) {
                    tvFirstLetter.setVisibility(View.VISIBLE);
                    tvFirstLetter.setText(PermissionDialog.getFirstLetter(item.getShowname()));
                } else {
                    tvFirstLetter.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception during the letter lookup or comparison hides the header instead of
            // failing the bind.
            tvFirstLetter.setVisibility(View.GONE);
        }
        // Applied after the letter logic, so it overrides a header set above.
        if (ImmersiveHelper.isHighlightSender(item.getType(), item.getUsername())) {
            tvFirstLetter.setVisibility(View.GONE);
        }
        CheckBox checkBox = holder.getView(R.id.ck_select);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Clear the listener before restoring the state so a recycled view does not report a change
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());

        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckChanged(item, holder, checkBox, compoundButton, isChecked));
    }

    private void onCheckChanged(ContactBean item, BaseViewHolder holder, CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        item.setSelected(isChecked);
        // The cast assumes the adapter is shown inside a BaseActivity.
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        activity.hideSoftInput(checkBox);
        if (listener != null) {
            listener.onSelectChanged(holder.getAdapterPosition());
        }
    }


    public List<ContactBean> getSelectedItems() {
        List<ContactBean> list = new ArrayList<>();
        for (ContactBean bean : getData()) {
            // Null entries are skipped.
            if (bean != null && bean.isSelected()) {
                list.add(bean);
            }
        }
        return list;
    }
}
