/*
 * Formats a pattern whose separator pair is "{}" and checks both the resulting text and the
 * foreground colour covering single characters at the edges of the inner part.
 */
package com.elveria.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The separators are dropped; the text between them takes the inner colour, the rest the outer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPhraseTest {

    @Test
    public void coloursInnerAndOuterParts() {
        // 1 and 2 are only distinct markers, compared by equality.
        Spanned text = (Spanned) ColorPhrase.from("Ann{(me)}!").withSeparator("{}")
                .innerColor(1).outerColor(2).format();

        // Both braces are dropped, so 10 characters become 8.
        assertEquals("Ann(me)!", text.toString());
        assertEquals(2, colourAt(text, 0));
        // Index 3 is "(", the first inner character, and index 6 is ")", the last one.
        assertEquals(1, colourAt(text, 3));
        assertEquals(1, colourAt(text, 6));
        assertEquals(2, colourAt(text, 7));
    }

    private static int colourAt(Spanned text, int index) {
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        // Exactly one colour span must cover each character, so the inner and outer spans must not
        // overlap.
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }
}
