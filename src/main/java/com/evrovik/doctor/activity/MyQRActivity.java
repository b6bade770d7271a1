/*
 * Shows the signed-in doctor's own QR code and profile card, builds a shareable poster from them,
 * and links a patient whose code is scanned. Profile text and avatar come from the PUtil store
 * when the views are built, and the QR image arrives later as an EventBus QRCodeModel event. A
 * decoded scan goes through handleDecode to requestAddPatient, which keeps the scanned id in
 * patientUserId; the ConnectModel handler reads that id to open patient details and then clears
 * it. createPoster draws onto a copy of a background image and hands the result to saveBitmap,
 * which writes a JPEG and registers it with the gallery.
 */
package com.evrovik.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.scan.CaptureHelper;
import com.evrovik.doctor.scan.ScanHandler;
import com.evrovik.doctor.task.AddPatientTask;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.DoctorInfoLoader;
import com.evrovik.doctor.task.request.ConnectRequestTask;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.StringUtils.ScreenSizeHelper;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.mode.QRCodeModel;
import com.evrovik.doctor.mode.UserInfoModel;
import com.evrovik.doctor.view.DragListViewItem1;
import com.evrovik.doctor.widget.CircleImageView;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class MyQRActivity extends Activity {

	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate after each successful decode.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private boolean beepEnabled = true;

	/**
	 * Stays null until the first successful QRCodeModel event looks it up, so createPoster does
	 * nothing before then.
	 */
	ImageView qrImageView;

	private TextView hospitalView;

	private TextView positionView;

	private TextView departmentView;

	private boolean vibrateEnabled;

	private CaptureHelper captureHelper;

	private Handler handler;

	private LinearLayout bottomLayout;

	private TextView bottomView;

	private HeaderView headerView;

	private boolean hasSurface;

	/**
	 * Built lazily by initBeepSound only while sound is enabled; released and nulled in onDestroy.
	 */
	private MediaPlayer mediaPlayer;

	private TextView nameView;

	private ImageView iconView;

	private CircleImageView avatarView;

	private ApiTask connectTask;

	private DoctorInfoLoader infoTask;

	private DisplayImageOptions displayOptions;

	private ScanHandler scanHandler;

	private Rect scanRect;

	/**
	 * Last successful QR model; createPoster re-encodes its text instead of reusing the on-screen
	 * bitmap.
	 */
	private QRCodeModel qrCodeModel;

	private boolean soundEnabled;

	/**
	 * Both decode settings are reset to null on every resume.
	 */
	private Vector<BarcodeFormat> decodeFormats;

	private String characterSet;

	SurfaceHolder surfaceHolder;

	private SurfaceView surfaceView;

	DragListViewItem1 dragView;

	/**
	 * Divisor applied to every poster layout constant before dp conversion, e.g. the name text
	 * size 90 / 3.5 ≈ 25.7 dp.
	 */
	private float scaleFactor = 3.5f;

	private AddPatientTask patientTask;

	/**
	 * Text of the last scanned code, kept so the ConnectModel handler can build the patient for
	 * the details screen.
	 */
	private String patientUserId;

	/**
	 * Filled from the store in initViews; createPoster may shorten this field itself to five
	 * characters.
	 */
	String realName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before initViews, so events posted by the tasks initViews starts are
		// not missed.
		EventBus.getDefault().register(this);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myqrcode);
		initViews();
		setListeners();
		this.handler = new Handler();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		headerView = (HeaderView) findViewById(R.id.headerView);
		hasSurface = false;
		// Must exist before onResume runs, which calls captureHelper.onResume.
		captureHelper = new CaptureHelper(this);
	}

	protected void onResume() {
		super.onResume();
		// Locks the screen to portrait on every resume.
		if (!(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		decodeFormats = null;
		characterSet = null;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		soundEnabled = true;
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
		// this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundEnabled = false;
		}
		// Runs after soundEnabled is set because it only builds the player when sound is on.
		initBeepSound();
		vibrateEnabled = true;
		captureHelper.onResume();
	}

	public void createPoster(int subtraction, int dps) {
		if (qrImageView == null) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mp_bck);
		// The poster has the same pixel size as the background, so every offset below is measured
		// from that image's edges.
		Bitmap shareBit = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shareBit);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 缩放图片的尺寸
		options.inSampleSize = 2;
		// 将要绘制的图片解析为Bitmap对象
		Bitmap rs = BitmapFactory.decodeResource(getResources(), R.drawable.doctor_fee, options);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// Fallback to the bitmap already shown; the cast requires the view's drawable to be a
		// BitmapDrawable.
		Bitmap qrbitmap = ((BitmapDrawable) qrImageView.getDrawable()).getBitmap();
		try {
			if (qrCodeModel != null) {
				qrbitmap = encodeQrCode(qrCodeModel.getQrcode(), BarcodeFormat.QR_CODE);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Centers the QR code, e.g. a 1080-pixel-wide background and 600-pixel QR give x = (1080 -
		// 600) / 2 = 240.
		canvas.drawBitmap(qrbitmap, (bitmap.getWidth() - qrbitmap.getWidth()) / 2,
				(bitmap.getHeight() - qrbitmap.getHeight()) / 2, paint);
		// The fee badge, decoded at half size by inSampleSize 2, is centered on the same point and
		// covers the middle of the QR code.
		canvas.drawBitmap(rs, (bitmap.getWidth() - rs.getWidth()) / 2, (bitmap.getHeight() - rs.getHeight()) / 2, paint);

		paint.setColor(Color.BLACK);// 设置画笔颜色
		paint.setStrokeWidth(ScreenSizeHelper.dip2px(this, 150 / scaleFactor));// 设置画笔粗细
		paint.setTextSize(ScreenSizeHelper.dip2px(this, 90 / scaleFactor));// 设置字体大小
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Names longer than five characters are cut to five in the field itself, so later calls
		// see the shortened name.
		if (realName.length() > 5)
			realName = realName.substring(0, 5);
		// The name starts 80 / 3.5 ≈ 22.9 dp right of the QR's left edge, with its baseline 390 /
		// 3.5 ≈ 111.4 dp above the poster bottom.
		canvas.drawText(realName, (bitmap.getWidth() - qrbitmap.getWidth()) / 2 + ScreenSizeHelper.dip2px(this, 80 / scaleFactor), bitmap.getHeight() - ScreenSizeHelper.dip2px(this, 390 / scaleFactor), paint);

		Rect nRect = new Rect();
		// Text box for the position label: 350 to 590 units right of the QR's left edge and 440 to
		// 370 units above the bottom.
		nRect.left = (int) ((bitmap.getWidth() - qrbitmap.getWidth()) / 2 + ScreenSizeHelper.dip2px(this, 350 / scaleFactor));
		nRect.right = (bitmap.getWidth() - qrbitmap.getWidth()) / 2 + (int) ScreenSizeHelper.dip2px(this,590 / scaleFactor);
		nRect.top = bitmap.getHeight() - (int) ScreenSizeHelper.dip2px(this, 440/scaleFactor);
		nRect.bottom = bitmap.getHeight() - (int) ScreenSizeHelper.dip2px(this,370/scaleFactor);
		RectF mRectF = new RectF();
		// Names longer than three characters push the green badge right to 590–830 units so it
		// clears the wider name; shorter names keep it at 350–590, the same span as nRect.
		if(realName.length() > 3){
			mRectF.left = (bitmap.getWidth() - qrbitmap.getWidth()) / 2 + (int) ScreenSizeHelper.dip2px(this,590/scaleFactor);
			mRectF.right = (bitmap.getWidth() - qrbitmap.getWidth()) / 2 + (int) ScreenSizeHelper.dip2px(this,830 / scaleFactor);
		}else{
			mRectF.left = (bitmap.getWidth() - qrbitmap.getWidth()) / 2 + (int) ScreenSizeHelper.dip2px(this,350/scaleFactor);
			mRectF.right = (bitmap.getWidth() - qrbitmap.getWidth()) / 2 + (int) ScreenSizeHelper.dip2px(this,590 / scaleFactor);
		}
		mRectF.top = bitmap.getHeight() - (int) ScreenSizeHelper.dip2px(this, 430 / scaleFactor);
		mRectF.bottom = bitmap.getHeight() - (int) ScreenSizeHelper.dip2px(this,360/scaleFactor);
		paint.setColor(getResources().getColor(R.color.green));
		canvas.drawRoundRect(mRectF, 50.00f, 50.00f, paint);
		paint.setTextSize(dpToPx(50 / scaleFactor));
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// Centers text vertically in the box, e.g. top 100, bottom 120, metrics top -12 and bottom
		// 3 give (220 - 3 + 12) / 2 = 114.
		int baseLine = (nRect.bottom + nRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		if(realName.length() > 3){
			// For the shifted badge, nRect.right (590 / 3.5 ≈ 168.6 dp) plus 34 dp ≈ 202.6 dp
			// lands near the badge center, (590 + 830) / 2 / 3.5 ≈ 202.9 dp.
			canvas.drawText(positionView.getText().toString(), nRect.right + ScreenSizeHelper.dip2px(this, 34), baseLine, paint);
		}else{
			// nRect's center (470 units) equals the center of the unshifted badge, (350 + 590) /
			// 2.
			canvas.drawText(positionView.getText().toString(), nRect.centerX(), baseLine, paint);
		}
		// Full-width band 300 to 250 units (about 85.7 to 71.4 dp) above the bottom, holding the
		// centered hospital and department line.
		Rect bRect = new Rect(0, bitmap.getHeight() - (int)ScreenSizeHelper.dip2px(this, 300 / scaleFactor),bitmap.getWidth(),bitmap.getHeight() - dpToPx(250 / scaleFactor));
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStrokeWidth(ScreenSizeHelper.dip2px(this, 3 / scaleFactor));
		mPaint.setTextSize(ScreenSizeHelper.dip2px(this, 70 / scaleFactor));
		String desc = hospitalView.getText().toString() + " | " + departmentView.getText().toString();
		Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
		int baseline = (bRect.bottom + bRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(desc, bRect.centerX(), baseline, mPaint);
		saveBitmap(shareBit, "");
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to a temp file from FileUtils, then copies it into
	 * the MediaStore gallery and asks the media scanner to index the file.
	 */
	public void saveBitmap(Bitmap bm, String picName) {
		String tempPath = getApplicationContext().getFilesDir().getAbsolutePath();
		File f = FileUtils.createTmpFile(this);

		FileOutputStream fOut = null;
		try {
			// If the file cannot be opened, nothing is written and no toast appears.
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
			// The success toast depends only on flush not throwing.
			ToastUtils.show(this,R.string.save_qr_success);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Inserts a gallery copy titled with the temp file's name.
			MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), f.getName(), null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
	}

	/**
	 * Can run more than once: once from onCreate and again on every UserInfoModel event, each time
	 * re-reading the store.
	 */
	protected void initViews() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		dragView = (DragListViewItem1) findViewById(R.id.drag);
		departmentView = (TextView) findViewById(R.id.tv_keshi);
		positionView = (TextView) findViewById(R.id.tv_position);
		hospitalView = (TextView) findViewById(R.id.tv_hospital);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		bottomView = (TextView) findViewById(R.id.tv_bottom);

		Intent intent = getIntent();
		realName = intent.getStringExtra("name");
		intent.getStringExtra("url");
		PUtil store = PUtil.getInstance(this);
		// Defaults to the male value, so a missing gender gets the male placeholder avatar.
		String gender = store.getString("sex", "男");
		String head = store.getString("head", "");
		String doctor_position = store.getString("doctor_position", "");
		String doctor_visit = store.getString("doctor_visit", "");
		String doctor_hospital = store.getString("doctor_hospital", "");
		realName = store.getString("realname", "");
		// If any of the three profile fields is empty, a profile request is started; values that
		// are present are still shown meanwhile.
		if (TextUtils.isEmpty(doctor_position) || TextUtils.isEmpty(doctor_visit) || TextUtils.isEmpty(doctor_hospital))
			fetchDoctorProfile();
		// An empty value leaves the view's existing text in place.
		if (!TextUtils.isEmpty(doctor_position)) {
			positionView.setText(doctor_position);
		}
		if (!TextUtils.isEmpty(doctor_visit)) {
			departmentView.setText(doctor_visit);
		}
		if (!TextUtils.isEmpty(doctor_hospital)) {
			hospitalView.setText(doctor_hospital);
		}
		nameView = (TextView) findViewById(R.id.tv_name);
		avatarView = (CircleImageView) findViewById(R.id.iv_name);
		nameView.setText(realName);
		if (gender.equals("女")) {
			// Only the female value picks the female placeholder; the placeholder is used for an
			// empty head URI and for load failures, with 5-pixel rounded corners.
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.doctor_wmain)
					.showImageOnFail(R.drawable.doctor_wmain).displayer(new RoundedBitmapDisplayer(5)).build();
		} else {
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.doctor_man)
					.showImageOnFail(R.drawable.doctor_man).displayer(new RoundedBitmapDisplayer(5)).build();
		}
		ImageLoader.getInstance().displayImage(head, avatarView, displayOptions);
		// Each call replaces infoTask, so onDestroy stops only the most recent loader.
		loadDoctorInfo();

	}

	private void loadDoctorInfo() {
		infoTask = new DoctorInfoLoader(this);
		infoTask.start();
	}

	protected void setListeners() {
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onTitleClick() {
			}

			@Override
			public void onSubtitleClick() {

			}
		});
	}

	/**
	 * Encodes the text with a UTF-8 hint into a 200 dp square matrix, turns set modules into black
	 * pixels, then paints the result over a white square of the same size.
	 */
	public Bitmap encodeQrCode(String url, BarcodeFormat formatType) throws WriterException {

		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		BitMatrix bm = writer.encode(url, formatType, dpToPx(200), dpToPx(200), hst);
		int width = bm.getWidth();
		int height = bm.getHeight();
		// Unset entries stay 0, which is fully transparent until the white fill behind them.
		int[] data = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (bm.get(x, y))
					data[y * width + x] = 0xff000000;
			}
		}

		Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// E.g. a 600 × 600 matrix gives a 360000-entry array read row by row with stride width.
		mBitmap.setPixels(data, 0, width, 0, 0, width, height);

		Bitmap bitmap = Bitmap.createBitmap(dpToPx(200), dpToPx(200), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The white fill makes the transparent background pixels white in the returned bitmap.
		canvas.drawRect(0, 0, dpToPx(200), dpToPx(200), paint);
		canvas.drawBitmap(mBitmap, 0, 0, paint);
		return bitmap;
	}

	public int dpToPx(float dpValue) {
		// Truncates the helper's converted value to an int pixel count.
		return (int) ScreenSizeHelper.dip2px(this, dpValue);
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops outstanding work and the player before unregistering from EventBus.
		if (patientTask != null) {
			patientTask.cancel();
		}
		if (infoTask != null) {
			infoTask.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public Handler getScanHandler() {
		return scanHandler;
	}

	public void handleDecode(Result rawResult, Bundle bundle) {
		// Notifies the capture helper first, then gives audible and haptic feedback before sending
		// the scanned id.
		captureHelper.onActivity();
		playBeepAndVibrate();// 播放声音和震动
		requestAddPatient(rawResult, null);
	}

	public void onEventMainThread(QRCodeModel qrCodeModel) {
		// Failed results are ignored, so the previous QR image and model stay in place.
		if (qrCodeModel.isSuccess) {
			try {
				this.qrCodeModel = qrCodeModel;
				Bitmap bitmap = encodeQrCode(qrCodeModel.getQrcode(), BarcodeFormat.QR_CODE);
				// The view is looked up here rather than in initViews, which leaves the field null
				// until a code arrives.
				qrImageView = (ImageView) findViewById(R.id.img_only);
				qrImageView.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}

	}

	public void onEventMainThread(UserInfoModel userInfoModel) {
		// Rebuilds the profile views from the store; this may start another profile request and
		// always starts another DoctorInfoLoader.
		initViews();

	}

	public void onEventMainThread(ConnectModel connectModel) {
		if (connectModel.isSuccess) {
			// Code 0 opens patient details with a patient that carries only the scanned id; other
			// codes show the server message if one is present.
			if (connectModel.code == 0) {
				Intent intent = new Intent(this, PatientDetailsActivity.class);
				NewPatient patient = new NewPatient();
				patient.setPatientuserid(patientUserId);
				intent.putExtra(PatientDetailsActivity.EXTRA_PATIENT, patient);
				startActivity(intent);
			} else if (!TextUtils.isEmpty(connectModel.msg)) {
				ToastUtils.show(this, connectModel.msg);
			}
			// Cleared after any successful response; a failed response keeps the id and shows the
			// retry toast.
			patientUserId = "";
		} else {
			ToastUtils.show(this, "关联失败，请重试");
		}
	}

	private void requestAddPatient(Result rawResult, Bitmap barcode) {
		Map<String, Object> requestParam = new HashMap<String, Object>();
		// The decoded text is used directly as the patient user id and is also kept for the
		// ConnectModel handler.
		patientUserId = rawResult.getText();
		requestParam.put("patientuserid", patientUserId);
		// The request is sent with type 0; each scan replaces patientTask, so onDestroy cancels
		// only the latest one.
		requestParam.put("type", 0);
		patientTask = new AddPatientTask(this, requestParam);
		patientTask.start();
	}

	private void initBeepSound() {
		// Builds the player at most once while it is null; later resumes reuse it.
		if (soundEnabled && mediaPlayer == null) {
			// Makes the hardware volume keys control the music stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file;
			try {
				file = getAssets().openFd("qrbeep.ogg");
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// Closing the descriptor right after setDataSource is allowed by MediaPlayer.
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On a load failure the player is dropped, so playBeepAndVibrate skips the sound
				// but still vibrates.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (soundEnabled && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for VIBRATE_DURATION, 200 ms.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final OnCompletionListener completionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {

		}
	};

	/**
	 * 获取医生Profile
	 */
	private void fetchDoctorProfile() {
		// The request is identified only by PARAM_KEY set to the profile request constant; the
		// task is kept in connectTask.
		Map<String, Object> requestParam = new HashMap<String, Object>();
		requestParam.put(ConnectRequestTask.PARAM_KEY, ApiTask.PROFILE_REQUEST);
		connectTask = new ConnectRequestTask(this).setParams(requestParam);
		connectTask.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED and finishes; focus and camera keys are consumed so they get
		// no default handling; all other keys go to the superclass.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
				// 监听相机和拍照键
				return true;
			}
		} else {
			// 监听返回键
			this.setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public Rect getScanRect() {
		return scanRect;
	}

	/**
	 * Reads the status bar height id from the internal dimen class by reflection and converts it
	 * to pixels; returns 0 if any step throws.
	 */
	private int getStatusBarHeight() {
		Class<?> c;
		Object obj;
		Field field;
		int x, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

}
