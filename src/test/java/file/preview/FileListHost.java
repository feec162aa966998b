package file.preview;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.tortavan.phone.recovery.R;

/**
 * Stands in for the file list screens (video, audio, document, archive), which later issues bring
 * in: a screen with RecoverFilePresenter that writes down which callback the presenter chose.
 */
public class FileListHost extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView {

    public final List<String> calls = new ArrayList<>();
    public List<FileSelectBean> lastFiles;
    public String lastTip;
    public int lastNumber = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_success;
    }

    @Override
    public void inject() {
        mPresenter = new RecoverFilePresenter();
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initEventAndData() {
    }

    private void record(String call, List<FileSelectBean> files) {
        calls.add(call);
        lastFiles = files;
    }

    @Override public void showImages(List<ImageInfo> imageInfos) { calls.add("showImages"); }
    @Override public void showFiles(List<FileSelectBean> files) { record("showFiles", files); }
    @Override public void showEmptyState() { calls.add("showEmptyState"); }
    @Override public void dismissDialog() { }
    @Override public void showDeletedFiles(List<FileSelectBean> files) { record("delete", files); }
    @Override public void showSelectedFiles(List<FileSelectBean> files) { record("recover", files); }
    @Override public void showLoading3() { }
    @Override public void hideLoading() { }
    @Override public void showRefreshing() { calls.add("showRefreshing"); }
    @Override public void showErrorMessage(String message) { }
    @Override public void updateProgress(int progress) { }
    @Override public void showSuccess() { }
    @Override public void showSharedFiles(List<FileSelectBean> files) { record("share", files); }
    @Override public void showSelectedCount(int count) { calls.add("adOffer"); lastNumber = count; }
    @Override public void showPageIndex(int pageIndex) { }
    @Override public void showFileType(int fileType) { }
    @Override public void showFileNameAndSize(String tip, int location) { calls.add("vipGuide"); lastTip = tip; lastNumber = location; }
    @Override public void showRenamedFiles(List<FileSelectBean> files) { record("filtered", files); }
    @Override public void showExportedFiles(List<FileSelectBean> files, int metadata) { }
    @Override public void showPermissionTip() { }
    @Override public void showNoPermission() { }
    @Override public void showPreviewFiles(List<FileSelectBean> files) { record("deleted", files); }
    @Override public void showFiles(String path) { calls.add("found:" + path); }
    @Override public void onRecoverFinished() { calls.add("recovered"); }
    @Override public void showExportResult(int count) { calls.add("exported"); lastNumber = count; }
    @Override public void showAllSelected(List<FileSelectBean> files) { }
    @Override public void refreshUserInfo() { }
    @Override public void onFeedbackSuccess() { }
}
