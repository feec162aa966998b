package cn.misatix.app.general.module.mvp.feedback;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.tortavan.phone.recovery.R;

/**
 * One row per earlier feedback: what was said, the contact left with it and when.
 */
public class FeedBackListAdapter extends BaseQuickAdapter<UserFeedbackListBean, BaseViewHolder> {

    public FeedBackListAdapter(@Nullable List<UserFeedbackListBean> data) {
        super(R.layout.item_feedback, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserFeedbackListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_relation, TextUtils.isEmpty(item.getRelation()) ? "" : "联系方式：" + item.getRelation());
        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreate_time() * 1000L)));
    }
}
