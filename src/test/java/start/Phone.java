package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Plays the phone's part around the app under Robolectric: starts the manifest's launcher
 * activity, starts each activity the app asks for, takes finished ones away, lets the main thread
 * run (answers from the backend, delayed posts), taps views by their id name as a finger would,
 * and reads or photographs what is on the screen (the top activity and its dialogs and popups).
 */
public class Phone {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every activity started, in order. */
    public final List<Activity> history = new ArrayList<>();
    /** Intents the app sent out of the app (browser, settings, other apps). */
    public final List<Intent> leftTheApp = new ArrayList<>();

    public Phone() {
        forgetEarlierProcess();
    }

    /**
     * Robolectric gives each test a new Application but keeps the classes' static fields: the
     * holders the app fills once per process (at consent) are emptied, so they find this test's
     * Application, as a fresh process would.
     */
    public static void forgetEarlierProcess() {
        setStatic("cn.misatix.data.http.core.HttpCoreBaseLibInitializer", "sApplication", null);
        setStatic("app.context.AppContext", "application", null);
        setStatic("cn.tortavan.phone.recovery.app.ZxhApp", "instance", RuntimeEnvironment.getApplication());
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    private static void setStatic(String type, String field, Object value) {
        try {
            Field f = Class.forName(type).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every screen still open (their presenters let go of the event bus). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isDestroyed()) {
                if (i == stack.size() - 1) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
        }
        stack.clear();
        shadowOf(Looper.getMainLooper()).idle();
        forgetEarlierProcess();
    }

    /** Starts the activity the manifest names as the launcher. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        start(launcher);
        settle();
        return top();
    }

    /** Starts a screen of the app by hand (one no screen of the app opens). */
    public Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(top() != null ? top() : app, screen);
        if (top() != null) {
            top().startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
        settle();
        return top();
    }

    /** The latest activity of that class the app started. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T last(Class<T> type) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (type.isInstance(history.get(i))) {
                return (T) history.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        history.add(top());
    }

    /**
     * Lets the main thread and the clock run (1.2 s of app time, in steps), following the
     * activities the app starts and finishes on the way.
     */
    public void settle() {
        for (int round = 0; round < 4; round++) {
            for (int i = 0; i < 15; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(15);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            follow();
        }
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(next);
                } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()) && top() != null) {
                    allowPermissions(top());
                    leftTheApp.add(next);
                } else {
                    leftTheApp.add(next);
                }
                changed = true;
            }
            while (!stack.isEmpty() && (top().isFinishing() || top().isDestroyed())) {
                ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                if (!gone.get().isDestroyed()) {
                    gone.pause().stop().destroy();
                }
                if (!stack.isEmpty() && !top().isFinishing()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The user answers the phone's permission prompt with "allow": the permissions are granted and
     * the activity that asked gets the answer.
     */
    private void allowPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The windows on screen, bottom first: the top activity's and its dialogs' and popups'. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return shown;
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(instance))) {
                if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()
                        && (root == top.getWindow().getDecorView() || activityOf(root.getContext()) == top)) {
                    shown.add(root);
                }
            }
            // The activity's own window lies under its dialogs and popups, whenever it was added.
            View decor = top.getWindow().getDecorView();
            if (shown.remove(decor)) {
                shown.add(0, decor);
            }
        } catch (ReflectiveOperationException e) {
            shown.add(top.getWindow().getDecorView());
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Taps the view of that id name in the topmost window that shows one, at its middle, as a
     * finger would (scrolling it into view first); a name that is no id taps the text shown so
     * (a list row, an answer). "back" presses the back key. False when nothing shown matches.
     */
    public boolean tap(String name) {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return false;
        }
        if (name.equals("back")) {
            View root = windows.get(windows.size() - 1);
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle();
            return true;
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (int w = windows.size() - 1; w >= 0; w--) {
            View view = shown(windows.get(w), v -> id != 0 ? v.getId() == id
                    : v instanceof TextView && name.contentEquals(((TextView) v).getText()));
            if (view != null && touch(view)) {
                settle();
                return true;
            }
        }
        return false;
    }

    /** One step of a walk: "id=text" types into that field, anything else is tapped. */
    public boolean act(String step) {
        int typed = step.indexOf('=');
        return typed > 0 ? type(step.substring(0, typed), step.substring(typed + 1)) : tap(step);
    }

    /** Types the text into the shown field of that id name, as the keyboard would. */
    public boolean type(String name, String text) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0 && id != 0; w--) {
            View field = shown(windows.get(w), v -> v.getId() == id);
            if (field instanceof EditText) {
                ((EditText) field).setText(text);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /**
     * Touches the view at its middle as a finger would, in its window (scrolling it into view
     * first), once the screen has drawn what the last tap changed. False when no part of it
     * shows on screen.
     */
    public static boolean touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = view.getRootView();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        if (!view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return false;
        }
        float x = visible.exactCenterX() - origin[0];
        float y = visible.exactCenterY() - origin[1];
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle(); // the click the touch posted
        return true;
    }

    /** Drags a finger across the view from its middle, dx pixels sideways (negative: left). */
    public static void swipe(View view, float dx) {
        View root = view.getRootView();
        Rect visible = new Rect();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        view.getGlobalVisibleRect(visible);
        float x = visible.exactCenterX() - origin[0];
        float y = visible.exactCenterY() - origin[1];
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** The first shown view under root that matches. */
    private static View shown(View root, Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts on screen, window by window, and the id names one can tap. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== ").append(top == null ? "(no screen)" : top.getClass().getSimpleName()).append('\n');
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            View root = windows.get(w);
            if (w > 0) {
                out.append("-- over it: ").append(windowName(root)).append('\n');
            }
            List<String> texts = new ArrayList<>();
            Set<String> taps = new LinkedHashSet<>();
            collect(root, texts, taps);
            out.append("   ").append(String.join(" | ", texts)).append('\n');
            if (!taps.isEmpty()) {
                out.append("   taps: ").append(String.join(" ", taps)).append('\n');
            }
        }
        return out.toString();
    }

    private static String windowName(View root) {
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                return "a popup";
            }
        }
        return "a dialog";
    }

    private void collect(View view, List<String> texts, Set<String> taps) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view.isClickable() && view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            try {
                taps.add(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id the app made in code
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, taps);
            }
        }
    }

    /** A picture of the screen: the top activity, then each dialog or popup over it. */
    public File photograph(File file) throws IOException {
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int x = 0;
            int y = 0;
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
                }
                int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                    x = params.x; // a popup, placed by its anchor
                    y = params.y;
                } else {
                    x = (width - root.getWidth()) / 2;
                    y = vertical == Gravity.BOTTOM ? height - root.getHeight()
                            : vertical == Gravity.TOP ? 0 : (height - root.getHeight()) / 2;
                }
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
