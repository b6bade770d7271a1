/*
 * Checks that BaseActivity drives three differently named sets of lifecycle hooks by subclassing
 * it three times, each subclass recording its hook names in a calls list as they run. Each test
 * builds one subclass through setup and compares the recorded list with the expected order, so a
 * hook that runs twice, late or not at all changes the list. All three subclasses use the
 * activity_artical layout, whose fl_container view shows that the layout was set.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The one base serves the main version's hooks and the other version's, each in its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BaseActivityTest {

	/**
	 * Overrides only the main-version hooks, so only these four names can appear in calls.
	 */
	public static class MainVersionScreen extends BaseActivity {
		/**
		 * Filled in call order during setup; it is an instance field, so each built activity
		 * starts with an empty list.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		protected int getActivityView() {
			calls.add("getActivityView");
			return R.layout.activity_artical;
		}

		@Override
		protected void init() {
			calls.add("init");
		}

		@Override
		protected void initView() {
			calls.add("initView");
		}

		@Override
		protected void initEvent() {
			calls.add("initEvent");
		}
	}

	/**
	 * Overrides only the other version's hooks, so calls can hold only getLayoutId, initData,
	 * initViews and initListeners.
	 */
	public static class OtherVersionScreen extends BaseActivity {
		final List<String> calls = new ArrayList<String>();

		@Override
		protected int getLayoutId() {
			calls.add("getLayoutId");
			return R.layout.activity_artical;
		}

		@Override
		protected void initData() {
			// The layout is set before initData, which may look up views.
			assertNotNull(findViewById(R.id.fl_container));
			calls.add("initData");
		}

		@Override
		protected void initViews() {
			calls.add("initViews");
		}

		@Override
		protected void initListeners() {
			calls.add("initListeners");
		}
	}

	/** The other spellings: getLayoutResId, findViews, initListener calling super into setListeners. */
	public static class OtherSpellingScreen extends BaseActivity {
		final List<String> calls = new ArrayList<String>();

		@Override
		protected int getLayoutResId() {
			calls.add("getLayoutResId");
			return R.layout.activity_artical;
		}

		@Override
		protected void findViews() {
			calls.add("findViews");
		}

		@Override
		protected void initListener() {
			calls.add("initListener");
			// Calling super hands control to BaseActivity's initListener, which the expected list
			// shows then reaches setListeners; without this call the list would end at
			// initListener.
			super.initListener();
		}

		@Override
		protected void setListeners() {
			calls.add("setListeners");
		}
	}

	@Test
	public void mainVersionHooksRunInTheirOrder() {
		MainVersionScreen screen = Robolectric.buildActivity(MainVersionScreen.class).setup().get();
		assertEquals(Arrays.asList("getActivityView", "init", "initView", "initEvent"), screen.calls);
		// Shows that the layout id returned by getActivityView was actually used as the content
		// view.
		assertNotNull(screen.findViewById(R.id.fl_container));
	}

	@Test
	public void otherVersionHooksRunAfterTheLayoutDataFirst() {
		OtherVersionScreen screen = Robolectric.buildActivity(OtherVersionScreen.class).setup().get();
		assertEquals(Arrays.asList("getLayoutId", "initData", "initViews", "initListeners"), screen.calls);
	}

	@Test
	public void otherSpellingsAreReachedThroughTheDefaults() {
		OtherSpellingScreen screen = Robolectric.buildActivity(OtherSpellingScreen.class).setup().get();
		// getLayoutResId and findViews are reached without any super call, while setListeners is
		// reached only through initListener's super call.
		assertEquals(Arrays.asList("getLayoutResId", "findViews", "initListener", "setListeners"), screen.calls);
	}
}
