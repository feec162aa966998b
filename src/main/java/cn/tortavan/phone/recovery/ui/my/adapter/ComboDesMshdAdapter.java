/*
 * Binds each describe entry of a goods list to an item_vip_privilege row, with its title as text
 * and its icon URL loaded into the row's image.
 */
package cn.tortavan.phone.recovery.ui.my.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComboDesMshdAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {
    public ComboDesMshdAdapter(@Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(R.layout.item_vip_privilege, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {

        helper.setText(R.id.tv_name, item.getTitle());
        // Glide is tied to the adapter's context, and loading into the same ImageView replaces any
        // earlier request left there by a recycled row.
        Glide.with(getContext())
                .load(item.getIcon_url())
                .into((ImageView) helper.getView(R.id.iv_icon));

    }
}
