package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.tortavan.phone.recovery.R;

/**
 * The home page's strip of what other users did lately, one line each.
 */
public class UserRecordAdapter extends MarqueeView.Adapter {

    public final List<UserOperationRecordBean> records;

    public UserRecordAdapter(List<UserOperationRecordBean> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_history, parent, false);
        row.setText(records.get(position).getContent());
        return row;
    }
}
