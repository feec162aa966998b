package cn.misatix.data.business.base.mvp.webview;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.zld.inlandlib.ui.CommonWebviewActivity;

/**
 * A static document (help centre, notices): shown like CommonWebviewActivity, but without scripts
 * and from the cache when the phone has a copy.
 */
public class CommonStaticLoadWebviewActivity extends CommonWebviewActivity {

    public static Bundle setParms(String url, String title) {
        return CommonWebviewActivity.setParms(url, title);
    }

    @Override
    public void configure(WebSettings settings) {
        settings.setJavaScriptEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}
