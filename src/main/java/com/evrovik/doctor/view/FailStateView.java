/*
 * Builds a centred text view over the whole given FrameLayout, hidden until setShowing(true) is
 * called. The click handler reads the listener field at tap time, so setOnReloadListener may be
 * called before or after construction.
 */
package com.evrovik.doctor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;

/**
 * The "load failed, tap to retry" state shown in a container; a tap while it shows asks the
 * listener to load again.
 */
public class FailStateView {

    public interface OnReloadListener {
        void onReload();
    }

    private final TextView failView;
    private OnReloadListener reloadListener;

    public FailStateView(Context context, FrameLayout container) {
        failView = new TextView(context);
        failView.setText(R.string.str_load_fail);
        failView.setGravity(Gravity.CENTER);
        // Starts GONE so that the container's other children show until a load fails.
        failView.setVisibility(View.GONE);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
        // MATCH_PARENT on both sides makes the whole container the tap target, and the view is
        // drawn over children added earlier.
        container.addView(failView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setShowing(boolean showing) {
        failView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }
}
