/*
 * Confirms and sends a message to a patient's phone number. The number comes from the
 * "patientNumber" intent extra and the doctor name from the stored "nickname" preference, and
 * setListeners writes both into the header and the message texts. The confirm view posts a
 * SendMessageRequest. Its outcome arrives over EventBus as a RequestSuccessModel, which either
 * closes the screen or shows a failure toast.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.RequestSuccessModel;
import com.evrovik.doctor.request.SendMessageRequest;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.calendar.CalendarUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener{

	private HeaderView headerView;
	
	private TextView contentView;
	
	private TextView phoneView;
	
	private TextView cancelView;
	
	private TextView confirmView;
	
	private String patientNumber;
	
	private SendMessageRequest sendTask;
	
	private String doctorName;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_send_message;
	}

	@Override
	protected void initData() {
		super.initData();
		EventBus.getDefault().register(this);
		patientNumber = getIntent().getStringExtra("patientNumber");
		doctorName = PUtil.getInstance(this).getString("nickname", "");
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		contentView = (TextView) findViewById(R.id.tv_message_content);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}


	@Override
	protected void setListeners() {
		super.setListeners();
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
			
			@Override
			public void onBackClick() {
				finish();
			}
		});

		// The title and phone line are set only for a non-empty number, and the content line only
		// for a non-empty name; otherwise the layout's own text stays.
		if (!CalendarUtils.isEmpty(patientNumber)) {
			headerView.setTitle(patientNumber);
			String message = String.format(getString(R.string.str_message_phone), patientNumber);
			phoneView.setText(message);
		}
		
		if (!CalendarUtils.isEmpty(doctorName)) {
			String content = String.format(getString(R.string.str_message_content), doctorName);
			contentView.setText(content);
		}
	}
	
	/**
	 * While registered, EventBus delivers every posted RequestSuccessModel here, matched by type
	 * alone. On failure the screen stays open, so confirm can be tapped again.
	 */
	public void onEventMainThread(RequestSuccessModel model) {
		if (model.isSuccess) {
			ToastUtils.show(this, R.string.str_toast_send_success);
			finish();
		} else {
			ToastUtils.show(this, R.string.str_toast_send_fail);
		}
		
	}
	
	
	/**
	 * The request keys are "phonenumber" and "doctorname". Each call starts a new request, and
	 * sendTask keeps only the latest, which is the one onDestroy cancels.
	 */
	private void sendMessage() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phonenumber", patientNumber);
		map.put("doctorname", doctorName);
		sendTask = new SendMessageRequest(this, map);
		sendTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sendTask != null) 
			sendTask.cancel();
		EventBus.getDefault().unregister(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			finish();
			break;
		case R.id.tv_confirm:
			sendMessage();
			break;
		}
	}
}
