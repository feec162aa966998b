package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;

import java.io.File;

import backend.Backend;

/**
 * The README's start command: the app as the phone starts it (the manifest's application and
 * launcher activity) against the replacement backend. Prints what each screen shows and writes a
 * PNG of it; -Dtaps=id1,id2,... are tapped in turn ("back" presses back, a shown text taps that
 * text, id=text types into that field), e.g.
 * {@code mvn -B -q test -Dtest=StartApp -Dtaps=tv_btn_agree,ll_tab_my}.
 * Not part of the test suite (its name is no test's): the suite runs it through StartAppTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        walk(System.getProperty("taps", ""), new File(System.getProperty("shots", "target/start")));
    }

    /** Returns what was printed. */
    public static String walk(String taps, File shots) throws Exception {
        java.util.logging.Logger.getLogger("okhttp3.mockwebserver.MockWebServer").setLevel(java.util.logging.Level.WARNING);
        Backend.start();
        StringBuilder printed = new StringBuilder();
        Phone phone = new Phone();
        phone.launch();
        int step = 0;
        show(phone, step, "start", shots, printed);
        for (String tap : taps.split(",")) {
            tap = tap.trim();
            if (tap.isEmpty()) {
                continue;
            }
            int left = phone.leftTheApp.size();
            String result = phone.act(tap) ? "" : "  (nothing shown has that id)";
            for (int i = left; i < phone.leftTheApp.size(); i++) {
                Intent out = phone.leftTheApp.get(i);
                result += "\n  (" + ("android.content.pm.action.REQUEST_PERMISSIONS".equals(out.getAction())
                        ? "the phone asks for a permission: allowed" : "the app hands over to the phone: " + out) + ")";
            }
            show(phone, ++step, "tap " + tap + result, shots, printed);
        }
        return printed.toString();
    }

    private static void show(Phone phone, int step, String what, File shots, StringBuilder printed) throws Exception {
        String name = String.format("%02d-%s.png", step, phone.top() == null ? "none" : phone.top().getClass().getSimpleName());
        String text = "[" + step + "] " + what + "\n" + phone.describe();
        if (phone.top() != null) {
            text += "   picture: " + phone.photograph(new File(shots, name)).getPath() + "\n";
        }
        System.out.print(text);
        printed.append(text);
    }
}
