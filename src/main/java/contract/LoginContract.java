package contract;

import app.mvp.view.BaseView;

/**
 * The sign-in screen and what its presenter (contract.AudioListContract) tells it.
 */
public interface LoginContract {

    interface LoginView extends BaseView {

        /**
         * The user is signed in and stored.
         */
        void onLoginSuccess();

        /**
         * Sign-in failed: forget the platforms' authorisation so the next try asks again.
         */
        void clearAuthorization();

        /**
         * The phone and password were accepted; sign in with the phone.
         */
        void onAuthResult(String phone);
    }
}
