/*
 * Offers two questionnaires. Tapping either text view starts RecordDetectionExamActivity with the
 * raw resource id of that questionnaire's question file and "nextQuestionNo" set to 1. The back
 * button closes the screen.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.widget.HeaderView;

public class RecordDetectionActivity extends BaseActivity {

	private HeaderView headerView;
	private TextView act_tv;
	private TextView act_child_tv;

	@Override
	protected int getActivityView() {
		return R.layout.activity_record_detection;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		act_tv = (TextView) findViewById(R.id.act_tv);
		act_child_tv = (TextView) findViewById(R.id.act_child_tv);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
		act_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// The exam screen reads questions from this resource id only when it receives no
				// "questions" list, which is the case here.
				i.putExtra("fileResid", R.raw.act);
				// Question numbers are 1-based: the exam screen takes question nextQuestionNo - 1
				// from the list, so 1 selects index 0.
				i.putExtra("nextQuestionNo", 1);
				i.setClass(RecordDetectionActivity.this, RecordDetectionExamActivity.class);
				startActivity(i);
			}
		});
		act_child_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("fileResid", R.raw.act_child);
				i.putExtra("nextQuestionNo", 1);
				i.setClass(RecordDetectionActivity.this, RecordDetectionExamActivity.class);
				startActivity(i);
			}
		});
	}

}
