/*
 * Edits the self-introduction passed in the "introduce" extra, limited to 120 characters, and
 * posts the result as an EditIntroduce event on the default EventBus. initView fills the field
 * from the extra. initEvent caps the length twice, once with an InputFilter and once with the
 * inner watcher, which also shows how many characters remain; it then wires back and submit.
 * Unlike the other editors, the submitted text is not trimmed, so spaces count when it is compared
 * with the original.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditIntroduce;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class EditIntroduceActivity extends BaseActivity {

    private EditText content_et;
    private Button submit_btn;
    /**
     * Displays the remaining-character count that MaxLengthWatcher writes; it serves only as a
     * display.
     */
    private EditText left_count_et;

    private EditIntroduce editIntroduce;
    private String mContent;
    private HeaderView headerView;

    @Override
    protected int getActivityView() {
        return R.layout.introduce_activity;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        content_et = (EditText) findViewById(R.id.content_et);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        left_count_et = (EditText) findViewById(R.id.left_count_et);

        mContent = getIntent().getStringExtra("introduce");
        content_et.setText(mContent);
        content_et.setSelection(mContent.length());
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                closeInput();
                finish();
            }
        });

        // The LengthFilter stops typing past 120 characters, so the watcher's truncation branch
        // acts only if longer text reaches the field another way. The watcher is still needed to
        // update the remaining count on every change.
        content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        content_et.addTextChangedListener(new MaxLengthWatcher(120, content_et));
        editIntroduce = new EditIntroduce();
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String content = content_et.getText().toString();
                if (!mContent.equals(content)) {
                    editIntroduce.setChanged(true);
                }
                editIntroduce.setIntroduce(content);
                EventBus.getDefault().post(editIntroduce);

                closeInput();
                finish();

            }
        });

    }

    private void closeInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 限制输入字数和显示剩余字数
     */
    class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;
        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }
        public void afterTextChanged(Editable s) {
        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        /**
         * Runs after every change, including the setText it makes itself. Because the truncated
         * text is exactly maxLen long, the nested call skips the truncation branch, which ends the
         * recursion. Example: with 100 characters entered the count shows 120 - 100 = 20.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            if (len > maxLen)
            {
                // Saves the cursor end before setText replaces the text and resets the selection,
                // so it can be restored afterwards, clamped to the new length.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen)
                {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
            int left_count = maxLen - len;
            left_count_et.setText(left_count + "字");

        }
    }


}
