package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.FeedbackRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 意见反馈: sends the typed text as a suggestion. FeedbackRequest shows the server's message and
 * closes this screen when the server accepts it.
 */
public class FeedbackActivity extends BaseActivity {

	private HeaderView headerView;
	private EditText feedback_content_et;
	private Button feedback_submit_btn;
	private FeedbackRequest feedbackRequest;

	@Override
	protected int getActivityView() {
		return R.layout.core_activity_feedback;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		feedback_content_et = (EditText) findViewById(R.id.feedback_content_et);
		feedback_submit_btn = (Button) findViewById(R.id.feedback_submit_btn);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}
		});
		feedback_submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = feedback_content_et.getText().toString().trim();
				if (content.length() == 0) {
					DialogUtil.showToast(FeedbackActivity.this, "请填写反馈内容");
					return;
				}
				// Content type 2 is the one whose loading dialog the request closes on its reply.
				feedbackRequest = new FeedbackRequest(FeedbackActivity.this, FeedbackRequest.SUGGEST, 2, content);
				feedbackRequest.execute();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (feedbackRequest != null) {
			feedbackRequest.cancel();
		}
		super.onDestroy();
	}
}
