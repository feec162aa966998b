package contract;

import member.contract.MemberContract;

/**
 * The engineer detail screen (CoderDetailActivity), driven by MemberPresenter: its view is the
 * member view, plus the few callbacks of its own that nothing sends yet.
 */
public interface CoderDetailContract {

    interface View extends MemberContract.View2 {

        /**
         * The detail screen shows no user data.
         */
        @Override
        default void refreshUserInfo() {
        }

        @Override
        default void showFeedBackSuccess() {
        }

        void onMessageReceived(String event);

        void dataEmpty();

        void onPaySuccess();
    }
}
