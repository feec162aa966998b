package cn.misatix.data.recover.core.mvp.reccover.video;

import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

/**
 * The video list RecoverNavigator opens when the page status is not 2. No old-style video screen
 * came with the app, so this is the new video list under the old screen's name, started from the
 * old builder's extras (which carry no file type: the new screen's default applies).
 */
public class VideoRecoverListOldActivity extends VideoRecoverListNewActivity {

    /**
     * The extras of the old builder: scan paths, title, list type (0 recover, else export), source
     * type, the navigator's page name and the free count.
     */
    public static Bundle buildChildTypeBundle(List<String> scanPaths, String title, int type, int sourceType,
                                              String childType, int freeNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) scanPaths);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putInt("key_source_type", sourceType);
        bundle.putString("key_child_type", childType);
        bundle.putInt("key_free_num", freeNum);
        return bundle;
    }
}
