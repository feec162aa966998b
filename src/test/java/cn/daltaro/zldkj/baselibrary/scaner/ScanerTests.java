package cn.daltaro.zldkj.baselibrary.scaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import backend.Backend;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import testsupport.Screens;

/**
 * What the photo repair, scanner and ID photo tests share: a VIP user, test pictures, and the
 * screens a screen starts.
 */
public final class ScanerTests {

    /** The "document" on the test picture: dark grey on white, from (40,30) to (159,119). */
    public static final int DOC_LEFT = 40, DOC_TOP = 30, DOC_RIGHT = 159, DOC_BOTTOM = 119;
    public static final int DOC_GREY = 0xFF505050;
    /** A one-pixel scratch across the document, on row 75. */
    public static final int SCRATCH_ROW = 75;

    private ScanerTests() {
    }

    /**
     * Signs in and buys a month of VIP; only the backend's markPaid pays the order.
     */
    public static void becomeVip(String openId) {
        Screens.signIn(openId);
        DataManager dataManager = DataManager.getInstance();
        MakeOrderBean order = dataManager.makeOrderOfVip("101", "1").compose(RxUtils.handleResult()).blockingFirst();
        Backend.markPaid(order.getOrder_sn());
        SPUserUitl.setData(dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst());
    }

    /**
     * A 200 x 150 picture: white, with a dark grey document that has a thin white scratch.
     */
    public static File writeDocument(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(DOC_GREY);
        canvas.drawRect(DOC_LEFT, DOC_TOP, DOC_RIGHT + 1, DOC_BOTTOM + 1, paint);
        for (int x = DOC_LEFT + 10; x < DOC_RIGHT - 10; x++) {
            bitmap.setPixel(x, SCRATCH_ROW, Color.WHITE);
        }
        return write(bitmap, file);
    }

    /**
     * A 300 x 400 portrait: a light grey wall with a dark figure standing in the middle.
     */
    public static File writePortrait(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFEEEEEE);
        Paint paint = new Paint();
        paint.setColor(0xFF303030);
        canvas.drawCircle(150, 150, 60, paint);
        canvas.drawRect(80, 210, 220, 400, paint);
        return write(bitmap, file);
    }

    private static File write(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * FileProvider keeps the folders it resolved for the whole process; each Robolectric test has
     * its own data folder, so a test that hands a file to the camera app starts with a fresh cache.
     */
    public static void forgetFileProviderFolders() {
        java.util.Map<?, ?> cache = org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache");
        cache.clear();
    }

    public static Bitmap read(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Waits until the activity has started another screen, and takes that intent.
     */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent[] next = new Intent[1];
        Screens.waitFor(screen.getSimpleName(), () -> {
            next[0] = shadowOf(activity).peekNextStartedActivity();
            return next[0] != null;
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + screen.getName());
        }
        return intent;
    }

    /**
     * Close to the colour, channel by channel (PNG round trips and filters may shift a little).
     */
    public static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }
}
