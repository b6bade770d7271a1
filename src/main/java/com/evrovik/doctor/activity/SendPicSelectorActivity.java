package com.evrovik.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.DoctorAdvicePostRequest;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Picks pictures and sends them as doctor advice (type 1, picture advice) to one patient
 * ("patientid") or to a group ("groupid", with an empty patient id). The picker extras
 * (show_camera, max_select_count, select_count_mode, default_list) go on to the image picker.
 * Each picture is uploaded by its own DoctorAdvicePostRequest, which tells the advice thread to
 * reload; when all are sent this screen returns RESULT_OK with the paths in "select_result". A
 * failed upload re-enables the send button (DoctorAdvicePostRequest does that), and sending again
 * sends the pictures not sent yet.
 */
public class SendPicSelectorActivity extends BaseActivity {

	private static final int REQUEST_PICK = 1;

	public Button mSubmitButton;
	public ProgressDialog progressDialog;

	private HeaderView headerView;
	private TextView pic_selected_tv;

	private ArrayList<String> selected = new ArrayList<String>();
	/**
	 * Pictures not sent yet: a send after a failed upload sends only these.
	 */
	private ArrayList<String> pending = new ArrayList<String>();

	@Override
	protected int getActivityView() {
		return R.layout.core_activity_send_pic_selector;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		pic_selected_tv = (TextView) findViewById(R.id.pic_selected_tv);
		mSubmitButton = (Button) findViewById(R.id.pic_submit_btn);
		progressDialog = ProgressDialog.createDialog(this);
		showSelected();
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}
		});
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		pick();
	}

	private void pick() {
		Intent in = getIntent();
		Intent i = new Intent(this, MultiImageSelectorActivity.class);
		i.putExtra("show_camera", in.getBooleanExtra("show_camera", false));
		i.putExtra("max_select_count", in.getIntExtra("max_select_count", 3));
		i.putExtra("select_count_mode", in.getIntExtra("select_count_mode", 1));
		i.putExtra("default_list", in.getStringArrayListExtra("default_list"));
		startActivityForResult(i, REQUEST_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			ArrayList<String> result = data.getStringArrayListExtra("select_result");
			selected = result != null ? result : new ArrayList<String>();
			pending = new ArrayList<String>(selected);
			showSelected();
		} else if (selected.isEmpty()) {
			// Leaving the picker without pictures leaves nothing to send.
			finish();
		}
	}

	private void showSelected() {
		pic_selected_tv.setText(getString(R.string.core_pic_selected, selected.size()));
		mSubmitButton.setEnabled(!selected.isEmpty());
	}

	private void send() {
		mSubmitButton.setEnabled(false);
		progressDialog.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("groupid", getIntent().getLongExtra("groupid", 0L));
		params.put("patientuserid", getIntent().getStringExtra("patientid"));
		params.put("type", 1);
		for (final String path : new ArrayList<String>(pending)) {
			DoctorAdvicePostRequest request = new DoctorAdvicePostRequest(this, params, path,
					DoctorAdvicePostRequest.TYPE_DOCTOR_ADVICE);
			request.setOnUploadFinish(new DoctorAdvicePostRequest.OnUploadFinish() {
				@Override
				public void onSuccess(String retFileName) {
					pending.remove(path);
					if (pending.isEmpty()) {
						progressDialog.dismiss();
						Intent data = new Intent();
						data.putStringArrayListExtra("select_result", selected);
						setResult(Activity.RESULT_OK, data);
						finish();
					}
				}

				@Override
				public void onFail(String errorMessage) {
				}
			});
			request.execute();
		}
	}
}
