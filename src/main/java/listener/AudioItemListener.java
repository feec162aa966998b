package listener;

import model.AudioItem;

/**
 * What a voice row reports: play, export (share) one, rename the person, open the person's
 * voices, and the tick changing. Screens override the ones they act on.
 */
public interface AudioItemListener {

    default void onPlayClick(AudioItem item) {
    }

    default void onExportClick(AudioItem item) {
    }

    default void onRenameClick(AudioItem item) {
    }

    default void onUserClick(AudioItem item) {
    }

    default void onCheckedChanged(AudioItem item, boolean isChecked) {
    }
}
