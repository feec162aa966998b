package setting;

import app.mvp.view.BaseView;

/**
 * The settings screen and its presenter.
 */
public interface AppSetContract {

    interface View extends BaseView {

        /**
         * The user logged out: the settings screen closes.
         */
        void closePage();
    }
}
