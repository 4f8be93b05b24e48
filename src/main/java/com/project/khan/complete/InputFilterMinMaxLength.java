package com.project.khan.complete;

import android.text.InputFilter;
import android.text.Spanned;

// Keeps a field's text length within min..max: input past max is cut, deletions below min are refused
public class InputFilterMinMaxLength implements InputFilter {
    private final int min;
    private final int max;

    public InputFilterMinMaxLength(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int kept = dest.length() - (dend - dstart);
        int after = kept + (end - start);
        if (after < min && after < dest.length()) {
            return dest.subSequence(dstart, dend);
        }
        if (after <= max) {
            return null;
        }
        return max > kept ? source.subSequence(start, start + max - kept) : "";
    }
}
