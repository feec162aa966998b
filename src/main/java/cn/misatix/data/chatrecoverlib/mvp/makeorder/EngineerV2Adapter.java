/*
 * Binds each EngineerBean to one row of the item_wx_coder_v2 layout in a BaseQuickAdapter list.
 * Each call to convert loads the circle-cropped avatar with Glide and sets the name. It then sets
 * a level badge, whose text, text color and background depend on the level, plus the skill line
 * and the recovered-order count.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.widget.ImageView;

import cn.misatix.data.http.core.bean.order.EngineerBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

public class EngineerV2Adapter extends BaseQuickAdapter<EngineerBean, BaseViewHolder> {

    public EngineerV2Adapter() {
        super(R.layout.item_wx_coder_v2);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, EngineerBean item) {
        ImageView imageView = helper.getView(R.id.iv_header);
        item.getAvatar();
        Glide.with(imageView).load(item.getAvatar()).circleCrop().into(imageView);

        helper.setText(R.id.tv_name, item.getName());
        // Level 3 uses color #070C30 with the engineer1 background, and level 4 uses #A46656 with
        // the engineer background. Every other level, such as 0 or 5, shows the plain label with
        // #A46656 and engineer2.
        switch (item.getLevel()) {
            case 3:
                helper.setText(R.id.tv_level, "中级工程师");
                helper.setTextColor(R.id.tv_level, Color.parseColor("#070C30"));
                helper.setBackgroundResource(R.id.tv_level, R.drawable.shape_bg_level_engineer1);
                break;
            case 4:
                helper.setText(R.id.tv_level, "高级工程师");
                helper.setTextColor(R.id.tv_level, Color.parseColor("#A46656"));
                helper.setBackgroundResource(R.id.tv_level, R.drawable.shape_bg_level_engineer);
                break;
            default:
                helper.setText(R.id.tv_level, "普通工程师");
                helper.setTextColor(R.id.tv_level, Color.parseColor("#A46656"));
                helper.setBackgroundResource(R.id.tv_level, R.drawable.shape_bg_level_engineer2);
                break;
        }
        // The skill is prefixed with the fixed label 擅长：.
        helper.setText(R.id.tv_content, "擅长：" + item.getSkill());
        // The count is concatenated into a String, so 7 is displayed as "7".
        helper.setText(R.id.tv_nums, item.getRecover_order_number() + "");
    }
}
