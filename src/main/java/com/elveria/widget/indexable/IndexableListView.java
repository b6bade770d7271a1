/*
 * Draws a letter strip after the list's own drawing and turns touches on that strip into jumps to
 * sections. getSections decides everything: it returns null unless the strip is enabled and the
 * adapter is a SectionIndexer with at least one section, and null means no strip is drawn and
 * touches go to the ListView. A touch that starts in the strip is claimed in
 * onInterceptTouchEvent. isIndexing is then set on that DOWN and cleared on UP or CANCEL, so the
 * whole gesture stays with the strip.
 */
package com.elveria.widget.indexable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView with a strip of section letters down its right edge (when fast scroll is enabled and
 * the adapter is a SectionIndexer). Touching a letter jumps the list to that section's position.
 */
public class IndexableListView extends ListView {

    /**
     * Converted to pixels by multiplying by density; at density 3 the strip is 60 px wide.
     */
    private static final int INDEX_WIDTH_DP = 20;

    private boolean indexEnabled;
    /**
     * Set only on ACTION_DOWN, so a finger that starts in the strip keeps jumping even after it
     * slides left of the strip.
     */
    private boolean isIndexing;
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        indexPaint.setColor(Color.GRAY);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setTextSize(12 * density);
    }

    /**
     * Turns the letter strip on or off (the platform's fast-scroll thumb is not used).
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        invalidate();
    }

    private Object[] getSections() {
        ListAdapter adapter = getAdapter();
        if (!indexEnabled || !(adapter instanceof SectionIndexer)) {
            return null;
        }
        Object[] sections = ((SectionIndexer) adapter).getSections();
        // An empty array becomes null, so dispatchDraw and onTouchEvent never divide by a section
        // count of zero.
        return sections == null || sections.length == 0 ? null : sections;
    }

    private float indexLeft() {
        return getWidth() - INDEX_WIDTH_DP * density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = getSections();
        if (sections == null) {
            return;
        }
        // Each section gets an equal slice of the height, with its baseline half a text size below
        // the slice's middle. With height 1300, 26 sections and a 36 px text size, each slice is
        // 50 px and letter i sits at 50i + 43.
        float sectionHeight = (float) getHeight() / sections.length;
        float x = indexLeft() + INDEX_WIDTH_DP * density / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), x,
                    sectionHeight * i + (sectionHeight + indexPaint.getTextSize()) / 2, indexPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims only a DOWN inside the strip, so list rows never see that gesture; touches
        // elsewhere stay with the ListView.
        if (getSections() != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() >= indexLeft()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = getSections();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Whether this gesture indexes is decided once, at its start.
            isIndexing = sections != null && ev.getX() >= indexLeft();
        }
        if (!isIndexing || sections == null) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Maps y proportionally to a section: y 620 with 26 sections and height 1300 gives
            // 12.4, which truncates to 12. The clamp keeps a finger dragged above or below the
            // view on the first or last section.
            int section = (int) (ev.getY() * sections.length / getHeight());
            section = Math.max(0, Math.min(sections.length - 1, section));
            setSelection(((SectionIndexer) getAdapter()).getPositionForSection(section));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isIndexing = false;
        }
        // Consuming every indexing event keeps the ListView from also scrolling under the finger.
        return true;
    }
}
