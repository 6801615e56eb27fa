/*
 * Colours chosen substrings of a text for display.
 */
package com.example.dc.zupubao.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextColorHelper {

    /** The text with every occurrence of each target drawn in the colour. */
    public static SpannableStringBuilder getTextSpan(Context context, int color, String text, String[] targets) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        for (String target : targets) {
            // An empty target matches at every index and, stepping forward by zero, would never
            // leave the inner loop.
            if (target == null || target.isEmpty()) {
                continue;
            }
            // The search resumes after each match, so matches never overlap: target aa in aaa
            // colours only the first two letters.
            for (int at = text.indexOf(target); at >= 0; at = text.indexOf(target, at + target.length())) {
                span.setSpan(new ForegroundColorSpan(color), at, at + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
