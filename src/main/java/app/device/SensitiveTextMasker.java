/*
 * Masks the middle of a string for display and returns a SpannableStringBuilder with the starred
 * characters coloured red. If ads are disabled or SimplifyUtil.checkIsGoh() is true, the input
 * comes back unchanged. The span ranges set later must match the masking ranges chosen by length.
 */
package app.device;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.misatix.data.http.core.utils.SimplifyUtil;
import app.ad.AdConfigUtil;

/**
 * @description: 数字脱敏
 */
public class SensitiveTextMasker {

    public static CharSequence maskString(String original) {
        if(!AdConfigUtil.isAdEnabled()){
            return original;
        }

        if (SimplifyUtil.checkIsGoh()) {
            return original;
        }


        int length = original.length();
        StringBuilder masked = new StringBuilder();

        // Strings of four characters or fewer are returned as given, without any span.
        if (length <= 4) {
            return original;
        }

        // Five to eight characters keep two at each end, so "abcdef" becomes "ab**ef".
        if (length > 4 && length <= 8) {
            masked.append(original.substring(0, 2));
            for (int i = 2; i < length - 2; i++) {
                masked.append("*");
            }
            masked.append(original.substring(length - 2, length));
        } else if (length > 8 && length <= 12) {
            masked.append(original.substring(0, 3));
            for (int i = 3; i < length - 3; i++) {
                masked.append("*");
            }
            masked.append(original.substring(length - 3, length));
        } else {
            // Longer strings keep three characters at each end plus indices middleEnd-1 to
            // middleEnd+1. For length 14, middleEnd is 7, so "abcdefghijklmn" becomes
            // "abc***ghi**lmn".
            masked.append(original.substring(0, 3));
            int middleEnd = length / 2;
            // keep the three characters around the middle visible
            for (int i = 3; i < length - 3; i++) {
                if (i >= middleEnd - 1 && i <= middleEnd + 1) {
                    masked.append(original.subSequence(i, i+1));
                } else {
                    masked.append("*");
                }
            }
            masked.append(original.substring(length - 3, length));
        }

        // 创建SpannableStringBuilder对象
        SpannableStringBuilder sb = new SpannableStringBuilder(masked.toString());
        // 设置字符样式的span
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f20b0b")); // 红色
        if (length >= 4) {


            if (length > 4 && length <= 8) {
                sb.setSpan(colorSpan, 2, length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 应用字符样式
            } else if (length > 8 && length <= 12) {
                sb.setSpan(colorSpan, 3, length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 应用字符样式
            } else {
                int middleEnd = length / 2;
                ForegroundColorSpan colorStartSpan = new ForegroundColorSpan(Color.parseColor("#f20b0b")); // 红色
                // These spans cover the starred runs on either side of the visible middle, with
                // the end index exclusive; for length 14 they are 3–6 and 9–11. A second span
                // object is used because one span instance can only be attached at one range.
                sb.setSpan(colorSpan, 3, middleEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 应用字符样式
                sb.setSpan(colorStartSpan, middleEnd + 2, length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 应用字符样式
            }
        }


        return sb;
    }
}
