package adconfig;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

/**
 * The account deletion screen (DelUserActivity) and AdConfigPresenterImpl.
 */
public interface AdConfigContract {

    interface AdConfigView extends BaseView {
        /** The account is gone and the app's settings were loaded again for a guest. */
        void onCommonListLoaded();
    }

    interface Presenter extends IPresenter<AdConfigView> {
        void deleteAccount();
    }
}
