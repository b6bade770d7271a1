/*
 * Shows one questionnaire question per activity instance and chains instances to walk through the
 * set. The first instance loads the question list from the raw resource given by "fileResid". Each
 * later instance receives the list, the 1-based "nextQuestionNo" and the running "totalScore"
 * through its Intent, and every instance finishes itself after starting the next one. The answer
 * options come from a parent or child fragment chosen by the question's qType, and submit reads
 * the checked answer from the matching fragment. After the last question, the score, qType and
 * list are sent to RecordDetectionFinishActivity.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.RecordDetectionChildFragment;
import com.evrovik.doctor.activity.fragment.RecordDetectionParentFragment;
import com.evrovik.doctor.selfdetection.Answer;
import com.evrovik.doctor.selfdetection.Question;
import com.evrovik.doctor.selfdetection.ReadQuestion;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;

import java.util.ArrayList;

public class RecordDetectionExamActivity extends BaseActivity {
	private FragmentManager fm;
	private HeaderView headerView;
	private TextView question_tv;
	private TextView exam_tip_tv;
	private TextView exam_index_tv;
	private Button submit_btn;
	private ReadQuestion readQuestion;
	private ArrayList<Question> questions;
	private Question question;
	private int fileResid;
	private int nextQuestionNo;
	private int totalScore;

	private RecordDetectionParentFragment selftDetectionParentFragment;
	private RecordDetectionChildFragment selftDetectionChildFragment;

	@Override
	protected int getActivityView() {
		return R.layout.activity_record_detection_exam;
	}

	@Override
	protected void init() {
		fm = getSupportFragmentManager();
		// ReadQuestion is used only on the first question, when no list came in the Intent.
		readQuestion = new ReadQuestion(this);
		Intent i = getIntent();
		questions = (ArrayList<Question>) i.getSerializableExtra("questions");

		// first question: load the question set from the raw resource
		if (questions == null) {
			fileResid = i.getIntExtra("fileResid", 0);
			questions = (ArrayList<Question>) readQuestion.read(fileResid);
		}

		// The default of 0 would make the lookup below ask for index -1 and throw, so every
		// launcher passes a number of 1 or more.
		nextQuestionNo = i.getIntExtra("nextQuestionNo", 0);
		// The first question starts from 0, and later ones carry the sum of earlier answers.
		totalScore = i.getIntExtra("totalScore", 0);
		// For example, nextQuestionNo 3 shows questions.get(2).
		question = questions.get(nextQuestionNo - 1);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		question_tv = (TextView) findViewById(R.id.question_tv);
		exam_tip_tv = (TextView) findViewById(R.id.exam_tip_tv);
		exam_index_tv = (TextView) findViewById(R.id.exam_index_tv);
		submit_btn = (Button) findViewById(R.id.submit_btn);

		// A null tip hides the tip view; setText below still runs with null on the hidden view.
		if (question.tip == null) {
			exam_tip_tv.setVisibility(View.GONE);
		}
		question_tv.setText(question.content);
		exam_tip_tv.setText(question.tip);
		// Shows progress such as "3/10" for the third of ten questions.
		exam_index_tv.setText(nextQuestionNo + "/" + questions.size());
		Bundle b = new Bundle();
		// The same bundle is given to both fragments, although only one of them is added to the
		// container.
		b.putSerializable("question", question);

		selftDetectionParentFragment = new RecordDetectionParentFragment();
		selftDetectionParentFragment.setArguments(b);
		selftDetectionChildFragment = new RecordDetectionChildFragment();
		selftDetectionChildFragment.setArguments(b);
		FragmentTransaction ft = fm.beginTransaction();
		// qType 1 uses the parent fragment and title; any other value uses the child ones.
		if (question.qType == 1) {
			headerView.setTitle(R.string.str_record_selfdetection_act);
			// If the container already holds a fragment, such as after recreation, that instance
			// is kept and the field is pointed at it. The one built above is then left unused, so
			// submit reads answers from the fragment that is actually on screen.
			if (fm.findFragmentById(R.id.container_fl) == null) {
				ft.add(R.id.container_fl, selftDetectionParentFragment);
			} else {
				selftDetectionParentFragment = (RecordDetectionParentFragment) fm.findFragmentById(R.id.container_fl);
			}
		} else {
			headerView.setTitle(R.string.str_record_selfdetection_act_child);
			if (fm.findFragmentById(R.id.container_fl) == null) {
				ft.add(R.id.container_fl, selftDetectionChildFragment);
			} else {
				selftDetectionChildFragment = (RecordDetectionChildFragment) fm.findFragmentById(R.id.container_fl);
			}
		}
		// Commit runs even when nothing was added to the transaction.
		ft.commit();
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

	private void submit() {
		Answer a;
		// qType 2 reads the child fragment and any other value reads the parent fragment. A null
		// answer means none is checked, and the screen then stays on the same question.
		if (question.qType == 2) {
			a = selftDetectionChildFragment.getCheckedAnswer();
		} else {
			a = selftDetectionParentFragment.getCheckedAnswer();
		}

		if (a == null) {
			DialogUtil.showToast(this, "请选择问题答案");
		} else {
			// Answer scores are strings, so a non-numeric score throws NumberFormatException here.
			totalScore += Integer.parseInt(a.score);

			// With 10 questions, submitting question 10 goes to the result screen, while question
			// 3 starts a new instance with nextQuestionNo 4.
			if (nextQuestionNo >= questions.size()) {
				Intent i = new Intent(this, RecordDetectionFinishActivity.class);
				i.putExtra("totalScore", totalScore);
				i.putExtra("qType", question.qType);
				// The result screen needs the list to work out the maximum possible score.
				i.putExtra("questions", questions);
				startActivity(i);
				// Finishing keeps the back stack from filling with earlier question screens.
				finish();
			} else {
				Intent i = new Intent(this, RecordDetectionExamActivity.class);
				i.putExtra("questions", questions);
				i.putExtra("nextQuestionNo", ++nextQuestionNo);
				i.putExtra("totalScore", totalScore);
				startActivity(i);
				finish();
			}
		}

	}
}
