/*
 * The constructor writes the starting count. afterTextChanged trims the text and recounts after
 * each edit, and the other two callbacks are empty. The watcher works on the EditText passed in,
 * so it belongs on that same field.
 */
package com.evrovik.doctor.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps a text field within a number of characters, cutting off what goes beyond, and shows
 * "typed/max" in a count view.
 */
public class WordCountWatcher implements TextWatcher {

    private final int maxCount;
    private final EditText editText;
    private final TextView countView;

    public WordCountWatcher(int maxCount, EditText editText, TextView countView) {
        this.maxCount = maxCount;
        this.editText = editText;
        this.countView = countView;
        countView.setText(editText.length() + "/" + maxCount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxCount) {
            // With max 10, pasting up to 14 characters removes characters 10 to 13 and puts the
            // cursor at 10. The delete fires this watcher again, and that pass finds length equal
            // to maxCount, so it only updates the count.
            s.delete(maxCount, s.length());
            editText.setSelection(maxCount);
        }
        countView.setText(s.length() + "/" + maxCount);
    }
}
