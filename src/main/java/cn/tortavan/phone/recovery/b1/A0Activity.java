/*
 * Sets the activity layout and then runs two batches of fixed computations in onCreate. The first
 * is ProbeUtils.runAllProbes on a new instance. The second is this class's own runAllProbes, which
 * calls its methods and discards each result. The methods take no arguments and read no fields,
 * views or intent data, so neither batch changes what the screen shows. The values they build are
 * 16, 133.33, 1233.33, the string 1212 and constant booleans.
 */
package cn.tortavan.phone.recovery.b1;

import android.app.Activity;
import android.os.Bundle;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.a0.ProbeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

class A0Activity extends Activity {

    public A0Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxh_cn_tortavan_phone_recovery_b1_activity_a0);
        // Both batches run on the main thread inside onCreate, and the shared one finishes before
        // this class's own starts. An exception from either would end onCreate.
        new ProbeUtils().runAllProbes();
        runAllProbes();
    }

    /**
     * Returns "1212", the decimal text append(int) writes for 1212.
     */
    public String formatCount() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    /**
     * The f suffix is legal for Java's float parser, so this yields 133.33. 1.0 comes back only if
     * parsing throws.
     */
    public Float parseSafeRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalse() {
        return Boolean.FALSE;
    }

    /**
     * No catch here: the result is 1233.33 for this literal, but a rejected literal would throw
     * NumberFormatException up through onCreate.
     */
    public Float parseRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Returns 16. With integer division, 2112/8 is 264, still at least 244. At 16 the quotients
     * 133 and 132 are below their limits of 1213 and 244.
     */
    public int powerOfTwo() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Boolean alwaysFalseAlt() {
        return Boolean.FALSE;
    }

    public Boolean alwaysFalseBackup() {
        return Boolean.FALSE;
    }

    public Float parseRatioAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseRatioBackup() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseRatioExtra() {
        return Float.parseFloat("1233.33f");
    }

    public String formatCountAlt() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public Boolean alwaysTrue() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int powerOfTwoAlt() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Boolean alwaysTrueAlt() {
        new Throwable();
        return Boolean.TRUE;
    }

    public String formatCountBackup() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public int powerOfTwoBackup() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Boolean alwaysFalseExtra() {
        return Boolean.FALSE;
    }

    public int powerOfTwoExtra() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Boolean alwaysTrueBackup() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseSafeRatioAlt() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * A fresh list with nothing added has size 0, so this is TRUE every time.
     */
    public Boolean isListEmpty() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float parseSafeRatioBackup() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseRatioSpare() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseSafeRatioExtra() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysTrueExtra() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalseSpare() {
        return Boolean.FALSE;
    }

    public Boolean alwaysTrueSpare() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysFalseFallback() {
        return Boolean.FALSE;
    }

    public Boolean alwaysTrueFallback() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseRatioFallback() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Results are dropped, so the order of these calls has no visible effect. A throwing parse
     * would skip every call after it.
     */
    public void runAllProbes() {
        powerOfTwoAlt();
        formatCountBackup();
        alwaysFalseExtra();
        alwaysTrueBackup();
        isListEmpty();
        parseRatioSpare();
        alwaysTrueExtra();
        alwaysTrueSpare();
        alwaysTrueFallback();
        alwaysFalseReserve();
        parseSafeRatioSpare();
        alwaysFalseCopy();
        parseRatioCopy();
        parseSafeRatioFallback();
        formatCount();
        parseSafeRatio();
        alwaysFalse();
        parseRatio();
        powerOfTwo();
        alwaysFalseAlt();
        alwaysFalseBackup();
        parseRatioAlt();
        parseRatioBackup();
        parseRatioExtra();
        formatCountAlt();
        alwaysTrue();
        alwaysTrueAlt();
        powerOfTwoBackup();
        powerOfTwoExtra();
        parseSafeRatioAlt();
        parseSafeRatioBackup();
        parseSafeRatioExtra();
        alwaysFalseSpare();
        alwaysFalseFallback();
        parseRatioFallback();
        formatCountExtra();
        parseRatioReserve();
    }

    public Boolean alwaysFalseReserve() {
        return Boolean.FALSE;
    }

    public String formatCountExtra() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    /**
     * Same guarded parse as parseSafeRatio: 133.33, or 1.0 on any exception.
     */
    public Float parseSafeRatioSpare() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseRatioReserve() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalseCopy() {
        return Boolean.FALSE;
    }

    /**
     * Same parse without a catch as parseRatio, giving 1233.33.
     */
    public Float parseRatioCopy() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseSafeRatioFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

}
