/*
 * Shows the result of a questionnaire. The total score and qType from the Intent are mapped by
 * ExamResult to a result whose title, content, color and colorType drive the progress bar, border,
 * score number and texts. The submit button sends the check type, score, result title and
 * description through RecordDetectionRequest. onDestroy cancels the most recently created request,
 * if any.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elveria.widget.roundcornerprogressbar.RoundCornerProgressBar;
import com.evrovik.doctor.R;
import com.evrovik.doctor.request.RecordDetectionRequest;
import com.evrovik.doctor.selfdetection.ExamResult;
import com.evrovik.doctor.selfdetection.Question;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.NumView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordDetectionFinishActivity extends BaseActivity {

	private HeaderView headerView;
	private TextView question_tv;
	private TextView result_tv;
	private TextView result_content_tv;
	private Button submit_btn;
	private RoundCornerProgressBar cornerProgressBar;
	private FrameLayout progress_fl;
	private NumView score_nv;
	private int totalScore;
	private int qType;
	private ArrayList<Question> questions;
	private ExamResult.Result examResult;

	private RecordDetectionRequest recordDetectionRequest;

	@Override
	protected int getActivityView() {
		return R.layout.activity_record_detection_finish;
	}

	@Override
	protected void init() {
		Intent i = getIntent();
		totalScore = i.getIntExtra("totalScore", 0);
		// The list is used only for its size, to get the maximum score.
		questions = (ArrayList<Question>) i.getSerializableExtra("questions");
		qType = i.getIntExtra("qType", 0);

		// qType 2 uses the child result mapping; any other value, including the default 0, uses
		// the adult one.
		if (qType == 2) {
			examResult = ExamResult.getACTChildResult(totalScore);
		} else {
			examResult = ExamResult.getACTResult(totalScore);
		}
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		if (qType == 1) {
			headerView.setTitle(R.string.str_record_selfdetection_act);
		} else {
			headerView.setTitle(R.string.str_record_selfdetection_act_child);
		}

		// Color.parseColor throws IllegalArgumentException if examResult.color is not a color
		// string it recognizes.
		int displayColor = Color.parseColor(examResult.color);
		// share of the maximum score (5 points per question)
		float p = (float) totalScore * 1.0f / (float) (questions.size() * 5);

		cornerProgressBar = (RoundCornerProgressBar) findViewById(R.id.result_pb);
		// With a maximum of 100, the progress equals a percentage. For example, a score of 35 over
		// 10 questions gives 35/50 = 0.7, and the progress is 70. An empty list divides by zero
		// and gives Infinity or NaN.
		cornerProgressBar.setMax(100);
		cornerProgressBar.setProgress(100 * p);
		cornerProgressBar.setProgressColor(displayColor);
		cornerProgressBar.setBackgroundColor(getResources().getColor(R.color.white));

		progress_fl = (FrameLayout) findViewById(R.id.progress_fl);

		// colorType 1 selects a red border, 2 an orange border, and any other value a green
		// border.
		if (examResult.colorType == 1) {
			progress_fl.setBackgroundResource(R.drawable.shape_red_corner_border);
		} else if (examResult.colorType == 2) {
			progress_fl.setBackgroundResource(R.drawable.shape_orange_corner_border);
		} else {
			progress_fl.setBackgroundResource(R.drawable.shape_green_corner_border);
		}

		score_nv = (NumView) findViewById(R.id.score_nv);
		score_nv.setNum(totalScore);
		score_nv.setColorFilter(displayColor);
		question_tv = (TextView) findViewById(R.id.question_tv);
		question_tv.setTextColor(displayColor);
		result_tv = (TextView) findViewById(R.id.result_tv);
		result_content_tv = (TextView) findViewById(R.id.result_content_tv);
		submit_btn = (Button) findViewById(R.id.submit_btn);

		result_tv.setText(examResult.title);
		result_tv.setTextColor(displayColor);
		result_content_tv.setText(examResult.content);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.submit_btn) {
					submit();
				}
			}
		};
		submit_btn.setOnClickListener(onClickListener);
	}

	@Override
	protected void onDestroy() {
		// This stops a request still in flight when the screen closes; the field stays null if
		// submit was never pressed.
		if (recordDetectionRequest != null) {
			recordDetectionRequest.cancel();
		}
		super.onDestroy();
	}

	private void submit() {
		HashMap<String, Object> params = new HashMap<>();
		if (qType == 2) {
			// The server field checktype is 1 for the child questionnaire and 0 otherwise,
			// following the same qType == 2 test used in init.
			params.put("checktype", 1);
		} else {
			params.put("checktype", 0);
		}
		params.put("score", totalScore);
		params.put("resulttitle", examResult.title);
		params.put("resultdesc", examResult.content);
		// Each tap creates a new request and overwrites the field, so onDestroy cancels only the
		// most recent one.
		recordDetectionRequest = new RecordDetectionRequest(this, params);
		recordDetectionRequest.execute();
	}
}
