package app.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;

@RunWith(RobolectricTestRunner.class)
public class SensitiveTextMaskerTest {

    @Test
    public void masksForAUserWhoIsNotVip() {
        assertEquals("12****78", SensitiveTextMasker.maskString("12345678").toString());
        assertEquals("0123", SensitiveTextMasker.maskString("0123").toString());
        assertEquals("012****789***DEF", SensitiveTextMasker.maskString("0123456789ABCDEF").toString());
    }

    @Test
    public void showsEverythingToAVip() {
        SPUserUitl.set("vip_end_time", System.currentTimeMillis() / 1000L + 3600L);
        assertEquals("12345678", SensitiveTextMasker.maskString("12345678").toString());
    }
}
