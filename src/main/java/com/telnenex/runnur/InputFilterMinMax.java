/*
 * Rebuilds the text an edit would produce, then either keeps the edit as typed by returning null,
 * or cancels it by returning an empty replacement. The bounds are parsed once in the constructor.
 */
package com.telnenex.runnur;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the whole text it leads to is an integer within [min, max].
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        // A bound that is not an integer throws NumberFormatException here, at construction.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The result is the text before the edit, then the inserted part, then the text after the
        // replaced range. With dest "12", typing "5" at the end gives "125".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        try {
            int input = Integer.parseInt(result);
            if (input >= min && input <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // An edit that leaves the field empty fails to parse and is refused. So is a prefix below
        // min, such as typing "1" when min is 10.
        return "";
    }
}
