package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Locale;

import app.util.ToastUtil;

/**
 * Shares a link or a file to WeChat (chat or moments) or QQ (chat or Qzone) by handing it to that
 * app; a phone without the app gets a toast.
 */
public class ShareUtil {

    /**
     * The app's link with its title and description, as text ("title\ndes\nurl"); the icon is the
     * card picture a share SDK would draw, which a text share has no place for.
     */
    public static void share(Activity activity, int iconRes, String title, String des, String url, SHARE_MEDIA media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder text = new StringBuilder(title == null ? "" : title);
        if (des != null && !des.isEmpty()) {
            text.append('\n').append(des);
        }
        if (url != null && !url.isEmpty()) {
            text.append('\n').append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        send(activity, intent, media);
    }

    /**
     * One file, through the app's FileProvider so the other app may read it.
     */
    public static void shareFile(Activity activity, SHARE_MEDIA media, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent, media);
    }

    /** com.tencent.mm for WeChat and its moments, com.tencent.mobileqq for QQ and Qzone. */
    public static String packageOf(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            default:
                return "com.tencent.mobileqq";
        }
    }

    static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mime == null ? "*/*" : mime;
    }

    private static void send(Activity activity, Intent intent, SHARE_MEDIA media) {
        intent.setPackage(packageOf(media));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show(media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE ? "未安装微信" : "未安装QQ");
            return;
        }
        activity.startActivity(intent);
    }
}
