package helper;

/**
 * helper.ScanListHelper; so far only its Callback, which the phone and password sign-in pop
 * (LoginNewPop) reports through.
 */
public class ScanListHelper {

    /**
     * What the phone and password sign-in pop reports.
     */
    public interface Callback {

        void openPrivacyPolicy();

        void openAgreement();

        void onCancel();

        void onLogin(String phone, String pwd);
    }
}
