/*
 * Runs process-wide startup and holds shared state. onCreate stores the application context first.
 * It then sets up crash handling, an HTTP client that is proxied when a server address has been
 * saved, the image loader, the greenDAO session, a background copy of the weather database, push
 * and step tracking. Static accessors hand out the HTTP client, the DAO objects and the context,
 * and keep step and kilometre totals that are changed through synchronized methods. These hold
 * null or zero until onCreate has run.
 */
package com.evrovik.doctor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.DaoMaster;
import com.evrovik.doctor.dailystep.DailySportAlarmManager;
import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.weather.WeatherDBManager;
import com.evrovik.doctor.step.StepService;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.dao.query.QueryBuilder;

public class EvroVikApplication extends Application {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	private ActivityManager activityManager;
	private com.evrovik.doctor.mode.FreeFlupModel freeFlupModel;

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before the init calls because CrashHandler receives it and initDB builds its
		// open helper from it.
		context = this;

		// BaseActivity pushes every created screen onto this manager, so the manager has to exist
		// before the first activity starts.
		activityManager = ActivityManager.getScreenManager();

		CrashHandler.initCrashHandler(context);

		initHttpClient();

		initImageLoader();

		initDB();

		initWeatherDB();
		initJPush();
		// The step counter runs in the background and its counts are synced every hour.
		StepService.start(this);
		DailySportAlarmManager.getInstance(this).start();
	}

	private void initHttpClient() {
		httpClient = new AsyncHttpClient();
		// A saved server address takes every host the code names, as a proxy.
		SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
		// Without a saved address, no proxy is configured here.
		if (sp.contains(Constant.SERVER_IP)) {
			String ip = sp.getString(Constant.SERVER_IP, null);
			// If only the address was saved, the port falls back to 0.
			int port = sp.getInt(Constant.SERVER_PORT, 0);
			httpClient.setProxy(ip, port);
			// HttpURLConnection loads (images, the APK download, page checks) take the same route.
			System.setProperty("http.proxyHost", ip);
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
	}

	private void initImageLoader() {
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(configuration);
	}

	private void initDB() {
		// daoMaster and daoSession are static, so these null checks keep a repeated call from
		// opening a second helper.
		if (daoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
					"evrovik_db", null);
			// getWritableDatabase opens or creates the evrovik_db file synchronously, on the main
			// thread, during startup.
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		if (daoSession == null)
			daoSession = daoMaster.newSession();
		// These flags make greenDAO's QueryBuilder log each SQL statement it builds, along with
		// its bound values.
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
	}

	private void initWeatherDB() {
		final WeatherDBManager weatherDBManager = new WeatherDBManager(this);
		// The copy runs on its own thread, so code that reads the weather database right after
		// startup may find the copy still in progress.
		new Thread(new Runnable() {

			@Override
			public void run() {
				weatherDBManager.copyDatabase();
			}
		}).start();
	}

	private void initJPush() {
		JPushInterface.setDebugMode(true); 	// 设置开启日志
		JPushInterface.init(this);     		// 初始化 JPush
	}
	
	private static AsyncHttpClient httpClient;

	private static DaoMaster daoMaster;
	private static DaoSession daoSession;

	public static AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	public static DaoMaster getDaoMaster() {
		return daoMaster;
	}

	public static DaoSession getDaoSession() {
		return daoSession;
	}

	private static int totalSteps; // 总步数
	private static int syncDbSteps; // 同步数据库的步数
	private static float syncDbKilometers; // 同步数据库的公里数

	public static int getTotalSteps() {
		return totalSteps;
	}

	/**
	 * Overwrites the total, unlike the two add methods below, which accumulate.
	 */
	public static synchronized void setTotalSteps(int totalSteps) {
		EvroVikApplication.totalSteps = totalSteps;
	}

	public static int getSyncDbSteps() {
		return syncDbSteps;
	}

	/**
	 * Adds the increment to the running total: calls with 120 and then 30 leave 150.
	 */
	public static synchronized void addSyncDbSteps(int syncDbSteps) {
		EvroVikApplication.syncDbSteps += syncDbSteps;
	}

	public static float getSyncDbKilometers() {
		return syncDbKilometers;
	}

	/**
	 * Adds to the running total as well, like addSyncDbSteps.
	 */
	public static synchronized void addSyncDbKilometers(float syncDbKilometers) {
		EvroVikApplication.syncDbKilometers += syncDbKilometers;
	}

	public ActivityManager getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	/** The free follow-up settings handed between the follow-up setting screens. */
	public com.evrovik.doctor.mode.FreeFlupModel getFreeFlupModel() {
		return freeFlupModel;
	}

	public void setFreeFlupModel(com.evrovik.doctor.mode.FreeFlupModel freeFlupModel) {
		this.freeFlupModel = freeFlupModel;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the cast: at density 1.5, 11 dip gives 16.5
	 * + 0.5 = 17. It reads the static context, so onCreate must have run first.
	 */
	public static int dip2px(int dip) {
		DisplayMetrics displayMetrics = EvroVikApplication.getContext()
				.getResources().getDisplayMetrics();
		return (int) (dip * displayMetrics.density + 0.5);
	}
}
