// Stand-in for Album (com.yanzhenjie:album), which Maven Central serves without its dependencies (mediascanner, the old support library): only the members this app calls.
package com.yanzhenjie.album.app.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker: hands the choice to the phone's own picture picker and passes the picked picture on
 * as a file (a picture given as content is copied into the app's cache first).
 */
public class AlbumActivity extends Activity {

    public static final String KEY_CAMERA = "KEY_INPUT_ALLOW_CAMERA";
    public static final String KEY_COLUMN_COUNT = "KEY_INPUT_COLUMN_COUNT";
    public static final int REQUEST_PICK = 1;

    public static Action<ArrayList<AlbumFile>> sResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Action<ArrayList<AlbumFile>> action = sResult;
        sResult = null;
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? toFile(data.getData()) : null;
        finish();
        if (path != null && action != null) {
            ArrayList<AlbumFile> files = new ArrayList<>();
            files.add(new AlbumFile(path));
            action.onAction(files);
        }
    }

    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "album");
        dir.mkdirs();
        File copy = new File(dir, "pick_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
