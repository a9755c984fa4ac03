/*
 * Holds a keypad-style amount in which each typed digit shifts in from the right. Every change
 * clamps to an optional maximum and then truncates to scale 0 (integers only) or scale 2, using
 * ROUND_DOWN.
 */
package com.selbetia.pos.library.utils;

import java.math.BigDecimal;

public class DecimalAmount
{
    private BigDecimal value;
    private BigDecimal maxValue;
    private int scale;
    private int roundingMode;

    public DecimalAmount(BigDecimal initValue, BigDecimal maxValue, boolean onlyInteger){
        if(initValue == null) initValue = BigDecimal.ZERO;
        this.maxValue = maxValue;
        this.scale = onlyInteger ? 0 : 2;
        this.roundingMode = BigDecimal.ROUND_DOWN;
        this.value = initValue;
        // initValue is clamped to maxValue and rescaled here. Null becomes zero.
        clampToMax();
        applyScale();
    }
    /**
     * Only the upper bound is enforced, and a null maxValue disables it; there is no lower bound.
     */
    private void clampToMax() {
        if (maxValue != null && value.compareTo(maxValue) > 0) {
            value = maxValue;
        }
    }
    private void applyScale(){
        value = value.setScale(scale, roundingMode);
    }
    private void resetToZero(){
        value = BigDecimal.ZERO;
    }

    public void appendDigit(int digit){
        if(digit < 0 || digit > 9) return;
        // At scale 2, value 1.23 and digit 4 give 12.30 + 0.04 = 12.34; at scale 0 the digit is
        // added whole, so 12 becomes 124.
        BigDecimal digitAsBigDecimal = new BigDecimal(String.valueOf(digit)).movePointLeft(scale);
        value = value.movePointRight(1).add(digitAsBigDecimal);
        clampToMax();
        applyScale();
    }

    /**
     * 12.34 becomes 1234.00 before clamping.
     */
    public void multiplyByHundred() {
        value = value.movePointRight(2);
        clampToMax();
        applyScale();
    }

    public void clear(){
        resetToZero();
        applyScale();
    }

    /**
     * Acts as a backspace: 12.34 becomes 1.234, then ROUND_DOWN gives 1.23. No clamp is applied
     * here.
     */
    public void divideByTen(){
        value = value.movePointLeft(1);
        applyScale();
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value == null ? BigDecimal.ZERO : value;
        clampToMax();
        applyScale();
    }
}
