/*
 * Binds goods price options into rows of item_wx_order_good. convert sets the name and true price,
 * then bindOldPrice fills the secondary price line and bindSelectState styles the row from the
 * item's isSelec flag. Each branch sets both the shown and the hidden state, since a recycled row
 * keeps whatever the previous item left on it.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import cn.tortavan.phone.recovery.R;

public class WxOrderGoodAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    public WxOrderGoodAdapter() {
        super(R.layout.item_wx_order_good);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        bindOldPrice(item, helper);
        if(TextUtils.isEmpty(item.getGoods_marketing_label())){
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }
        bindSelectState(item, helper);

    }
    public final void bindOldPrice(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        TextView textView = helper.getView(R.id.tv_old_price);
        // Price detail wins over goods_price: with detail "A" and price "B" the row shows A
        // without a line; with detail empty and price "B" it shows B struck through; with both
        // empty the text is cleared.
        if (!TextUtils.isEmpty(item.getGoods_price_detail())){
            textView.setText(item.getGoods_price_detail());
            // setFlags replaces every paint flag, so keeping only anti-alias removes a strike-through
            // left by a recycled row.
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }else if (!TextUtils.isEmpty(item.getGoods_price())){
            textView.setText(item.getGoods_price());
            // setFlags replaces all paint flags with strike-through alone, so anti-alias has to be
            // added back on the next line.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);// 抗锯齿
        }else {
            textView.setText("");
        }
    }

    public final void bindSelectState(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        // Selected rows get the _s background, the check icon and an orange name; the rest revert
        // to the _n background, hide the icon and use the gray colour resource.
        if(item.isSelec()){
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_wx_comb_s);
            helper.getView(R.id.iv_selec).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_combo, Color.parseColor("#FF5E00"));
        }else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_wx_comb_n);
            helper.getView(R.id.iv_selec).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.text_gray_222222));
        }
    }


}
