package callback;

import androidx.appcompat.app.AppCompatActivity;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * What a file list's adapter tells its screen: an image tapped, an image's check box changed, a
 * file's check box changed; and what it asks of the screen.
 */
public interface CleanCallback {

    void onItemClick(ImageInfo info, int position);

    void onItemChecked(ImageInfo info, int position);

    default void onFileItemChanged(FileSelectBean bean, int position) {
    }

    /** The screen as an activity, for adapters that need one. */
    default AppCompatActivity getHostActivity() {
        return null;
    }

    /** Whether only one item may be chosen at a time. */
    default boolean isSingleChoice() {
        return false;
    }

    /** The user cancelled what the list was doing. */
    default void cancel() {
    }
}
