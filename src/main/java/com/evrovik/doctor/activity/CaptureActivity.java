package com.evrovik.doctor.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.request.ConnectRequest;
import com.evrovik.doctor.scan.CameraStandIn;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.ProgressDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫: scans a patient's QR code, whose text is the patient's user id, and links that patient
 * to this doctor. While the screen is in front it reads a preview frame every half second from
 * the camera (CameraStandIn) until one holds a QR code. The link is sent with type 0 (added by
 * scan); once it is made the scanner closes back to the Patients list, which reloads on the
 * ConnectModel and shows the patient. A failed link shows a toast and scanning goes on.
 */
public class CaptureActivity extends BaseActivity {

	private static final long FRAME_INTERVAL = 500;

	private HeaderView headerView;
	private ImageView capture_preview_iv;

	private Handler handler = new Handler();
	private boolean scanning;
	private ProgressDialog progressDialog;
	private ConnectRequest connectRequest;
	private String patientUserId;

	private Runnable readFrame = new Runnable() {
		@Override
		public void run() {
			if (!scanning) {
				return;
			}
			Bitmap frame = CameraStandIn.frame();
			capture_preview_iv.setImageBitmap(frame);
			String text = frame == null ? null : decode(frame);
			if (text != null && text.trim().length() > 0) {
				scanning = false;
				linkPatient(text.trim());
			} else {
				handler.postDelayed(this, FRAME_INTERVAL);
			}
		}
	};

	@Override
	protected int getActivityView() {
		return R.layout.core_activity_capture;
	}

	@Override
	protected void init() {
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		capture_preview_iv = (ImageView) findViewById(R.id.capture_preview_iv);
		progressDialog = ProgressDialog.createDialog(this);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A link already sent keeps the scanner paused until its reply arrives.
		if (patientUserId == null) {
			startScan();
		}
	}

	@Override
	protected void onPause() {
		scanning = false;
		handler.removeCallbacks(readFrame);
		super.onPause();
	}

	private void startScan() {
		scanning = true;
		handler.removeCallbacks(readFrame);
		handler.post(readFrame);
	}

	/**
	 * The text of the QR code in the picture, or null when it holds none that can be read.
	 */
	static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(binaryBitmap, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void linkPatient(String userId) {
		patientUserId = userId;
		progressDialog.show();
		NewPatient patient = new NewPatient();
		patient.setPatientuserid(userId);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("patientuserid", userId);
		params.put("type", 0);
		params.put("newPatient", patient);
		connectRequest = new ConnectRequest(this, params);
		connectRequest.execute();
	}

	/**
	 * Read only while this screen's link is waiting.
	 */
	public void onEventMainThread(ConnectModel model) {
		if (patientUserId == null) {
			return;
		}
		progressDialog.dismiss();
		if (model.isSuccess) {
			finish();
		} else {
			patientUserId = null;
			DialogUtil.showToast(this, "关联失败，请重试");
			startScan();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		handler.removeCallbacks(readFrame);
		if (connectRequest != null) {
			connectRequest.cancel();
		}
		super.onDestroy();
	}
}
