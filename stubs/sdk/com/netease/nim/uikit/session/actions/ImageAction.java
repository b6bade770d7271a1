// Stand-in for the NetEase IM UI kit (the host IM service's UI library): the "picture" action: picks one
// image with the system picker and sends it as an image message.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image, copies it into the activity's cache directory, and sends that copy as an image
 * message; a failed copy sends nothing.
 */
public class ImageAction extends BaseAction {

	private static final int PICK_IMAGE = 1;

	public ImageAction() {
		super(android.R.drawable.ic_menu_gallery, 0);
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != makeRequestCode(PICK_IMAGE) || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		File file = copyToCache(data.getData());
		if (file != null) {
			sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
		}
	}

	private File copyToCache(Uri uri) {
		File file = new File(getActivity().getCacheDir(), "im_image_" + System.currentTimeMillis());
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return file;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
