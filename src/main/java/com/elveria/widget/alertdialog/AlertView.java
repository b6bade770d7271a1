/*
 * The constructor builds the whole view tree once: a dimmed full-screen FrameLayout holding a
 * white vertical LinearLayout at the bottom, to which addText appends one centred TextView for
 * each non-null string in order. show attaches the tree to the activity's content frame and plays
 * the in animation. dismiss plays the out animation and detaches the tree once that animation's
 * duration has passed. The dismissing flag keeps a second dismiss from starting while one is under
 * way.
 */
package com.elveria.widget.alertdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style action sheet laid over the activity: title and message (if any), the destructive
 * items, the other items and a cancel button. A tap on an item reports its position (destructive
 * items first, then the others; cancel is CANCELPOSITION) and closes the sheet.
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    /**
     * Fixed to the bottom; it places the sheet and also picks the in and out animations from
     * AlertAnimateUtil.
     */
    private final int gravity = Gravity.BOTTOM;
    private boolean cancelable;
    private boolean dismissing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

        rootView = new FrameLayout(context);
        // A tap on the dimmed area outside the sheet reaches this listener; cancelable starts
        // false, so by default such a tap doesn't close the sheet.
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Being clickable, the sheet takes taps on its background, title and message itself, so
        // they don't fall through to rootView's listener and close the sheet.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));

        addText(title, Color.BLACK, false, 0);
        addText(msg, Color.GRAY, false, 0);
        // Positions count up across both arrays: two destructive items and one other give 0, 1 and
        // 2, and cancel reports CANCELPOSITION.
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                // The counter goes up before addText runs, so a null item in either array adds no
                // row but still uses up a position number.
                addText(item, Color.RED, true, position++);
            }
        }
        if (others != null) {
            for (String item : others) {
                addText(item, Color.BLACK, true, position++);
            }
        }
        // A null cancel string leaves the sheet without a cancel button.
        addText(cancel, Color.BLUE, true, CANCELPOSITION);
    }

    private void addText(String text, int color, boolean clickable, final int position) {
        if (text == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels with the screen density, e.g. 42 px at density 3.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismissal begins, while the sheet is still
                    // attached.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, position);
                    }
                    dismiss();
                }
            });
        }
        contentContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Whether a tap outside the sheet closes it.
     */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public void show() {
        // A second show while the sheet is attached does nothing.
        if (rootView.getParent() != null) {
            return;
        }
        // The context passed to the constructor must be an Activity; any other context fails this
        // cast.
        ViewGroup decorContent = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        decorContent.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                AlertAnimateUtil.getAnimationResource(gravity, true)));
    }

    private void dismiss() {
        // Covers a second tap during the out animation and a dismiss on a sheet that isn't
        // showing.
        if (dismissing || rootView.getParent() == null) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(context, AlertAnimateUtil.getAnimationResource(gravity, false));
        contentContainer.startAnimation(out);
        // Removed once the out animation has had its time.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The parent is read again when the delay ends, since the view may have been
                // removed in the meantime.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
                // Cleared after removal so the same sheet can be shown and dismissed again.
                dismissing = false;
            }
        }, out.getDuration());
    }
}
