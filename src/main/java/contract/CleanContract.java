package contract;

import app.mvp.view.BaseView;

/**
 * The cache-clean screen and its presenter (presenter.CleanPresenter).
 */
public interface CleanContract {

    /** What the clean screen is told while CleanPresenter deletes the cache files. */
    interface CleanCallback extends BaseView {

        /** The bytes freed so far; may come from the cleaning thread. */
        void onSizeUpdated(long size);

        /** Every file was tried; called on the main thread. */
        void onCleanComplete();
    }
}
