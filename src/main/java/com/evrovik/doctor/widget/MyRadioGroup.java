package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup that also tells which of its radio buttons was checked by index (the n-th radio
 * button child, counting from 0), that can check a button without telling its listeners, and
 * whose setEnabled reaches its buttons.
 */
public class MyRadioGroup extends RadioGroup {

	private RadioGroup.OnCheckedChangeListener checkedChangeListener;
	private OnCheckedChangeListener indexListener;
	private boolean notify = true;

	public MyRadioGroup(Context context) {
		super(context);
		init();
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (!notify) {
					return;
				}
				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckedChanged(group, checkedId);
				}
				int index = indexOf(checkedId);
				if (indexListener != null && index >= 0) {
					indexListener.onCheckedChanged(MyRadioGroup.this, new RadioButton(index));
				}
			}
		});
	}

	@Override
	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		indexListener = listener;
	}

	/**
	 * Checks the button with this id (unchecking the others) without calling either listener.
	 */
	public void setCheckWithoutNotif(int id) {
		notify = false;
		check(id);
		notify = true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}

	private int indexOf(int id) {
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof android.widget.RadioButton) {
				if (child.getId() == id) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}

	/** The checked button, by its place among the group's radio buttons. */
	public static class RadioButton {

		private final int index;

		RadioButton(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	public interface OnCheckedChangeListener {
		public void onCheckedChanged(MyRadioGroup group, RadioButton radioButton);
	}
}
