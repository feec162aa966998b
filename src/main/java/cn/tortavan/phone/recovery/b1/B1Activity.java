/*
 * Sets its layout in onCreate, runs ProbeUtils.runAllProbes on a fresh instance, then runs its own
 * runAllProbes over this class's methods. Each method builds a constant from literals: 12.33 from
 * rounding 12.3333f, 16 from a doubling loop, 133.33 and 1233.33 from parsing, the string 1212,
 * and fixed booleans. runAllProbes discards every result. Nothing is stored in fields or shown on
 * screen, so the calls do not change what the activity displays.
 */
package cn.tortavan.phone.recovery.b1;

import android.app.Activity;
import android.os.Bundle;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.a0.ProbeUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class B1Activity extends Activity {

    public B1Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxh_cn_tortavan_phone_recovery_b1_activity_b1);
        // The shared batch runs to completion before this class's own batch; both run on the main
        // thread during onCreate.
        new ProbeUtils().runAllProbes();
        runAllProbes();
    }

    public Float parseRatio() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * BigDecimal(float) widens to double and keeps the exact binary value, which is within about
     * 1e-6 of 12.3333. Two decimals with ROUND_HALF_EVEN give 12.33, which floatValue turns back
     * into the nearest float.
     */
    public Float roundRatio() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    /**
     * Loop trace: at v=1, 2, 4 and 8, 2112/v is 2112, 1056, 528 and 264, all at least 244, so
     * doubling continues. At v=16 the quotients are 133 and 132, under 1213 and 244, and 16 is
     * returned.
     */
    public int powerOfTwo() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    /**
     * A newly created list that is never filled has size 0, so TRUE is returned every time.
     */
    public Boolean isListEmpty() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * A trailing f is a valid type suffix for Java's float parser, so the result is 133.33. The
     * 1.0 fallback applies only if parsing throws.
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
     * The result is "1212", the decimal text appended for the int 1212.
     */
    public String formatCount() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public Boolean alwaysFalseAlt() {
        return Boolean.FALSE;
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

    public int powerOfTwoAlt() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Float roundRatioExtra() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    /**
     * No catch: this returns 1233.33, and a literal the parser rejected would throw
     * NumberFormatException into onCreate.
     */
    public Float parseRatioAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysFalseBackup() {
        return Boolean.FALSE;
    }

    public int powerOfTwoBackup() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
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

    public Boolean alwaysTrueAlt() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Float roundRatioSpare() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float parseRatioBackup() {
        return Float.parseFloat("1233.33f");
    }

    public int powerOfTwoExtra() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Float roundRatioFallback() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float parseRatioExtra() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmptyAlt() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean isListEmptyBackup() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Float roundRatioReserve() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public String formatCountBackup() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    public Float roundRatioCopy() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float parseRatioSpare() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrueBackup() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * Every result is thrown away and the calls share no state. An exception from a parse without
     * a catch would skip the calls after it.
     */
    public void runAllProbes() {
        parseRatioAlt();
        powerOfTwoBackup();
        alwaysTrue();
        roundRatioSpare();
        powerOfTwoExtra();
        parseRatioExtra();
        isListEmptyBackup();
        formatCountBackup();
        parseRatioSpare();
        parseSafeRatioAlt();
        alwaysFalseExtra();
        isListEmptySpare();
        alwaysTrueSpare();
        roundRatioFinal();
        parseRatio();
        roundRatio();
        powerOfTwo();
        isListEmpty();
        parseSafeRatio();
        alwaysFalse();
        formatCount();
        alwaysFalseAlt();
        roundRatioAlt();
        roundRatioBackup();
        powerOfTwoAlt();
        roundRatioExtra();
        alwaysFalseBackup();
        formatCountAlt();
        alwaysTrueAlt();
        parseRatioBackup();
        roundRatioFallback();
        isListEmptyAlt();
        roundRatioReserve();
        roundRatioCopy();
        alwaysTrueBackup();
        alwaysTrueExtra();
        isListEmptyExtra();
    }

    public Float parseSafeRatioAlt() {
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

    public Boolean alwaysFalseExtra() {
        return Boolean.FALSE;
    }

    /**
     * Same empty-list test as isListEmpty, so the result is always TRUE.
     */
    public Boolean isListEmptyExtra() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean isListEmptySpare() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrueSpare() {
        new Throwable();
        return Boolean.TRUE;
    }

    /**
     * Same rounding as roundRatio: the exact binary value of 12.3333f to two decimals half-even,
     * giving 12.33.
     */
    public Float roundRatioFinal() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

}
