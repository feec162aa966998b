// Stand-in for weicheng's amrconvert (AMR/SILK voice to MP3 through native codecs), which Maven Central does not serve: only the members this app calls.
package com.weicheng.amrconvert;

import android.content.Context;
import android.util.Log;

/**
 * The real library decodes the voice with native codecs and encodes MP3 with LAME. No served
 * package does that in Java (the AMR and SILK decoders on Maven Central wrap native libraries),
 * so no conversion is done here: every call reports failure, writes nothing, and the callers take
 * their "conversion failed" path.
 */
public class AmrConvertUtils {

    private static final String TAG = "AmrConvertUtils";

    /** Converts amrPath to an MP3 at mp3Path; always false here, and mp3Path is not written. */
    public static boolean convert(Context context, String amrPath, String mp3Path) {
        Log.w(TAG, "no voice decoder in this build, not converted: " + amrPath);
        return false;
    }
}
