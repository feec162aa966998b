/*
 * Binds goods price options into item_wx_order_good rows, the same layout the first goods adapter
 * uses. Besides the name, true price, hot label and selection styling, bindOldPrice always shows
 * tv_goods_detail with the price detail and decides the strike-through on goods_price from that
 * price's text.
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

public class WxOrderGoodV3Adapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    public WxOrderGoodV3Adapter() {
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
        TextView tv_goods_detail = helper.getView(R.id.tv_goods_detail);
        tv_goods_detail.setVisibility(View.VISIBLE);
        tv_goods_detail.setText(item.getGoods_price_detail());
        textView.setText(item.getGoods_price());
        // goods_price must be non-null here, since contains is called on it. Only a price
        // containing 原价 is struck through; for example "原价 99" gets the line and "99" does not.
        if (item.getGoods_price().contains("原价")){
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            // Clearing to 0 removes a strike-through left by a recycled row; because setFlags
            // replaces every flag, anti-alias is restored just after.
            textView.getPaint().setFlags(0);
        }
        textView.getPaint().setAntiAlias(true);
    }

    public final void bindSelectState(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        // Background, check icon and name colour switch together, as in the first goods adapter.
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
