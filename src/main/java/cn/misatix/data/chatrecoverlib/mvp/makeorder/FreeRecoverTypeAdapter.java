/*
 * Lists the recover types of a free order as selectable labels. Each row shows the type name, and
 * its isSelect flag picks between the _s and _n background drawables and text colors.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import androidx.annotation.NonNull;

import cn.misatix.data.chatrecoverlib.core.bean.FreeOrderConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

public class FreeRecoverTypeAdapter extends BaseQuickAdapter<FreeOrderConfigBean.FreeTypeBean.TypeListBean, BaseViewHolder> {
    public FreeRecoverTypeAdapter() {
        super(R.layout.item_free_recover_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FreeOrderConfigBean.FreeTypeBean.TypeListBean item) {
        helper.setText(R.id.tv_name, item.getType_name());
        // Only the item's own flag is read, so toggling a selection means updating the beans and
        // refreshing the rows.
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.shape_bg_recover_type_s);
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.recover_type_s));
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.shape_bg_recover_type_n);
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.recover_type_n));
        }
    }
}
