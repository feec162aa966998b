package cn.tortavan.phone.recovery.ui.popop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;
import razerdp.basepopup.BasePopupWindow;

@RunWith(RobolectricTestRunner.class)
public class SourcePopTest {

    /** Shows the popup, taps each option once and returns the ids the listener was handed. */
    private static List<Integer> tapAll(BasePopupWindow pop, int... optionIds) {
        pop.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isShowing());
        List<Integer> chosen = new ArrayList<>();
        View.OnClickListener listener = v -> chosen.add(v.getId());
        if (pop instanceof PicPop) ((PicPop) pop).setListener(listener);
        if (pop instanceof VideoPop) ((VideoPop) pop).setListener(listener);
        if (pop instanceof AudioPop) ((AudioPop) pop).setListener(listener);
        if (pop instanceof DocPop) ((DocPop) pop).setListener(listener);
        for (int id : optionIds) {
            assertTrue(pop.getContentView().findViewById(id).performClick());
        }
        pop.dismiss();
        return chosen;
    }

    private static List<Integer> ids(int... ids) {
        List<Integer> list = new ArrayList<>();
        for (int id : ids) list.add(id);
        return list;
    }

    @Test
    public void eachSourcePopupHandsBackTheSourceTapped() {
        Activity activity = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        int[] pic = {R.id.ll_container_pic_album1, R.id.ll_container_pic_wx1, R.id.ll_container_pic_qq1,
                R.id.ll_container_pic_dd1, R.id.ll_container_pic_other1};
        int[] video = {R.id.ll_container_v_wx1, R.id.ll_container_v_qq1, R.id.ll_container_v_ablum1,
                R.id.ll_container_v_dd1, R.id.ll_container_v_other1};
        int[] audio = {R.id.ll_container_audio_rec1, R.id.ll_container_audio_wx1, R.id.ll_container_audio_qq1,
                R.id.ll_container_audio_other1};
        int[] doc = {R.id.ll_container_doc_wx, R.id.ll_container_doc_qq, R.id.ll_container_doc_other};
        assertEquals(ids(pic), tapAll(new PicPop(activity), pic));
        assertEquals(ids(video), tapAll(new VideoPop(activity), video));
        assertEquals(ids(audio), tapAll(new AudioPop(activity), audio));
        assertEquals(ids(doc), tapAll(new DocPop(activity), doc));
    }

}
