/*
 * Shows one patient's doctor advice in a pull-to-refresh list and lets the doctor send new advice
 * as text or as a camera photo. Each load is a DoctorAdviceRequest keyed by a start offset. Its
 * DoctorAdviceModel reply arrives through EventBus on the main thread, where pullType and index
 * decide whether the batch replaces the adapter's list or is appended to it. A successful
 * DoctorAdviceChangeModel event reloads the list from offset zero. The activity stays registered
 * with EventBus from init until onDestroy so that these replies reach it.
 */
package com.evrovik.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.DoctorAdviceAdapter;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.mode.DoctorAdviceModel;
import com.evrovik.doctor.request.DoctorAdvicePostRequest;
import com.evrovik.doctor.request.DoctorAdviceRequest;
import com.evrovik.doctor.request.DoctorAdviceTextRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.calendar.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.utils.FileUtils;

public class SendDoctorAdviceActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int REQUEST_CAMERA = 100;

	private HeaderView headerView;
	private LoadingView loadingView;
	private LinearLayout doctoradvice_pic_ll, doctoradvice_photo_ll,
			commonadvice_ll, no_doctoradvice_ll;
	private EditText doctoradvice_content_et;
	private TextView send_bt;
	private PullToRefreshListView common_list_lv;
	private DoctorAdviceAdapter mAdapter;
	private DoctorAdviceTextRequest doctorAdviceTextRequest;
	private DoctorAdviceRequest doctorAdviceRequest;
	private DoctorAdvicePostRequest imagePostRequest;
	/**
	 * The gallery picker and the camera both start with this code, so onActivityResult tells them
	 * apart by whether mTmpFile is set.
	 */
	private final int REQUEST_IMAGE = 100;
	private List<String> paths = new ArrayList<String>();
	private int urlType = DoctorAdvicePostRequest.TYPE_DOCTOR_ADVICE;
	private List<String> uploadUrls = new ArrayList<String>();
	private NewPatient patient;
	/**
	 * Uploads still pending in the current batch: it is set to the batch size and lowered by the
	 * finish callbacks.
	 */
	private int count;
	private ArrayList<DoctorAdvicePostRequest> imagePostRequests = new ArrayList<DoctorAdvicePostRequest>();
	/**
	 * "down" means reload from offset 0 and replace the list; "up" means fetch from the current
	 * item count and append.
	 */
	private String pullType = "down";
	private int index = 0;
	/**
	 * Blocks a second pull while a load is in flight; the DoctorAdviceModel reply clears it.
	 */
	private boolean isLoading = false;
	private File mTmpFile;
	private List<String> resultList;
	public OnUpLoadThreadCount onUpLoadThreadCount;

	@Override
	protected int getActivityView() {
		return R.layout.activity_send_doctoradvice;
	}

	@Override
	protected void init() {
		// Registration comes before the first load so that its DoctorAdviceModel reply has a
		// subscriber.
		EventBus.getDefault().register(this);
		// Every request and the header title read this patient, so the starting Intent must carry
		// it under "patient".
		patient = (NewPatient) getIntent().getSerializableExtra("patient");
		loadDoctorAdvice();
	}

	@Override
	protected void initView() {
		mAdapter = new DoctorAdviceAdapter(this);
		headerView = (HeaderView) findViewById(R.id.headerView);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		doctoradvice_pic_ll = (LinearLayout) findViewById(R.id.doctoradvice_pic_ll);
		doctoradvice_photo_ll = (LinearLayout) findViewById(R.id.doctoradvice_photo_ll);

		commonadvice_ll = (LinearLayout) findViewById(R.id.commonadvice_ll);
		no_doctoradvice_ll = (LinearLayout) findViewById(R.id.no_doctoradvice_ll);
		doctoradvice_content_et = (EditText) findViewById(R.id.doctoradvice_content_et);
		send_bt = (TextView) findViewById(R.id.send_bt);
		common_list_lv = (PullToRefreshListView) findViewById(R.id.common_list_lv);
		common_list_lv.setAdapter(mAdapter);
		// PULL_FROM_START enables only the pull-down gesture, so onPullDownToRefresh is the
		// handler that gestures reach.
		common_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}
		});
		headerView.setTitle(patient.getPatientname());
		common_list_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down appends: with 15 items shown it requests start 15, and the
						// reply is added after those items.
						pullType = "up";
						if (!isLoading) {
							index = mAdapter.getCount();
							isLoading = true;
							loadDoctorAdvice();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With the mode limited to PULL_FROM_START, gestures do not reach this
						// path; it would reload from start 0 and replace the list.
						pullType = "down";
						if (!isLoading) {
							index = 0;
							isLoading = true;
							loadDoctorAdvice();
						}
					}

				});
		doctoradvice_pic_ll.setOnClickListener(this);
		doctoradvice_photo_ll.setOnClickListener(this);
		commonadvice_ll.setOnClickListener(this);
		send_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.doctoradvice_pic_ll:
			i = new Intent(this, SendPicSelectorActivity.class);
			i.putExtra("show_camera", false);
			i.putExtra("max_select_count", 3);
			i.putExtra("select_count_mode", 1);
			i.putExtra("default_list", (ArrayList<String>) paths);
			i.putExtra("patientid", patient.getPatientuserid());
			i.putExtra("groupid", 0L);
			// Clearing mTmpFile marks the pending result as a picker result, which
			// onActivityResult then leaves alone.
			mTmpFile = null;
			startActivityForResult(i, REQUEST_IMAGE);
			break;
		case R.id.doctoradvice_photo_ll:
			i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// resolveActivity returns null when no app can take a photo, and then only a toast is
			// shown.
			if (i.resolveActivity(getPackageManager()) != null) {
				mTmpFile = FileUtils.createTmpFile(this);
				// With EXTRA_OUTPUT the camera writes the image to the temp file, so the result
				// Intent's data is not needed.
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
				startActivityForResult(i, REQUEST_IMAGE);
			} else {
				Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.commonadvice_ll:
			i = new Intent(this, CommonDoctorAdviceActivity.class);
			i.putExtra("patientuserid", patient.getPatientuserid());
			i.putExtra("groupid", 0L);
			startActivity(i);
			break;
		case R.id.send_bt:
			// The text is read and sent before the field is cleared below; in the other order the
			// empty-string check would skip the send.
			sendTextDoctorAdvice();
			doctoradvice_content_et.setText("");
			Util.hiddenSoftInput(this);
			break;

		default:
			break;
		}
	}

	public void onEventMainThread(DoctorAdviceModel model) {
		// Loading and refresh state are reset before the success check, so a failed reply still
		// allows the next pull.
		loadingView.setVisibility(View.GONE);
		isLoading = false;
		common_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		common_list_lv.onRefreshComplete();
		if (!model.isSuccess || model.data == null) {
			DialogUtil.showToast(this, R.string.loading_more_error);
		} else {
			if (pullType.equals("down")) {
				if (model.isSuccess && model.data.doctorAdvices != null) {
					// An empty first page shows the placeholder, and setList below still replaces
					// the adapter with that empty list.
					if (model.data.doctorAdvices.size() == 0) {
						no_doctoradvice_ll.setVisibility(View.VISIBLE);
					} else {
						no_doctoradvice_ll.setVisibility(View.GONE);
					}
					mAdapter.setList(model.data.doctorAdvices);
				}
			} else {
				// An empty or null batch on an append leaves the list unchanged and only reports
				// that nothing more is available.
				if (model.data.doctorAdvices != null
						&& model.data.doctorAdvices.size() > 0) {
					mAdapter.addAll(model.data.doctorAdvices);
				} else {
					DialogUtil.showToast(this, R.string.loading_no_more);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		// This scrolls to the position equal to the batch size; for example, a 10-item reply
		// selects position 10.
		if (model.isSuccess && model.data != null && model.data.doctorAdvices != null) {
			common_list_lv.getRefreshableView().setSelection(
					model.data.doctorAdvices.size());
		}
	}

	public void onEventMainThread(DoctorAdviceChangeModel doctorAdviceChangeModel) {
		if (doctorAdviceChangeModel.isSuccess) {
			// A successful change resets to a full reload from offset 0; isLoading is not touched
			// here.
			index = 0;
			pullType = "down";
			loadDoctorAdvice();
		}

	}

	private void sendTextDoctorAdvice() {
		String content = doctoradvice_content_et.getText().toString().trim();
		// Input that is blank after trimming sends no request.
		if (!StringUtil.isNullOrEmpty(content)) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("content", content);
			hashMap.put("groupid", 0L);
			hashMap.put("patientuserid", patient.getPatientuserid());
			hashMap.put("type", 0);
			doctorAdviceTextRequest = new DoctorAdviceTextRequest(this, hashMap);
			doctorAdviceTextRequest.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {
			// On a successful capture, the temp file's path becomes the single entry to upload; on
			// a cancel or failure, the temp file is deleted if it exists.
			if (resultCode == Activity.RESULT_OK) {
				if (mTmpFile != null) {
					resultList = new ArrayList<String>();
					String path = mTmpFile.getAbsolutePath();
					resultList.add(path);
					sendDoctorAdvice();
				}
			} else {
				if (mTmpFile != null && mTmpFile.exists()) {
					mTmpFile.delete();
				}
			}
		}
	}

	/**
	 * Builds exactly one image upload (type 1, against type 0 for text) from resultList's first
	 * path. It clears imagePostRequests first so earlier requests are not sent again, which makes
	 * count 1.
	 */
	private void sendDoctorAdvice() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("groupid", 0L);
		hashMap.put("patientuserid", patient.getPatientuserid());
		hashMap.put("type", 1);
		imagePostRequest = new DoctorAdvicePostRequest(this, hashMap,
				resultList.get(0), urlType);
		imagePostRequests.clear();
		imagePostRequests.add(imagePostRequest);
		upLoad();
		count = imagePostRequests.size();
		imagePostRequest
				.setOnUploadFinish(new DoctorAdvicePostRequest.OnUploadFinish() {

					@Override
					public void onSuccess(String str) {
						// A successful URL is always recorded, but count is lowered only when an
						// OnUpLoadThreadCount listener is set; onFail lowers it unconditionally.
						uploadUrls.add(str);
						if (onUpLoadThreadCount != null) {
							count--;
							onUpLoadThreadCount.upLoadThreadConunt(count);
							System.out.println("count123:" + count);
						}
					}

					@Override
					public void onFail(String str) {
						count--;
						System.out.println("count123:" + count);
					}

				});
	}

	private void loadDoctorAdvice() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("groupid", 0);
		hashMap.put("patientuserid", patient.getPatientuserid());
		hashMap.put("start", index);
		doctorAdviceRequest = new DoctorAdviceRequest(this, hashMap);
		doctorAdviceRequest.execute();
	}

	/**
	 * Returns the live list, so callers see URLs added after the call.
	 */
	public List<String> getSuccessFiles() {
		return uploadUrls;
	}

	public void setOnUpLoadThreadCount(OnUpLoadThreadCount onUpLoadThreadCount) {
		this.onUpLoadThreadCount = onUpLoadThreadCount;
	}

	public interface OnUpLoadThreadCount {
		public void upLoadThreadConunt(int count);
	}

	public void upLoad() {
		// The copy lets the thread iterate a snapshot that a later clear() in sendDoctorAdvice
		// cannot change; the requests run one after another on a single background thread.
		final List<DoctorAdvicePostRequest> requests = new ArrayList<DoctorAdvicePostRequest>(imagePostRequests);
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < requests.size(); i++) {
					requests.get(i).execute();
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
