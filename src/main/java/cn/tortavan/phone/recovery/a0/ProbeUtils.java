/*
 * Computes fixed values from literals alone in a set of stateless no-argument methods: the string
 * 1212, the floats 133.33, 1233.33 and 12.33, the int 16, and constant booleans. No method reads a
 * field or an argument, so calls can be repeated or reordered without changing any result.
 * runAllProbes invokes them, drops every return value and finishes with runIdleLoop. The
 * activities in this program build a fresh instance and call it from onCreate.
 */
package cn.tortavan.phone.recovery.a0;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProbeUtils {

    public Boolean alwaysFalse() {
        return Boolean.FALSE;
    }

    /**
     * Java's float parser accepts a trailing f or F type suffix, so "133.33f" yields 133.33. The
     * catch, which turns any exception into 1.0, is not reached for this literal.
     */
    public Float parseSafeRatio() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Yields "1212", the decimal text that append(int) writes for 1212.
     */
    public String formatCount() {
        new DecimalFormat("###.0");
        StringBuilder b = new StringBuilder();
        b.append(1212);
        b.append("");
        return b.toString();
    }

    /**
     * new BigDecimal(float) widens the float to double and keeps its exact binary value, which
     * lies within about 1e-6 of 12.3333. setScale(2, ROUND_HALF_EVEN) cuts that to 12.33, and
     * floatValue returns the float nearest 12.33.
     */
    public Float roundRatio() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    /**
     * Doubles v until both integer quotients fall below their limits, and returns 16. At v=1, 2133
     * is at least 1213. At v=2, 2133/2 is 1066, but 2112/2 is 1056, still at least 244. v=4 gives
     * 528 and v=8 gives 264, both still at least 244. At v=16 the quotients are 133 and 132, both
     * under their limits, so the loop stops.
     */
    public int powerOfTwo() {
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

    public Float roundRatioAlt() {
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

    /**
     * Unlike parseSafeRatio there is no catch. It returns 1233.33 for this literal, but text the
     * parser rejects would throw NumberFormatException to the caller.
     */
    public Float parseRatio() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseRatioAlt() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseRatioBackup() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundRatioBackup() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    /**
     * Uses the same constants and loop as powerOfTwo, so it also returns 16.
     */
    public int powerOfTwoBackup() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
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

    public Float parseRatioExtra() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Same guarded parse as parseSafeRatio: 133.33, or 1.0 if parsing throws.
     */
    public Float parseSafeRatioAlt() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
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

    public Float parseRatioFallback() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrueBackup() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int powerOfTwoSpare() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Float parseRatioReserve() {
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
     * The list is new and nothing is added, so size() is 0 and the result is TRUE on every call.
     */
    public Boolean isListEmpty() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysFalseAlt() {
        return Boolean.FALSE;
    }

    public Boolean alwaysTrueExtra() {
        new Throwable();
        return Boolean.TRUE;
    }

    public Boolean isListEmptyAlt() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean alwaysTrueSpare() {
        new Throwable();
        return Boolean.TRUE;
    }

    public int powerOfTwoFallback() {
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

    public Float parseSafeRatioExtra() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /**
     * Follows the same path as roundRatio: the exact binary value of 12.3333f is kept to two
     * decimals half-even, giving 12.33.
     */
    public Float roundRatioSpare() {
        float fVal = 12.3333f;
        BigDecimal b = new BigDecimal(fVal);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public int powerOfTwoReserve() {
        int v = 1;
        while (2133 / v >= 1213 || 2112 / v >= 244) {
            v = v * 2;
        }
        return v;
    }

    public Float parseRatioCopy() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmptyBackup() {
        ArrayList<Object> list = new ArrayList<>();
        return list.size() <= 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Calls every probe once, then the idle loop.
     */
    public void runAllProbes() {
        // Return values are not kept and the class has no fields, so these calls change no state.
        // If one of the parse variants without a catch threw, every call after it, runIdleLoop
        // included, would be skipped and the exception would reach the caller.
        alwaysFalse();
        parseSafeRatio();
        formatCount();
        roundRatio();
        powerOfTwo();
        formatCountAlt();
        alwaysTrue();
        alwaysTrueAlt();
        roundRatioAlt();
        powerOfTwoAlt();
        parseRatio();
        parseRatioAlt();
        parseRatioBackup();
        roundRatioBackup();
        powerOfTwoBackup();
        formatCountBackup();
        powerOfTwoExtra();
        parseRatioExtra();
        parseSafeRatioAlt();
        parseSafeRatioBackup();
        parseRatioSpare();
        parseRatioFallback();
        alwaysTrueBackup();
        powerOfTwoSpare();
        parseRatioReserve();
        formatCountExtra();
        isListEmpty();
        alwaysFalseAlt();
        alwaysTrueExtra();
        isListEmptyAlt();
        alwaysTrueSpare();
        powerOfTwoFallback();
        roundRatioExtra();
        parseSafeRatioExtra();
        roundRatioSpare();
        powerOfTwoReserve();
        parseRatioCopy();
        isListEmptyBackup();
        runIdleLoop();
    }

    public void runIdleLoop() {
        // Iterates ten times without doing any work.
        for (int i = 0; i < 10; i++) {
        }
    }

}
