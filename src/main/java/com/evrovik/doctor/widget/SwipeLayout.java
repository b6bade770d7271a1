package com.evrovik.doctor.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row that slides sideways to show actions behind it. The first child is the action view,
 * the last child the row content drawn on top of it. Dragging the content to the left pulls the
 * action view in from the right edge; on release the row settles open (action view fully shown)
 * or closed, whichever the fling or the half-way point decides.
 */
public class SwipeLayout extends FrameLayout {

	private static final int CLOSE = 0;
	private static final int OPEN = 1;
	private static final int SWIPING = 2;

	private ViewDragHelper dragHelper;
	private View backView;
	private View frontView;
	/**
	 * Width of the action view: how far the content moves left when open.
	 */
	private int range;
	private int status = CLOSE;
	private OnSwipeListener onSwipeListener;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, callback);
	}

	public interface OnSwipeListener {
		void onClose(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onMoving(SwipeLayout layout);

		void onStartOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.onSwipeListener = onSwipeListener;
	}

	private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return backView != frontView && (child == frontView || child == backView);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return range;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			if (child == frontView) {
				return Math.max(-range, Math.min(0, left));
			}
			int width = getWidth();
			return Math.max(width - range, Math.min(width, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// The two views move together: whichever is dragged carries the other by the same dx.
			if (changedView == frontView) {
				backView.offsetLeftAndRight(dx);
			} else {
				frontView.offsetLeftAndRight(dx);
			}
			dispatchSwipeEvent();
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			if (xvel < 0 || (xvel == 0 && frontView.getLeft() < -range / 2)) {
				open(true);
			} else {
				close(true);
			}
		}
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backView = getChildAt(0);
		frontView = getChildAt(getChildCount() - 1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (backView == frontView) {
			// A single child has nothing behind it: it stays where FrameLayout put it.
			return;
		}
		range = backView.getMeasuredWidth();
		layoutContent(status == OPEN);
	}

	private void layoutContent(boolean isOpen) {
		int frontLeft = isOpen ? -range : 0;
		int width = getWidth();
		int height = getHeight();
		frontView.layout(frontLeft, 0, frontLeft + width, height);
		backView.layout(frontLeft + width, 0, frontLeft + width + range, height);
		bringChildToFront(frontView);
	}

	private void dispatchSwipeEvent() {
		int lastStatus = status;
		int left = frontView.getLeft();
		if (left == 0) {
			status = CLOSE;
		} else if (left == -range) {
			status = OPEN;
		} else {
			status = SWIPING;
		}
		if (onSwipeListener == null) {
			return;
		}
		onSwipeListener.onMoving(this);
		if (lastStatus == status) {
			return;
		}
		if (status == OPEN) {
			onSwipeListener.onOpen(this);
		} else if (status == CLOSE) {
			onSwipeListener.onClose(this);
		} else if (lastStatus == CLOSE) {
			onSwipeListener.onStartOpen(this);
		} else {
			onSwipeListener.onStartClose(this);
		}
	}

	private void open(boolean smooth) {
		if (smooth) {
			if (dragHelper.smoothSlideViewTo(frontView, -range, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			layoutContent(true);
			dispatchSwipeEvent();
		}
	}

	/**
	 * Slides the row shut (smooth) or snaps it shut at once.
	 */
	public void close(boolean smooth) {
		if (smooth) {
			if (dragHelper.smoothSlideViewTo(frontView, 0, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			layoutContent(false);
			dispatchSwipeEvent();
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		return true;
	}
}
