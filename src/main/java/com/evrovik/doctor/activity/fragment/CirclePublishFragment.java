/*
 * Lets the user write a text post, pick up to nine images and publish them. Images come from
 * MultiImageSelectorActivity (REQUEST_IMAGE) or from the preview screen (request code 34, which
 * answers with result code 12). Either result rebuilds a GenerateFlowImageView over the shared
 * paths list. On submit with no flowViews, the publish request is sent at once with empty
 * imgNames. Otherwise the images are uploaded first, and the request is sent when the upload count
 * callback reports zero, with the uploaded names joined by semicolons.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CirclePublishPhotoActivity;
import com.evrovik.doctor.activity.i.GenerateFlowImageView;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.CircleFoundPublishRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class CirclePublishFragment extends Fragment {
	private Context mContext;

	private ImageView add_iv;
	private FlowLayout add_images_ll;
	private EditText content_et;
	private Button submit_btn;
	private ProgressDialog progress;

	private final int REQUEST_IMAGE = 100;
	/**
	 * This list is passed back to the picker as default_list, so the earlier selection starts out
	 * selected. It is also sent to the preview screen.
	 */
	private List<String> paths = new ArrayList<String>();
	private GenerateFlowImageView flowViews;
	private Request publishRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_circle_publish, container,
				false);

		add_iv = (ImageView) view.findViewById(R.id.add_iv);
		add_images_ll = (FlowLayout) view.findViewById(R.id.add_images_ll);

		content_et = (EditText) view.findViewById(R.id.content_et);
		submit_btn = (Button) view.findViewById(R.id.submit_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				int id = view.getId();
				if (id == R.id.add_iv) {
					Intent intent = new Intent(mContext,
							MultiImageSelectorActivity.class);
					intent.putExtra("show_camera", true);
					// The picker allows at most 9 images in multi-select mode, and offers the
					// camera.
					intent.putExtra("max_select_count", 9);
					intent.putExtra("select_count_mode", 1);
					// The cast holds because paths starts as an ArrayList and is later replaced
					// only by getStringArrayListExtra results.
					intent.putExtra("default_list",
							(ArrayList<String>) paths);
					startActivityForResult(intent, REQUEST_IMAGE);
				} else if (id == R.id.submit_btn) {
					if (check()) {
						submit();
					}
				}
			}
		};
		// The dialog is created once here and shown only while images upload.
		progress = ProgressDialog.createDialog(getActivity());

		add_iv.setOnClickListener(onClickListener);
		submit_btn.setOnClickListener(onClickListener);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Preview results (34) fall through to the picker case. The result code then chooses the
		// extra to read: RESULT_OK reads "select_result", and 12 reads "paths".
		case 34:
		case REQUEST_IMAGE:
			if (resultCode == Activity.RESULT_OK) {
				paths = data
						.getStringArrayListExtra("select_result");
				// Each result replaces flowViews with a new one over the new paths. Clicking a
				// thumbnail opens the preview with its position as a string and the current paths.
				flowViews = new GenerateFlowImageView(mContext, add_images_ll,
						paths, 1) {

					@Override
					public void getClickItem(int position) {
						Intent i = new Intent(CirclePublishFragment.this.mContext,
								CirclePublishPhotoActivity.class);
						i.putExtra("position", "" + position);
						i.putStringArrayListExtra("paths",
								(ArrayList<String>) CirclePublishFragment.this.paths);
						startActivityForResult(i, 34);
					}
				};
				flowViews.generate();
			}
			// Result code 12 carries the edited list under "paths", for example after images were
			// removed in the preview.
			if (resultCode == 12) {
				paths = data.getStringArrayListExtra("paths");
				flowViews = new GenerateFlowImageView(mContext, add_images_ll,
						paths, 1) {

					@Override
					public void getClickItem(final int position) {
						Intent i = new Intent(CirclePublishFragment.this.mContext,
								CirclePublishPhotoActivity.class);
						i.putExtra("position", "" + position);
						i.putStringArrayListExtra("paths",
								(ArrayList<String>) CirclePublishFragment.this.paths);
						startActivityForResult(i, 34);
					}
				};
				flowViews.generate();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (publishRequest != null) {
			publishRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Returns false and shows a toast when the text is empty or null. Images alone do not pass
	 * this check.
	 */
	public boolean check() {
		boolean result = true;
		String content = content_et.getText().toString();
		if (Util.UString.isEmptyOrNull(content)) {
			result = false;
			DialogUtil.showToast(mContext, "请填写内容");
		}

		return result;
	}

	private void submit() {
		// flowViews stays null until an image result arrives, so this branch posts the text alone
		// with an empty imgNames.
		if (flowViews == null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA);
			String content = content_et.getText().toString();
			String imageNames = "";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userCode", User.getUid());
			params.put("content", content);
			params.put("createdate", sdf.format(new Date()));
			params.put("imgNames", imageNames);
			RequestProvider provider = new CircleFoundPublishRequestProvider(
					mContext);
			publishRequest = provider.getRequest(params);
			publishRequest.execute();
		} else {
			// The progress dialog stays up until the upload callback reports a count of zero, and
			// is dismissed after the publish request starts.
			progress.show();
			flowViews
					.setOnUpLoadThreadCount(new GenerateFlowImageView.OnUpLoadThreadCount() {

						@Override
						public void upLoadThreadConunt(int count) {
							System.out.println("count:" + count);
							// Only a count of zero means all uploads have finished. Calls with
							// other counts do nothing besides printing.
							if (count == 0) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
								String content = content_et.getText()
										.toString();
								String imageNames = "";
								if (flowViews != null) {
									List<String> fileNames = flowViews
											.getSuccessFiles();
									if (fileNames != null) {
										// Joins the successful names with ";" and drops the
										// trailing separator. For example, ["a.jpg","b.jpg"]
										// becomes "a.jpg;b.jpg;" and then "a.jpg;b.jpg".
										StringBuffer sb = new StringBuffer();
										for (String f : fileNames) {
											sb.append(f).append(";");
										}
										if (sb.length() > 0) {
											imageNames = sb.substring(0,
													sb.length() - 1);
										}
									}
								}
								HashMap<String, Object> params = new HashMap<String, Object>();
								params.put("userCode", User.getUid());
								params.put("content", content);
								params.put("createdate", sdf.format(new Date()));
								params.put("imgNames", imageNames);
								RequestProvider provider = new CircleFoundPublishRequestProvider(
										mContext);
								publishRequest = provider.getRequest(params);
								publishRequest.execute();
								progress.dismiss();
							}
						}
					});
			// The listener is registered before upLoad is called, so the finishing count cannot
			// arrive before it is in place.
			flowViews.upLoad();
		}
	}

}
