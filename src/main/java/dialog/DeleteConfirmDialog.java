package dialog;

import android.content.Context;

import app.dialog2.ConfirmDialog;

/**
 * The confirm dialog asked before files are deleted: the same two buttons, with confirm in red.
 * <p>
 * Callers still to be mended: dismissDialog()/hide() to dismiss(), showDialog() to show(),
 * setMessage() to setContent(); DeleteListener/DeleteDialogListener to DeleteConfirmListener
 * (the recover lists: Audio, Doc, Photo, Video, Zip).
 */
public class DeleteConfirmDialog extends ConfirmDialog {

    public DeleteConfirmDialog(Context context, String content, String cancelText, String confirmText) {
        super(context, content, cancelText, confirmText);
        setStyle(STYLE_DANGER_CONFIRM);
    }

    public interface DeleteConfirmListener extends ConfirmDialogListener {
    }
}
