/*
 * Screen for writing a common question with a title, content and up to three images. Tapping the
 * add icon opens a multi-image picker. The picker's result, or the list that comes back from the
 * photo preview screen, replaces paths and rebuilds the thumbnail flow. Save checks the title and
 * content. With no images it sends UploadCommenRequest at once with empty image names. Otherwise
 * it first uploads the pictures through GenerateFlowImageView, and once the reported thread count
 * reaches zero it sends the request with the uploaded file names joined by semicolons.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.i.GenerateFlowImageView;
import com.evrovik.doctor.request.UploadCommenRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickEvent;
import com.evrovik.doctor.widget.ProgressDialog;
import com.evrovik.doctor.widget.calendar.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 添加常见问题
 */
public class AddCommonActivity extends BaseActivity implements OnClickListener{
	
	private EditText commem_content_et;
	private EditText commen_title_et;
	private HeaderView headerView;
	private String commen_title;
	private String commen_content;
	private ImageView add_iv;			//添加图片
	/**
	 * Request code for the picker. The preview screen is started with 34 and is recognised by its
	 * result code 12 instead.
	 */
	private final int REQUEST_IMAGE = 100;
	/**
	 * The selected image paths. The list starts empty, is passed to the picker as the
	 * preselection, and is replaced as a whole by each picker or preview result.
	 */
	private List<String> paths=new ArrayList<String>();
	private UploadCommenRequest uploadCommenRequest;
	private FlowLayout add_commen_pic_fl;
	/**
	 * Stays null until images have been picked; uploadCommen uses that to choose the path without
	 * images.
	 */
	private GenerateFlowImageView  flowViews;
	private File file;
	/**
	 * Shown while images upload; dismissed after the request has been sent.
	 */
	private ProgressDialog progress;
	
	@Override
	protected int getActivityView() {
		return R.layout.activity_addcommen;
	}

	@Override
	protected void initView() {
		
		headerView=(HeaderView) findViewById(R.id.headerView);
		commen_title_et=(EditText) findViewById(R.id.commen_title_et);
		commem_content_et=(EditText) findViewById(R.id.commem_content_et);
		add_iv=(ImageView) findViewById(R.id.add_iv);
		add_commen_pic_fl=(FlowLayout) findViewById(R.id.add_commen_pic_fl);
		progress=ProgressDialog.createDialog(this);
		
	}

	@Override
	protected void initEvent() {
		headerView.setRightButtonText("保存");
		commen_title=commen_title_et.getText().toString();
		commen_content=commem_content_et.getText().toString();
		
		//头部保存按钮事件
		headerView.setOnHeaderClickListener(new OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();		//返回按钮
			}

			@Override
			public void onRightButtonClick(View v) {
				uploadCommen();		//上传按钮
			}
		});

		add_iv.setOnClickListener(this);		//添加按钮的onclick事件
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_iv:
			// Asks the picker for a camera entry and at most 3 images, with the current paths
			// preselected.
			Intent intent = new Intent(AddCommonActivity.this, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("max_select_count", 3);
			intent.putExtra("select_count_mode", 1);
			intent.putExtra("default_list", (ArrayList<String>) paths);
			startActivityForResult(intent, REQUEST_IMAGE);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results arrive with RESULT_OK. The preview screen instead reports with result
		// code 12, which is checked separately below.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_IMAGE) {
				 paths = data.getStringArrayListExtra("select_result");
				 file=new File(paths.get(0));
				 // Each thumbnail click opens CirclePublishPhotoActivity at that index with the
				 // current paths, under request code 34.
				 flowViews=new GenerateFlowImageView(this, add_commen_pic_fl, paths, 4){
							@Override
							public void getClickItem(int position) {
								Intent i = new Intent(AddCommonActivity.this, CirclePublishPhotoActivity.class);
								i.putExtra("position", position + "");
								// Reads the field, not a captured list, so the preview always gets
								// the latest paths.
								i.putStringArrayListExtra("paths", (ArrayList<String>) AddCommonActivity.this.paths);
								startActivityForResult(i, 34);
							
							};
						};
						flowViews.generate();
			}
		}
		// 从图片预览页返回的结果
		if (resultCode == 12) {
			// The preview screen returns its list under the key paths, and the grid is rebuilt
			// from it the same way as after picking.
			paths = data.getStringArrayListExtra("paths");
			flowViews = new GenerateFlowImageView(this, add_commen_pic_fl,paths, 4) {
				@Override
				public void getClickItem(int position) {
					Intent i = new Intent(AddCommonActivity.this, CirclePublishPhotoActivity.class);
					i.putExtra("position", position + "");
					i.putStringArrayListExtra("paths", (ArrayList<String>) AddCommonActivity.this.paths);
					startActivityForResult(i, 34);
				}
			};
			flowViews.generate();
		}
	}

	/**
	 * 添加常见问题
	 */
	public void uploadCommen() {
		// If checkParams finds the title or content empty, it has already shown a toast, and
		// nothing else happens.
		if(checkParams()){
			// With no images, the request is posted straight away with an empty imgNames.
			if (flowViews == null || paths.size() == 0) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				String content = commem_content_et.getText().toString();
				if(StringUtil.isNullOrEmpty(content)){
					DialogUtil.showToast(this, "请填写内容");
				}else{
					String commontitle = commen_title_et.getText().toString();
					if(StringUtil.isNullOrEmpty(commontitle)){
						DialogUtil.showToast(this, "请填写标题");
					}else{
						String imageNames = "";
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("commonid", 0L);						 //常见问题的id
						params.put("commontitle", commontitle);			 //常见问题的标题
						params.put("content", content);			 		 //常见问题的内容
						params.put("imgNames", imageNames);
						uploadCommenRequest = new UploadCommenRequest(this, params);
						uploadCommenRequest.execute();
					}
				}
			}else {
				// The dialog stays up until the callback below sends the request.
				progress.show();
					// The listener is set before upLoad is called, so it is in place when the
					// uploads report their remaining count.
					flowViews.setOnUpLoadThreadCount(new GenerateFlowImageView. OnUpLoadThreadCount() {
					@Override
					public void upLoadThreadConunt(int threadCount) {
						// Only a count of zero triggers sending; any other count is ignored.
						if (threadCount==0){
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
							// The fields are read again at completion, so any edits made during
							// the upload are what gets sent.
							String content = commem_content_et.getText().toString();
							if(StringUtil.isNullOrEmpty(content)){
								DialogUtil.showToast(AddCommonActivity.this, "请填写标题");
							}else{
								String commontitle = commen_title_et.getText().toString();
								if(StringUtil.isNullOrEmpty(commontitle)){
									DialogUtil.showToast(AddCommonActivity.this, "请填写标题");
								}else{
									String imageNames="";
									if (flowViews != null) {
										// Only the names of uploaded files are joined. For
										// example, a.jpg and b.jpg become a.jpg;b.jpg once the
										// trailing semicolon is cut.
										List<String> fileNames = flowViews.getSuccessFiles();
										if (fileNames != null) {
											StringBuffer sb = new StringBuffer();
											for (String f : fileNames) {
												sb.append(f).append(";");
											}
											// Guards the substring when no file name came back,
											// leaving imageNames empty.
											if (sb.length() > 0) {
												imageNames = sb.substring(0, sb.length() - 1);
											}
										}
									}
									HashMap<String, Object> params = new HashMap<String, Object>();
									params.put("commonid", 0L);			//常见问题的id
									params.put("commontitle", commontitle);			 //常见问题的标题
									params.put("content", content);			 	 //常见问题的内容
									params.put("imgNames", imageNames);
									uploadCommenRequest = new UploadCommenRequest(AddCommonActivity.this, params);
									uploadCommenRequest.execute();
									progress.dismiss();
								}
							}
						}
					}
				});
				// Starts the uploads; the request itself is sent only from the listener callback
				// above.
				flowViews.upLoad();
			}
		}
	
	}
	
	//=====================Utils===========================================
	
	private boolean checkParams() {
		// The title is checked before the content, so with both empty only the title toast shows.
		// The method returns true only when both are non-empty.
		String content = commem_content_et.getText().toString();
		String title = commen_title_et.getText().toString();
		boolean flag = false;
		if (StringUtil.isNullOrEmpty(title)) {
			DialogUtil.showToast(this, "请填写标题");
		} else if (StringUtil.isNullOrEmpty(content)) {
			DialogUtil.showToast(this, "请填写内容");
		} else {
			flag = true;
		}
		return flag;
	}
	
}
