/*
 * Shows groups of audio items, each row with a group checkbox, a title, an item count and a nested
 * list driven by its own AudioV2Adapter in edit mode. Selection lives on the beans: checking a
 * group sets every item in it and reports each one through the shared AudioItemListener, which is
 * also handed to each nested adapter. getSelectedItems walks all groups for checked items.
 * setListener has to be called before rows bind, or nested adapters created earlier never get the
 * listener.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import listener.AudioItemListener;
import model.AudioItem;

public class AudioGroupAdapter extends BaseQuickAdapter<AudioGroupBean, BaseViewHolder> {

    /**
     * May stay null; every use below checks it first.
     */
    public AudioItemListener listener;

    public AudioGroupAdapter() {
        super(R.layout.item_audio_list_group);
    }

    /**
     * The button argument is unused. The group flag and every item flag are set to the same value,
     * and the nested adapter is redrawn so its item checkboxes match.
     */
    private void onGroupChecked(AudioGroupBean item, AudioV2Adapter adapter, CompoundButton btn, boolean isChecked) {
        item.setSelected(isChecked);
        for (AudioItem i : item.getData()) {
            i.setSelected(isChecked);
            // The listener fires once per item, so a group of 4 items causes 4 callbacks.
            if (listener != null)
                listener.onCheckedChanged(i, isChecked);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, AudioGroupBean item) {
        CheckBox ck_top = holder.getView(R.id.ck_top);
        TextView tv_top_title = holder.getView(R.id.tv_top_title);
        TextView tv_top_num = holder.getView(R.id.tv_top_num);
        ck_top.setOnCheckedChangeListener(null);
        ck_top.setChecked(item.isSelected());

        // A new nested adapter is made on each bind, so the lambda below captures the adapter that
        // belongs to this row.
        AudioV2Adapter audioListAdapter = new AudioV2Adapter();
        audioListAdapter.setEditMode(true);
        audioListAdapter.setNewInstance(item.getData());
        // The listener is cleared again before re-checking so that setChecked cannot trigger
        // onGroupChecked for the item this holder showed before.
        ck_top.setOnCheckedChangeListener(null);
        ck_top.setChecked(item.isSelected());
        ck_top.setOnCheckedChangeListener((buttonView, isChecked) -> onGroupChecked(item, audioListAdapter, buttonView, isChecked));
        tv_top_title.setText(item.getTitle());
        // The label embeds the group's item count; a group of 3 shows the count 3.
        tv_top_num.setText("共" + item.getData().size() + "条");

        RecyclerView rv_audio = holder.getView(R.id.rv_audio);
        rv_audio.setLayoutManager(new LinearLayoutManager(rv_audio.getContext()));
        rv_audio.setAdapter(audioListAdapter);
        if (listener != null) {
            audioListAdapter.setListener(listener);
        }
    }

    public List<AudioItem> getSelectedItems() {
        List<AudioItem> selected = new ArrayList<>();
        for (AudioGroupBean group : getData()) {
            for (AudioItem i : group.getData()) {
                if (i.isSelected()) {
                    selected.add(i);
                }
            }
        }
        return selected;
    }

    /**
     * Only affects rows bound after this call, because convert reads the field at bind time.
     */
    public void setListener(AudioItemListener listener) {
        this.listener = listener;
    }
}
