/*
 * Binds goods price entries to item_vip_combo rows for a package picker. Each row shows the name
 * and true price, an old-price line, a hot icon, a marketing label, and a selected or unselected
 * style. The style comes only from the item's own isSelec flag, so the caller changes selection by
 * updating the items and rebinding.
 */
package cn.tortavan.phone.recovery.ui.my.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComboVIPAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {
    public ComboVIPAdapter(@Nullable List<GoodListBean.GoodsPriceArrayBean> data) {
        super(R.layout.item_vip_combo, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {

        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        // The old-price line has three cases. A non-empty price detail is shown plain in red.
        // Otherwise a non-empty list price is shown struck through in gray. Otherwise the text is
        // cleared, so a recycled row does not keep the previous item's price.
        TextView view = helper.getView(R.id.tv_old_price);
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            view.setText(item.getGoods_price_detail());
            // setFlags replaces every paint flag, so keeping only anti-alias removes a strike-through
            // left by a recycled row.
            view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            view.setTextColor(getContext().getResources().getColor(R.color.red_ff0000));
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            view.setText(item.getGoods_price());
            // Setting only STRIKE_THRU_TEXT_FLAG drops anti-aliasing, so the next line turns it
            // back on.
            view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            view.getPaint().setAntiAlias(true);//抗锯齿
            view.setTextColor(getContext().getResources().getColor(R.color.text_gray_222222));
        } else {
            view.setText("");
        }
        // Only an is_hot value of exactly 2 shows the hot icon, and any other value such as 0 or 1
        // hides it. Both branches set visibility so that recycled rows are reset.
        if (item.getIs_hot() == 2) {
            helper.setVisible(R.id.iv_hot, true);
        } else {
            helper.setVisible(R.id.iv_hot, false);
        }
        // A null or empty marketing label collapses the whole hot container with GONE, which also
        // removes its space. Otherwise the container is shown and the label is filled in.
        if (TextUtils.isEmpty(item.getGoods_marketing_label())) {
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }
        // Selection switches the background drawable and the check icon. Both branches set the
        // same white text colors and repeat the old-price color rule from above: red for a price
        // detail, gray otherwise.
        if (item.isSelec()) {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_comb_s);
            helper.getView(R.id.iv_selec).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_rmb_str, getContext().getResources().getColor(R.color.white));
            if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
                view.setTextColor(getContext().getResources().getColor(R.color.red_ff0000));
            } else {
                helper.setTextColor(R.id.tv_old_price, getContext().getResources().getColor(R.color.text_gray_222222));
            }

        } else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_comb_n);
            helper.getView(R.id.iv_selec).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_rmb_str, getContext().getResources().getColor(R.color.white));
            if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
                view.setTextColor(getContext().getResources().getColor(R.color.red_ff0000));
            } else {
                helper.setTextColor(R.id.tv_old_price, getContext().getResources().getColor(R.color.text_gray_222222));
            }

        }

    }
}
