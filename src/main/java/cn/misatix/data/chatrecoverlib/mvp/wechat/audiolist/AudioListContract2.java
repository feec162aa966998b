/*
 * Declares the contract for the voice-message screens: the presenter takes load, group, rename,
 * merge, convert, share, export and feedback requests. The view gets the results back through its
 * show callbacks, which carry model.AudioItem lists, AudioGroupBean lists, a count or a message.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;

import java.util.List;

public class AudioListContract2 {
    /**
     * Callbacks a presenter uses to push results into the screen; the rest of the screen API is
     * inherited from app.mvp.view.BaseView.
     */
    public interface View2 extends app.mvp.view.BaseView {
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
     * What the voice screens ask of their presenter.
     */
    public interface Presenter extends app.mvp.presenter.IPresenter<View2> {
        void loadWeChatAudio(boolean showLoading);

        void loadAudioList();

        void loadAudioByPath(String path);

        /**
         * groupMode is a plain int passed through to the implementer, and this interface fixes no
         * set of values for it.
         */
        void showGroupedAudio(List<model.AudioItem> audioList, int groupMode, boolean autoSelectLatest);

        /**
         * startTime and endTime are passed as long values, together with the full list to group.
         */
        void groupByTime(List<model.AudioItem> allList, long startTime, long endTime, int groupMode, boolean selectAll);

        void renameAudioInGroup(List<model.AudioItem> audioList, model.AudioItem audioItem, String newName, int groupMode);

        void mergeAudio(List<model.AudioItem> audioList);

        void convertAudioFormat(model.AudioItem audioItem);

        void shareAudio(model.AudioItem audioItem);

        void exportSelectedAudio(android.app.Activity context, List<model.AudioItem> exportList);

        void feedBackAdd(String image, String content);
    }
}
