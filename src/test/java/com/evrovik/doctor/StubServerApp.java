package com.evrovik.doctor;

import com.evrovik.doctor.constant.Constant;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test application: starts the stub server in-process on 127.0.0.1 (once per JVM) and saves its
 * address as the app's server setting before the app starts. Use with
 * {@code @Config(application = StubServerApp.class)}.
 */
public class StubServerApp extends EvroVikApplication {

	private static int port;

	public static synchronized int port() {
		if (port == 0) {
			try {
				port = StubServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return port;
	}

	@Override
	public void onCreate() {
		getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE).edit()
				.putString(Constant.SERVER_IP, "127.0.0.1").putInt(Constant.SERVER_PORT, port()).commit();
		super.onCreate();
	}

	/** From now on the app's requests fail at once, as with the server out of reach (port 1 takes no connection). */
	public static void cutOff() {
		getHttpClient().setProxy("127.0.0.1", 1);
		getHttpClient().setMaxRetriesAndTimeout(0, 0);
	}

	/**
	 * Runs the main looper until the condition holds (the stub server's replies arrive on it), for at
	 * most thirty seconds (a loaded machine is slow); returns whether it held.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) return true;
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Checks that a view the user taps is shown, with a size a finger can tap (32dp each way), before a
	 * test taps it; returns the view.
	 */
	public static <T extends View> T tappable(T view) {
		float min = 32 * view.getResources().getDisplayMetrics().density;
		if (!view.isShown() || view.getWidth() < min || view.getHeight() < min)
			throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " is not tappable: shown="
					+ view.isShown() + ", " + view.getWidth() + "x" + view.getHeight());
		return view;
	}

	/**
	 * Lays the window out, scrolls the view's scrolling parents to it, as a swipe would, and checks that it
	 * then lies wholly inside the window; returns the view.
	 */
	public static <T extends View> T scrolledIntoWindow(T view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		if (!view.isShown() || view.getHeight() == 0 || at[1] < 0 || at[1] + view.getHeight() > view.getRootView().getHeight())
			throw new AssertionError(view + " is not in the window: shown=" + view.isShown() + ", y=" + at[1] + ", "
					+ view.getHeight() + " high, window " + view.getRootView().getHeight());
		return view;
	}
}
