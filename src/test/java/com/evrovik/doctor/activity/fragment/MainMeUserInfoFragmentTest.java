/*
 * Robolectric test for the old Me-tab header fragment, which it nests as a child of MeTab so that
 * activity results reach it through the parent. It runs the Me request against StubServerApp,
 * waits for the cache to hold the reply, and feeds that profile to the header. It then walks the
 * avatar flow: photo tap, popup, pick from album, a real PNG returned as the pick result, the crop
 * screen it starts, and the crop screen's saved result. Each step takes its input from the intent
 * the step before produced.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveria.widget.cropimage.CropImageActivity;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.cache.MainMeUserInfoCache;
import com.evrovik.doctor.dao.MainMeInfo;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.request.provider.MainMeRequestProvider;
import com.evrovik.doctor.util.PUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The old Me-tab header shows the doctor and takes a new avatar through the crop screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainMeUserInfoFragmentTest {

	/** The header lives inside the old Me tab, which hands results of its requests to it. */
	public static class MeTab extends Fragment {
		/**
		 * An id unique in this process for the frame that holds the header fragment; it is static
		 * so the test can address the container.
		 */
		static final int FRAME = View.generateViewId();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FrameLayout frame = new FrameLayout(getActivity());
			frame.setId(FRAME);
			return frame;
		}

		/**
		 * Hands every result this tab gets to each of its child fragments, so the header receives
		 * the album pick delivered to the host.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			for (Fragment f : getChildFragmentManager().getFragments()) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Test
	public void showsTheDoctorAndCropsThePickedPhoto() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MeTab tab = new MeTab();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		MainMeUserInfoFragment header = new MainMeUserInfoFragment();
		// The header goes into the child manager of MeTab, not the activity, so it is reached only
		// through the forwarding above.
		tab.getChildFragmentManager().beginTransaction().add(MeTab.FRAME, header).commit();
		tab.getChildFragmentManager().executePendingTransactions();

		// The doctor's profile as the server gives it to the Me request.
		new MainMeRequestProvider(host).getRequest(null).execute();
		MainMeUserInfoCache cache = new MainMeUserInfoCache(host);
		assertTrue(StubServerApp.waitFor(() -> cache.get() != null));
		MainMeModel me = cache.get();
		// Converts the cached MainMeModel into MainMeInfo by a Gson round trip, which copies
		// fields whose JSON names match and leaves the rest at their defaults.
		header.initUserInfo(new Gson().fromJson(new Gson().toJson(me), MainMeInfo.class));
		assertEquals(me.userName, ((TextView) host.findViewById(R.id.user_name_tv)).getText().toString());
		// Guards against the equality above passing with both names empty.
		assertTrue(me.userName.length() > 0);

		// Photo → "pick from album" → the picked file goes to the crop screen.
		host.findViewById(R.id.user_photo_iv).performClick();
		// The photo tap is expected to open a popup menu; the latest popup from the application
		// shadow is that menu.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// Picking from the album must dismiss the menu before the pick intent starts.
		assertTrue(!menu.isShowing());
		Intent pick = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// Writes a real 200x100 PNG to the cache directory so the crop screen gets a file it can
		// decode.
		File photo = new File(host.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Returns the file's Uri as the pick result; the header is expected to turn it into the
		// path extra of the crop intent checked below.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(host).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), crop.getStringExtra("path"));

		// Builds the crop screen from the intent the header started, so it reads the same path
		// extra.
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		saveButton(cropper.getWindow().getDecorView(), cropper.getString(com.elveria.R.string.elveria_crop_save))
				.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// The crop screen reports success and a path extra naming a file that exists on disk.
		assertTrue(new File(shadowOf(cropper).getResultIntent().getStringExtra("path")).exists());
	}

	/**
	 * Depth-first search for the first Button whose text equals text; returns null when none
	 * matches.
	 */
	private static Button saveButton(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = saveButton(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
