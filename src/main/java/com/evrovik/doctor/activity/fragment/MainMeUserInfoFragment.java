/*
 * Shows a user's name, disease and avatar, and lets the user replace the avatar. Tapping the photo
 * opens a popup offering camera or gallery, and each choice is launched through the parent
 * fragment's startActivityForResult. onActivityResult sends a camera shot or a gallery pick on to
 * CropImageActivity and keeps the path the crop returns. The camera file name is saved in the
 * instance state so the photo can still be found if the fragment is recreated while the camera app
 * runs.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveria.widget.cropimage.CropImageActivity;
import com.elveria.widget.cropimage.SelectPicPopupWindow;
import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.MainMeInfo;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.Date;

/**
 * Me tab 个人信息Fragment
 * 
 */
public class MainMeUserInfoFragment extends Fragment implements
		View.OnClickListener {
	private Context mContext;
	private DisplayImageOptions options;
	private ImageView user_photo_iv;
	private TextView user_name_tv;
	private TextView symptom_tv;

	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
	/**
	 * The three request codes are distinct so onActivityResult can tell which step finished: pick
	 * from the gallery, take a photo, or crop.
	 */
	private final int FLAG_CHOOSE_IMG = 5; // 本地相册
	private final int FLAG_CHOOSE_PHONE = 6; // 拍照

	private final int FLAG_MODIFY_FINISH = 7; // 裁剪完成

	public final String IMAGE_PATH = "My_head";
	/**
	 * The external storage root is read when the fragment is constructed; camera output goes to
	 * My_head/images/screenshots under it.
	 */
	public final File FILE_SDCARD = Environment.getExternalStorageDirectory();

	public final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");

	/**
	 * Name of the last camera file, built from the current millisecond time plus ".jpg". It is
	 * saved in onSaveInstanceState and restored in onCreate, so the camera result can rebuild the
	 * path after recreation.
	 */
	private String localTempImageFileName = "";
	private String modifyFinishFilePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		}
		// showImageForEmptyUri fallback
		// 图片url为空或错误时，显示的图片，内存缓存里没有时才会去找
		// showImageOnFail error
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 是否使用内存缓存
				.cacheOnDisk(true)// 是否使用本地缓存
				.showImageForEmptyUri(R.drawable.empty_image)
				.showImageOnFail(R.drawable.fail_image)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.frg_main_me_userinfo, container, false);

		user_photo_iv = (ImageView) v.findViewById(R.id.user_photo_iv);
		user_name_tv = (TextView) v.findViewById(R.id.user_name_tv);
		symptom_tv = (TextView) v.findViewById(R.id.symptom_tv);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		user_photo_iv.setOnClickListener(this);
	}

	/**
	 * Must be called after onCreateView, because the views are null before it runs.
	 */
	public void initUserInfo(MainMeInfo mainMeInfo) {
		user_name_tv.setText(mainMeInfo.getUserName());
		symptom_tv.setText(mainMeInfo.getDiseaseName());
		ImageLoader.getInstance().displayImage(
				mainMeInfo.getUserPhotoUrl(), user_photo_iv,
				options);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_photo_iv:// 修改头像
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow((Activity) mContext, itemsOnClick);
			// 显示窗口
			View root = ((Activity) mContext).getWindow().getDecorView();
			menuWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed first so it does not stay open behind the launched activity.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// The camera is offered only when external storage is mounted; otherwise the tap
				// does nothing.
				if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						localTempImageFileName = String.valueOf((new Date()).getTime()) + ".jpg";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							// The directory is created up front because the camera app writes
							// straight to the EXTRA_OUTPUT file.
							filePath.mkdirs();
						}
						Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						takePhotoIntent.putExtra("orientation", 0);
						takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						// The parent fragment starts the activity, so the request code belongs to
						// the parent's result handling.
						getParentFragment().startActivityForResult(takePhotoIntent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						DialogUtil.showToast(mContext, "未找到相机应用");
					}
				}
				break;
			case R.id.btn_pick_photo:// 打开相册
				Intent pickPhotoIntent = new Intent();
				pickPhotoIntent.setAction(Intent.ACTION_PICK);
				pickPhotoIntent.setType("image/*");// 相片类型
				getParentFragment().startActivityForResult(pickPhotoIntent, FLAG_CHOOSE_IMG);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// A uri with an authority, such as a content uri, is resolved to a file path
				// through the MediaStore DATA column; a uri without one, such as a file uri,
				// already holds the path.
				if (!Util.UString.isEmpty(uri.getAuthority())) {
					Cursor cursor = mContext
							.getContentResolver()
							.query(uri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
					if (null == cursor) {
						DialogUtil.showToast(mContext, "图片没找到");
						return;
					}
					// An empty result means the picture could not be found.
					if (!cursor.moveToFirst()) {
						cursor.close();
						DialogUtil.showToast(mContext, "图片没找到");
						return;
					}
					String path = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();

					Intent intent = new Intent(mContext, CropImageActivity.class);
					intent.putExtra("path", path);
					getParentFragment().startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} else {
					Intent intent = new Intent(mContext, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					getParentFragment().startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}
			}
		} else if (requestCode == FLAG_CHOOSE_PHONE
				&& resultCode == Activity.RESULT_OK) {

			// The path is rebuilt from the saved file name because a camera given EXTRA_OUTPUT may
			// return no data intent.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			
			Intent intent = new Intent(mContext, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			getParentFragment().startActivityForResult(intent, FLAG_MODIFY_FINISH);
			
		} else if (requestCode == FLAG_MODIFY_FINISH
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				try {
					// Keeps the cropped image path that CropImageActivity returns under "path".
					modifyFinishFilePath = data.getStringExtra("path");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
}
