package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;

import java.util.List;

public class AudioListContract2 {
    /**
     * The screen callbacks this contract names. List callbacks take model.AudioItem; the group
     * screens take AudioGroupBean.
     */
    public interface View2 extends ui.BaseView {
        void finishFeedback();

        void showFolderList(List<model.AudioItem> folders);

        void showAudioList(List<model.AudioItem> audios);

        void showSearchResults(List<model.AudioItem> results);

        void showExportResult(Integer count);

        void showDuplicateAudios(List<model.AudioItem> duplicates);

        void showEmptyState();

        void showErrorMessage(String msg);

        void showToastMessage(String msg);

        void showFilterResult(List<model.AudioItem> filteredList);

        void showAudioGroups(List<AudioGroupBean> groups);

        void showGroupList(List<AudioGroupBean> groups);
    }

    /**
     * Adds no methods to the base presenter contract.
     */
    public interface Presenter extends mvp.BasePresenter<View2> {
    }
}
