package presenter;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.recover.core.mvp.reccover.photo.ImageRecoverAnim2Adapter;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverPresenter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * Presenter of the picture-cleaning screen (PhotoDelActivity). It is the photo screens'
 * PhotoRecoverPresenter (folder total, selection count, export, delete) plus what only the
 * cleaning screen asks: the chosen pictures handed back for confirmation, the source tabs' path
 * filter, and dropping deleted pictures from the lists.
 */
public class ImageRecoverPresenter extends PhotoRecoverPresenter {

    /** The chosen pictures (in list order) go to recoverImagesAt with the operation code. */
    public void getSelectedImages(List<ImageInfo> images, int type) {
        List<ImageInfo> selected = new ArrayList<>();
        if (images != null) {
            for (ImageInfo info : images) {
                if (info != null && info.isSelect()) {
                    selected.add(info);
                }
            }
        }
        view.recoverImagesAt(selected, type);
    }

    /**
     * The pictures whose path contains one of the fragments (all of them when there are none) go
     * to recoverImages.
     */
    public void filterByPaths(List<ImageInfo> images, List<String> fragments) {
        List<ImageInfo> result = new ArrayList<>();
        if (images != null) {
            for (ImageInfo info : images) {
                if (info != null && matches(info.getImgPath(), fragments)) {
                    result.add(info);
                }
            }
        }
        view.recoverImages(result);
    }

    private static boolean matches(String path, List<String> fragments) {
        if (fragments == null || fragments.isEmpty()) {
            return true;
        }
        for (String fragment : fragments) {
            if (path != null && path.contains(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the deleted pictures from the grid and from the scan's list. */
    public void removeDeleted(List<ImageInfo> images, ImageRecoverAnim2Adapter adapter, List<ImageInfo> deleted) {
        for (ImageInfo info : deleted) {
            adapter.remove(info);
            images.remove(info);
        }
    }
}
