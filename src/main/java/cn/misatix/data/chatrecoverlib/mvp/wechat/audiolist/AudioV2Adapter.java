/*
 * Binds AudioItem rows for a list: name, duration, modified time, a selection checkbox, edit-mode
 * buttons and a play bar whose width grows with duration. Taps on the row and its buttons go to an
 * AudioItemListener, and each handler checks first whether it is set. Selection is kept on the
 * items themselves and collected by getSelectedItems. editMode is read only while a row is bound,
 * so rows change only when they are bound again.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.AudioItemListener;

import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import util.TimeUtil;

import cn.tortavan.phone.recovery.R;

import model.AudioItem;

import java.util.ArrayList;
import java.util.List;

public class AudioV2Adapter extends BaseQuickAdapter<AudioItem, BaseViewHolder> {

    /**
     * May be null; each click handler checks it before calling.
     */
    public AudioItemListener listener;

    public boolean editMode;

    public AudioV2Adapter() {
        super(R.layout.item_audio_list_v2);
        // These child ids are registered with the base adapter; convert also gives the same views
        // their own click listeners.
        addChildClickViewIds(R.id.tv_chang_name,R.id.tv_only_watch,R.id.tv_share);
    }

    public void setListener(AudioItemListener listener){
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, AudioItem item) {
        // Falls back to the raw name when the display name is null or empty.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getDisplayName())?item.getName():item.getDisplayName());
        // Example: a duration of 12 shows as 12".
        helper.setText(R.id.tv_duration,item.getDuration()+"\"");
        helper.setText(R.id.tv_time, TimeUtil.formatDate(item.getModifiedTime(),"yyyy-MM-dd HH:mm:ss"));
        // The same time goes into two views; lines further down show only one of them, depending
        // on editMode.
        helper.setText(R.id.tv_time1, TimeUtil.formatDate(item.getModifiedTime(),"yyyy-MM-dd HH:mm:ss"));
        setPlayWidth(helper.getView(R.id.ll_play), (int) item.getDuration());
        CheckBox checkBox = helper.getView(R.id.ck_item);
        // The old listener is removed before setChecked, so binding a recycled row does not fire
        // it and change the selection of a different item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Selection is written onto the item, which is where getSelectedItems reads it.
                item.setSelected(isChecked);
                if (listener != null) listener.onCheckedChanged(item,isChecked);
            }
        });
        TextView tv_chang_name = helper.getView(R.id.tv_chang_name);
        // Edit mode shows the rename and tv_only_watch buttons and swaps tv_time1 for tv_time.
        tv_chang_name.setVisibility(editMode?View.VISIBLE:View.GONE);
        tv_chang_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRenameClick(item);
            }
        });
        TextView tv_only_watch = helper.getView(R.id.tv_only_watch);
        tv_only_watch.setVisibility(editMode?View.VISIBLE:View.GONE);
        helper.getView(R.id.tv_time).setVisibility(editMode?View.VISIBLE:View.GONE);
        helper.getView(R.id.tv_time1).setVisibility(editMode?View.GONE:View.VISIBLE);
        tv_only_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUserClick(item);
            }
        });
        helper.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onExportClick(item);
            }
        });
        // A tap anywhere on the row is sent to the listener as a play request.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPlayClick(item);
            }
        });
       ((TextView)helper.getView(R.id.tv_free)).setVisibility(!item.isFree()||SimplifyUtil.checkIsGoh()? View.GONE:View.VISIBLE);
    }

    /**
     * 播放条宽度
     */
    public final void setPlayWidth(View itemView, int duration) {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView
                    .getLayoutParams();
            // Width in dp is 70 plus twice the duration, capped at 200: a duration of 20 gives 110
            // dp, and 65 or more gives 200 dp.
            int size = 70 + duration * 2;
            if (size < 200)
                layoutParams.width = ConvertUtils.dp2px(size);
            else
                layoutParams.width = ConvertUtils.dp2px(200);
            itemView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取已选择项
     */
    public List<AudioItem> getSelectedItems(){
        // Builds a new list in adapter order, skipping null entries and unselected items.
        List<AudioItem> selectedList = new ArrayList<>();
        for(AudioItem item: getData()){
            if(item!=null&&item.isSelected()) selectedList.add(item);
        }
        return selectedList;
    }

}
