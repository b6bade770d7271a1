package com.elveria.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a phrase: text between the two separator characters (e.g. "{}") gets the inner colour,
 * the rest the outer colour; the separators themselves are dropped.
 */
public class ColorPhrase {

    private final String pattern;
    private char start = '{';
    private char end = '}';
    private int innerColor;
    private int outerColor;

    private ColorPhrase(String pattern) {
        this.pattern = pattern;
    }

    public static ColorPhrase from(String pattern) {
        return new ColorPhrase(pattern);
    }

    /**
     * Two characters: the one opening and the one closing a coloured part.
     */
    public ColorPhrase withSeparator(String separator) {
        if (separator == null || separator.length() != 2) {
            throw new IllegalArgumentException("separator must be two characters: " + separator);
        }
        start = separator.charAt(0);
        end = separator.charAt(1);
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    /**
     * An opening separator without a closing one colours the rest of the text as inner.
     */
    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean inner = false;
        int partStart = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (!inner && c == start || inner && c == end) {
                colorPart(builder, partStart, inner);
                inner = !inner;
                partStart = builder.length();
            } else {
                builder.append(c);
            }
        }
        colorPart(builder, partStart, inner);
        return builder;
    }

    private void colorPart(SpannableStringBuilder builder, int from, boolean inner) {
        if (from < builder.length()) {
            builder.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), from,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
