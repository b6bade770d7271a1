package com.evrovik.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: runs the app under Robolectric from the launcher activity that the manifest
 * declares, with the stub server running (StubServerApp), prints the activity in front and the texts and ids
 * of its visible views, and writes a picture of the screen to target/screen.png. Not a test: surefire's
 * default includes leave it out; run it with -Dtest=AppStart. With -Dstart.login=phone:password it logs in
 * first through LoginActivity, as the Me tab's login button does, and shows the screen the login opens; with
 * -Dstart.taps=id1,id2 it then taps those views in turn, e.g. tabBar_btn5 (the Me tab) and guide_mainme (its
 * first-use guide).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		String name = launchers.get(0).activityInfo.name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		String login = System.getProperty("start.login");
		Activity activity;
		if (login == null) {
			activity = Robolectric.buildActivity(cls, main).setup().get();
		} else {
			activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((TextView) activity.findViewById(R.id.login_name_et)).setText(login.split(":")[0]);
			((TextView) activity.findViewById(R.id.login_pwd_et)).setText(login.split(":")[1]);
			activity.findViewById(R.id.login_btn).performClick();
		}
		settle();
		Activity front = activity;
		Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			front = Robolectric.buildActivity(nextCls, next).setup().get();
			ShadowLooper.idleMainLooper();
		}
		for (String tap : System.getProperty("start.taps", "").split(",")) {
			if (tap.isEmpty()) continue;
			front.findViewById(front.getResources().getIdentifier(tap, "id", front.getPackageName())).performClick();
			settle();
		}
		System.out.println("Activity in front: " + front.getClass().getName());
		View root = front.getWindow().getDecorView();
		print(root, "  ");
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	/** Lets a second pass, for the stub server's replies to arrive and the screen's animations to end. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() == View.NO_ID ? "" : idName(view);
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
		}
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return String.valueOf(view.getId());
		}
	}
}
