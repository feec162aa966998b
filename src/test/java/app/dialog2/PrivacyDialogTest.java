package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /** Built and answered the way WelZxhActivity does it: agree stores true, cancel stores false. */
    private PrivacyDialog showLikeTheWelcomeScreen() {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                heard.add("agree");
                dialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", true);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
                dialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", false);
            }

            @Override
            public void onNotAgree() {
                heard.add("notAgree");
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(PrivacyDialog dialog, int id) {
        dialog.dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeDisagreeAndCancelEachReachTheCallerWhichStoresTheChoice() {
        PrivacyDialog dialog = showLikeTheWelcomeScreen();
        click(dialog, R.id.tv_btn_notagree_use);
        assertTrue(dialog.dialog.isShowing());
        assertFalse((Boolean) SPCommonUtil.get("is_agree_privacy", false));

        click(dialog, R.id.tv_btn_agree);
        assertFalse(dialog.dialog.isShowing());
        assertTrue((Boolean) SPCommonUtil.get("is_agree_privacy", false));

        PrivacyDialog again = showLikeTheWelcomeScreen();
        click(again, R.id.tv_btn_cansel);
        assertFalse(again.dialog.isShowing());
        assertFalse((Boolean) SPCommonUtil.get("is_agree_privacy", true));
        assertEquals(List.of("notAgree", "agree", "cancel"), heard);
    }

    @Test
    public void theTwoLinksOpenTheAgreementAndThePolicyPages() {
        PrivacyDialog dialog = showLikeTheWelcomeScreen();
        TextView content = dialog.dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(content);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals(activity.getString(R.string.user_agreement_url), agreement.getDataString());

        SPCommonUtil.set("privacy_policy_url", "http://127.0.0.1:18090/static/policy-v2.html");
        links[1].onClick(content);
        assertEquals("http://127.0.0.1:18090/static/policy-v2.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
