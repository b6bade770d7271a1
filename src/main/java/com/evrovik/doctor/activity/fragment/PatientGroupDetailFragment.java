/*
 * Shows a patient group's doctor advice in a pull-to-refresh list and lets the doctor add advice
 * as text, as a camera photo, or through the image-picker and common-advice screens. The group
 * comes from the "patientGroup" argument. Every send action first asks the host
 * PatientGroupDetailActivity whether the group has members. loadDoctorAdvice requests advice from
 * the offset in index, and the DoctorAdviceModel event that answers it replaces or extends the
 * adapter's rows according to pullType. A successful DoctorAdviceChangeModel triggers a reload
 * from the start. Photos go through sendDoctorAdvice, which runs the upload on a background thread
 * and reports pending uploads through OnUpLoadThreadCount.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CommonDoctorAdviceActivity;
import com.evrovik.doctor.activity.PatientGroupDetailActivity;
import com.evrovik.doctor.activity.SendPicSelectorActivity;
import com.evrovik.doctor.adapter.DoctorAdviceAdapter;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.mode.DoctorAdviceModel;
import com.evrovik.doctor.request.DoctorAdvicePostRequest;
import com.evrovik.doctor.request.DoctorAdviceRequest;
import com.evrovik.doctor.request.DoctorAdviceTextRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.calendar.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.utils.FileUtils;

public class PatientGroupDetailFragment extends Fragment {

	/**
	 * Receives the number of uploads still pending after each successful photo upload.
	 */
	public interface OnUpLoadThreadCount {
		void upLoadThreadConunt(int count);
	}

	public OnUpLoadThreadCount onUpLoadThreadCount;
	private PullToRefreshListView common_list_lv;
	private DoctorAdviceAdapter mAdapter;
	private Context mContext;
	private LinearLayout doctoradvice_pic_ll, doctoradvice_photo_ll, commonadvice_ll;
	private LoadingView loadingView;
	private TextView send_bt;
	private EditText doctoradvice_content_et;
	private DoctorAdviceTextRequest doctorAdviceTextRequest;
	private DoctorAdviceRequest doctorAdviceRequest;
	private DoctorAdvicePostRequest imagePostRequest;
	private PatientGroup patientGroup;
	/**
	 * Uploads still pending for the current photo send. It is set to the request count and
	 * decremented by both upload callbacks.
	 */
	private int count;

	/**
	 * Request code for the image picker. onActivityResult acts only on REQUEST_CAMERA.
	 */
	private final int REQUEST_IMAGE = 100;

	private static final int REQUEST_CAMERA = 101;

	/**
	 * Camera output file. It is created just before the camera starts and deleted if the capture
	 * does not return RESULT_OK.
	 */
	private File mTmpFile;
	private List<String> resultList;
	/**
	 * Passed to the picker as its preselected list.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * Passed as the last argument of each DoctorAdvicePostRequest.
	 */
	private int urlType = 5;
	/**
	 * Response bodies of successful uploads; getSuccessFiles returns this same list.
	 */
	private List<String> uploadUrls = new ArrayList<String>();

	/**
	 * Requests for the current photo send; upLoad runs a copy of this list.
	 */
	private ArrayList<DoctorAdvicePostRequest> imagePostRequests = new ArrayList<DoctorAdvicePostRequest>();

	/**
	 * "down" makes the next result replace the adapter's rows, and "up" makes it append to them.
	 * Note that the pull-down handler sets "up", the reverse of the gesture's name.
	 */
	private String pullType = "down";
	/**
	 * Sent as "start": 0 to reload, or the current row count to fetch more.
	 */
	private int index = 0;
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_patient_group_detail, container, false);
		// getArguments() must not be null here, and every later group id lookup needs the
		// "patientGroup" entry.
		patientGroup = (PatientGroup) getArguments().getSerializable("patientGroup");
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		send_bt = (TextView) view.findViewById(R.id.send_bt);
		doctoradvice_pic_ll = (LinearLayout) view.findViewById(R.id.doctoradvice_pic_ll);
		doctoradvice_photo_ll = (LinearLayout) view.findViewById(R.id.doctoradvice_photo_ll);
		commonadvice_ll = (LinearLayout) view.findViewById(R.id.commonadvice_ll);
		doctoradvice_content_et = (EditText) view.findViewById(R.id.doctoradvice_content_et);
		mAdapter = new DoctorAdviceAdapter(mContext);
		common_list_lv = (PullToRefreshListView) view.findViewById(R.id.common_list_lv);
		common_list_lv.setAdapter(mAdapter);
		// Only pulls from the start are enabled, here and again after each result, so
		// onPullDownToRefresh is the path gestures reach.
		common_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Pulling down loads older advice; pulling up reloads from the start.
		common_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "up";
				if (!isLoading) {
					// The offset equals the rows already shown; for example, 15 rows sends start
					// 15.
					index = mAdapter.getCount();
					isLoading = true;
					loadDoctorAdvice();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "down";
				if (!isLoading) {
					index = 0;
					isLoading = true;
					loadDoctorAdvice();
				}
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				switch (id) {
				// Each action below is refused with a toast when the group has no members.
				case R.id.doctoradvice_pic_ll: {
					if (!checkPatientNum()) {
						DialogUtil.showToast(mContext, "请添加群成员");
						break;
					}
					Intent intent = new Intent(mContext, SendPicSelectorActivity.class);
					intent.putExtra("show_camera", false);
					// The picker is limited to three images and opened without its camera entry.
					intent.putExtra("max_select_count", 3);
					intent.putExtra("select_count_mode", 1);
					intent.putExtra("default_list", (ArrayList<String>) paths);
					intent.putExtra("patientid", "");
					intent.putExtra("groupid", patientGroup.getGroupId());
					startActivityForResult(intent, REQUEST_IMAGE);
					break;
				}
				case R.id.doctoradvice_photo_ll: {
					if (!checkPatientNum()) {
						DialogUtil.showToast(mContext, "请添加群成员");
						break;
					}
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// resolveActivity returns null when no app handles image capture, and the
					// toast is shown instead of starting a camera.
					if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
						mTmpFile = FileUtils.createTmpFile(mContext);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
						startActivityForResult(cameraIntent, REQUEST_CAMERA);
					} else {
						Toast.makeText(mContext, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case R.id.commonadvice_ll: {
					if (!checkPatientNum()) {
						DialogUtil.showToast(mContext, "请添加群成员");
						break;
					}
					Intent i = new Intent(mContext, CommonDoctorAdviceActivity.class);
					i.putExtra("patientuserid", "");
					i.putExtra("groupid", patientGroup.getGroupId());
					startActivity(i);
					break;
				}
				case R.id.send_bt:
					if (!checkPatientNum()) {
						DialogUtil.showToast(mContext, "请添加群成员");
						break;
					}
					// The text is read here, before the next line clears the field; reversing the
					// two lines would send nothing.
					sendTextDoctorAdvice();
					doctoradvice_content_et.setText("");
					// Uses the same host cast as checkPatientNum.
					Util.hiddenSoftInput((PatientGroupDetailActivity) mContext);
					break;
				default:
					break;
				}
			}
		};
		doctoradvice_pic_ll.setOnClickListener(onClickListener);
		doctoradvice_photo_ll.setOnClickListener(onClickListener);
		commonadvice_ll.setOnClickListener(onClickListener);
		send_bt.setOnClickListener(onClickListener);
		// First load, using the field defaults: pullType "down" and index 0.
		loadDoctorAdvice();
	}

	/**
	 * Answer to loadDoctorAdvice. It clears isLoading and the refresh state on success and failure
	 * alike, then replaces or appends rows according to pullType.
	 */
	public void onEventMainThread(DoctorAdviceModel model) {
		loadingView.setVisibility(View.GONE);
		isLoading = false;
		common_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		common_list_lv.onRefreshComplete();
		if (!model.isSuccess) {
			DialogUtil.showToast(mContext, R.string.loading_more_error);
		} else {
			if (pullType.equals("down")) {
				if (model.isSuccess) {
					if (model.data.doctorAdvices.size() == 0) {
					}
					mAdapter.setList(model.data.doctorAdvices);
				}
			} else {
				// When fetching more, an empty or missing batch leaves the rows as they are and
				// shows a no-more toast.
				if (model.data.doctorAdvices != null && model.data.doctorAdvices.size() > 0) {
					mAdapter.addAll(model.data.doctorAdvices);
				} else {
					DialogUtil.showToast(mContext, R.string.loading_no_more);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		// Runs even after a failure when data is present. It selects the row whose index equals
		// the batch size; for example, 10 returned advices select row 10.
		if (model.data != null && model.data.doctorAdvices != null) {
			common_list_lv.getRefreshableView().setSelection(model.data.doctorAdvices.size());
		}
	}

	/**
	 * Reloads from the start after advice changes. This path neither checks nor sets isLoading.
	 */
	public void onEventMainThread(DoctorAdviceChangeModel doctorAdviceChangeModel) {
		if (doctorAdviceChangeModel.isSuccess) {
			index = 0;
			pullType = "down";
			loadDoctorAdvice();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				if (mTmpFile != null) {
					// A one-element list, so that sendDoctorAdvice can read the photo path at
					// index 0.
					resultList = new ArrayList<String>();
					String path = mTmpFile.getAbsolutePath();
					resultList.add(path);
					sendDoctorAdvice();
				}
			} else {
				// For a cancelled or failed capture, the unused temp file is removed.
				if (mTmpFile != null && mTmpFile.exists()) {
					mTmpFile.delete();
				}
			}
		}
	}

	private void loadDoctorAdvice() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("groupid", patientGroup.getGroupId());
		params.put("patientuserid", "");
		// pullType is not sent; the request carries only the start offset.
		params.put("start", index);
		doctorAdviceRequest = new DoctorAdviceRequest(mContext, params);
		doctorAdviceRequest.execute();
	}

	private void sendDoctorAdvice() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("groupid", patientGroup.getGroupId());
		params.put("patientuserid", "");
		// type 1 here for a photo, while sendTextDoctorAdvice sends type 0.
		params.put("type", 1);
		imagePostRequest = new DoctorAdvicePostRequest(mContext, params, resultList.get(0), urlType);
		// imagePostRequests holds only the upload request just created, and upLoad executes each
		// one in the list.
		imagePostRequests.clear();
		imagePostRequests.add(imagePostRequest);
		upLoad();

		// One request was added, so count starts at 1. A success takes it to 0 and reports 0 when
		// a listener is set. A failure decrements it without reporting.
		count = imagePostRequests.size();
		imagePostRequest.setOnUploadFinish(new DoctorAdvicePostRequest.OnUploadFinish() {
			@Override
			public void onSuccess(String responseBody) {
				uploadUrls.add(responseBody);
				if (onUpLoadThreadCount != null) {
					count = count - 1;
					onUpLoadThreadCount.upLoadThreadConunt(count);
					System.out.println("count123:" + count);
				}
			}

			@Override
			public void onFail(String responseBody) {
				count = count - 1;
				System.out.println("count123:" + count);
			}
		});
	}

	private void sendTextDoctorAdvice() {
		String content = doctoradvice_content_et.getText().toString().trim();
		// Nothing is sent when StringUtil.isNullOrEmpty accepts the trimmed text.
		if (!StringUtil.isNullOrEmpty(content)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("content", content);
			params.put("groupid", patientGroup.getGroupId());
			params.put("patientuserid", "");
			params.put("type", 0);
			doctorAdviceTextRequest = new DoctorAdviceTextRequest(mContext, params);
			doctorAdviceTextRequest.execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public List<String> getSuccessFiles() {
		return uploadUrls;
	}

	public void setOnUpLoadThreadCount(OnUpLoadThreadCount onUpLoadThreadCount) {
		this.onUpLoadThreadCount = onUpLoadThreadCount;
	}

	public void upLoad() {
		// The thread works on a copy, so a later send clearing imagePostRequests does not change
		// the list being iterated.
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

	public boolean checkPatientNum() {
		// True when the host activity's patientNum is nonzero. The host must be a
		// PatientGroupDetailActivity, or the cast throws ClassCastException.
		return (((PatientGroupDetailActivity) mContext).patientNum != 0);
	}
}
