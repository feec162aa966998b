/*
 * Sets its layout in onCreate, runs ProbeUtils.runAllProbes on a new instance, and then runs its
 * own runAllProbes. That method calls this class's methods one after another and keeps none of
 * their results. Each method computes a constant from literals only: 12.33, 16, 133.33, 1233.33,
 * the string 1212, or a fixed boolean. Because no field, view or intent is touched, the calls
 * leave the activity's state as it was.
 */
package cn.tortavan.phone.recovery.b1;

import android.app.Activity;
import android.os.Bundle;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.a0.ProbeUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class C2Activity extends Activity {

    public C2Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxh_cn_tortavan_phone_recovery_b1_activity_c2);
        // The shared batch completes before this class's batch starts, and both block the main
        // thread while onCreate runs.
        new ProbeUtils().runAllProbes();
        runAllProbes();
    }

    /**
     * The float 12.3333f becomes its exact binary value as a BigDecimal, about 1e-6 away from
     * 12.3333. Rounding to scale 2 half-even gives 12.33, and floatValue returns the nearest
     * float.
     */
    public Float roundRatio() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    /**
     * Returns 1233.33 because the parser accepts the f suffix. Without a catch, a rejected literal
     * would throw NumberFormatException out of onCreate.
     */
    public Float parseRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalse() {
        return Boolean.FALSE;
    }

    /**
     * The list is created empty and never filled, so size() is 0 and TRUE is returned.
     */
    public Boolean isListEmpty() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Integer division drives the loop. 2133/2 is 1066, under 1213, so from v=2 on only the 2112
     * test matters. 2112/8 is 264, at least 244, but 2112/16 is 132, so 16 is returned.
     */
    public int powerOfTwo() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    /**
     * Parses to 133.33, since a trailing f is a legal float suffix. The catch substitutes 1.0 for
     * any exception.
     */
    public Float parseSafeRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseSafeRatioAlt() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float parseRatioAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundRatioAlt() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float roundRatioBackup() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Boolean isListEmptyAlt() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrueAlt() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseRatioBackup() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalseAlt() {
        return Boolean.FALSE;
    }

    /**
     * Returns "1212", the text append(int) produces for 1212.
     */
    public String formatCount() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public String formatCountAlt() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public Boolean alwaysTrueBackup() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean alwaysTrueExtra() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseRatioExtra() {
        return Float.parseFloat("1233.33f");
    }

    public int powerOfTwoAlt() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Float parseSafeRatioBackup() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isListEmptyBackup() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float parseSafeRatioExtra() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int powerOfTwoBackup() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Boolean isListEmptyExtra() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public String formatCountBackup() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public int powerOfTwoExtra() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Boolean alwaysTrueSpare() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float parseRatioSpare() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Results are discarded, so reordering these calls has no visible effect. An exception from a
     * parse without a catch would skip the rest.
     */
    public void runAllProbes() {
        alwaysTrueAlt();
        alwaysFalseAlt();
        formatCountAlt();
        alwaysTrueExtra();
        powerOfTwoAlt();
        isListEmptyBackup();
        powerOfTwoBackup();
        formatCountBackup();
        alwaysTrueSpare();
        isListEmptySpare();
        formatCountExtra();
        parseSafeRatioSpare();
        alwaysFalseBackup();
        alwaysTrueFallback();
        roundRatio();
        parseRatio();
        alwaysFalse();
        isListEmpty();
        powerOfTwo();
        parseSafeRatio();
        parseSafeRatioAlt();
        parseRatioAlt();
        alwaysTrue();
        roundRatioAlt();
        roundRatioBackup();
        isListEmptyAlt();
        parseRatioBackup();
        formatCount();
        alwaysTrueBackup();
        parseRatioExtra();
        parseSafeRatioBackup();
        parseSafeRatioExtra();
        isListEmptyExtra();
        powerOfTwoExtra();
        parseRatioSpare();
        parseRatioFallback();
        formatCountSpare();
    }

    public Boolean isListEmptySpare() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Same parse without a catch as parseRatio: 1233.33 here, with NumberFormatException on text
     * the parser rejects.
     */
    public Float parseRatioFallback() {
        return Float.parseFloat("1233.33f");
    }

    public String formatCountExtra() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    /**
     * Same as formatCount, returning "1212".
     */
    public String formatCountSpare() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    /**
     * Same guarded parse as parseSafeRatio: 133.33, or 1.0 if parsing throws.
     */
    public Float parseSafeRatioSpare() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalseBackup() {
        return Boolean.FALSE;
    }

    public Boolean alwaysTrueFallback() {
        new Throwable();
        return Boolean.TRUE;
    }
}
