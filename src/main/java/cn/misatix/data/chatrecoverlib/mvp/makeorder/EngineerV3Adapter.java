/*
 * Binds each EngineerBean to one row of the item_wx_coder_v3 layout in a BaseQuickAdapter list.
 * Each call to convert loads the circle-cropped avatar through Glide and sets the name, a level
 * badge, a skill line and the recovered-order count. Unlike the other engineer rows, it also fills
 * tv_years from the bean's work-time string.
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

public class EngineerV3Adapter extends BaseQuickAdapter<EngineerBean, BaseViewHolder> {

    public EngineerV3Adapter() {
        super(R.layout.item_wx_coder_v3);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, EngineerBean item) {
        ImageView imageView = helper.getView(R.id.iv_header);
        item.getAvatar();
        Glide.with(imageView).load(item.getAvatar()).circleCrop().into(imageView);

        helper.setText(R.id.tv_name, item.getName());
        // Levels 3 and 4 each get their own label, color and background. Any other level,
        // including 0 and values above 4, takes the default label with color #A46656 and the
        // engineer2 background.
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
        // The skill text is placed after the fixed label 擅长：.
        helper.setText(R.id.tv_content, "擅长：" + item.getSkill());
        // Concatenation turns the count into text, e.g. 15 shows as "15".
        helper.setText(R.id.tv_nums, item.getRecover_order_number() + "");
        // Appending to a string makes even a null work-time value show as the text "null" instead
        // of failing.
        helper.setText(R.id.tv_years, item.getWork_time_str() + "");
    }
}
