/*
 * Welcome screen with login and register buttons over an auto-scrolling banner that loops through
 * three drawables. The banner adapter maps a huge page range back onto the real images and keeps
 * one decoded bitmap per image. Login is started for a result, and any non-cancelled result closes
 * this screen, while register is started plainly. onResume starts the analytics SDK and records a
 * page event. onDestroy flushes it, cancels any version check, recycles the banner bitmaps and
 * asks for garbage collection.
 */
package com.evrovik.doctor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elveria.util.ListUtils;
import com.elveria.widget.AutoScrollViewPager;
import com.elveria.widget.viewpagerindicator.CirclePageIndicator;
import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.task.VersionCheckPresenter;
import com.evrovik.doctor.util.BitmapUtils;
import com.evrovik.doctor.util.ImageLoaderHelper;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.StringUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/** 选择登录
 * {@link LoginActivity}
 * {@link RegistActivity}
 */
public class ChooseLoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout chooseTypeLayout;
    private Button loginButton;
    private Button registButton;

    /**
     * Starts true. initView replaces it with CalendarUtils.isValid for the current account, and
     * once it turns false it is never reset.
     */
    private boolean needInit = true;

    private AutoScrollViewPager bannerPager;
    private CirclePageIndicator pageIndicator;
    private ArrayList<Integer> bannerImageIds;
    /**
     * Banner pages appear in this order.
     */
    private int[] bannerResIds = {R.drawable.welcome_one, R.drawable.welcome_two, R.drawable.welcome_three};
    private ChooseLoginActivity.LoopBannerAdapter bannerAdapter;
    /**
     * Milliseconds between automatic page turns.
     */
    private long autoScrollInterval = 3000;

    private VersionCheckPresenter versionPresenter;

    /**
     * Both request codes are 1, so onActivityResult cannot tell a login result from a register
     * result by code.
     */
    private int loginRequestCode = 1;// 登录
    private int registRequestCode = 1;// 注册

    private String phone;
    private static final String TAG = ChooseLoginActivity.class.getSimpleName();
    public static String SHOW_LOGO_KEY = "showLogo";
    private int lastState;
    private PUtil helper;
    private ImageLoaderHelper loader;

    ProgressDialog progressDialog;
    String version;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(){
    }

    @Override
    protected void initView(){
        chooseTypeLayout = (RelativeLayout)findViewById(R.id.rl_chooseLoginType);
        loginButton = (Button)findViewById(R.id.btn_login);
        registButton = (Button)findViewById(R.id.btn_regist);
        bannerPager = (AutoScrollViewPager)findViewById(R.id.welcome_pager);

        if (needInit) {
            needInit = com.evrovik.doctor.widget.calendar.CalendarUtils.isValid(com.evrovik.doctor.account.AccountHelper.getAccount());
        }
        initBanner();
    }

    /** 初始化广告栏*/
    private void initBanner(){
        chooseTypeLayout.setVisibility(View.VISIBLE);
        bannerPager.setSwipeScrollDurationFactor(1.0);
        bannerPager.setInterval(autoScrollInterval);
        // buildBannerList makes a new list on every call. The second call below serves only to get
        // its size, 3.
        bannerAdapter = new ChooseLoginActivity.LoopBannerAdapter(this, buildBannerList());
        bannerAdapter.setInfinite(true);
        // With three images, 1073741823 % 3 is 0, so the start item below is 1073741823 itself,
        // which maps to image 0 and leaves about a billion pages to swipe in each direction.
        bannerPager.setAdapter(bannerAdapter);
        // set current position at 1073741823, it's big enough and value is % 0
        bannerPager.setCurrentItem((1073741823 - 1073741823 % ListUtils.getSize(buildBannerList())));

        // After setInfinite(true), getCount is Integer.MAX_VALUE, so this test passes and auto
        // scroll starts.
        if (bannerAdapter.getCount() > 1) {
            bannerPager.startAutoScroll();// 启动自动滚动
        } else {
            bannerPager.stopAutoScroll();// 停止自动滚动
        }
    }

    /**
     * Copies the ids from bannerResIds in order and also stores the new list in bannerImageIds.
     */
    private ArrayList<Integer> buildBannerList(){
        bannerImageIds = new ArrayList<Integer>();
        for (int i = 0; i < bannerResIds.length; i++) {
            int resId = bannerResIds[i];
            bannerImageIds.add(resId);
        }
        return bannerImageIds;
    }

    @Override
    protected void initListener(){
        super.initListener();
        loginButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

    /**
     * Pager adapter that can report Integer.MAX_VALUE pages and fold each position onto the real
     * image list by modulo. Decoded bitmaps are cached in a SparseArray keyed by real index, so
     * every page showing the same image reuses one Bitmap.
     */
    public class LoopBannerAdapter extends com.elveria.adapter.RecyclingPagerAdapter {
        private Context c;
        private List<Integer> imageIds;
        private boolean infinite;
        private int realCount;
        private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();

        /**
         * Leaves imageIds null and realCount 0, so images must be given through setImageIds before
         * any page is drawn.
         */
        public LoopBannerAdapter(Context c) {
            this.c = c;
            this.infinite = false;
            init();
        }

        public LoopBannerAdapter(Context c, List<Integer> imageIds) {
            this.c = c;
            this.imageIds = imageIds;
            this.realCount = ListUtils.getSize(imageIds);
            this.infinite = false;
            init();
        }

        private void init() {
        }

        public List<Integer> getImageIds() {
            return imageIds;
        }

        /**
         * realCount is updated together with the list because toRealPosition divides by it.
         */
        public void setImageIds(List<Integer> imageIds) {
            this.imageIds = imageIds;
            this.realCount = ListUtils.getSize(imageIds);
        }

        /**
         * Recycles every cached bitmap and then drops the cache. The adapter must not draw pages
         * afterwards, since getView reads the cache. The loop reads keys 0 to size-1, which
         * matches the real indices used as keys.
         */
        public void recycleBitmaps(){
            for (int i = 0; i < bitmapCache.size(); i++) {
                if (bitmapCache.get(i) != null)
                    bitmapCache.get(i).recycle();
            }
            bitmapCache.clear();
            bitmapCache = null;
        }

        @Override
        public int getCount() {
            return infinite ? Integer.MAX_VALUE : ListUtils.getSize(imageIds);
        }

        /**
         * With realCount 3, position 1073741825 maps to 2. When not infinite, the position is used
         * as is.
         */
        private int toRealPosition(int posistion) {
            return infinite ? posistion % realCount : posistion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            final int imageId = imageIds.get(toRealPosition(position));
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(c).inflate(R.layout.layout_welcome_item, null);
                holder = new ViewHolder();
                holder.bannerImage = (ImageView)convertView.findViewById(R.id.iv_banner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // The cache key is the real index, so pages 1073741823 and 1073741826 both use key 0
            // and the image is decoded once.
            int positon = position % imageIds.size();
            if (bitmapCache.get(positon) == null) {
                Bitmap bitmap = BitmapUtils.decodeResource(getResources(), imageId);
                bitmapCache.put(positon, bitmap);
            }
            holder.bannerImage.setImageBitmap(bitmapCache.get(positon));
            return convertView;
        }

        public boolean isInfinite() {
            return infinite;
        }

        /**
         * Returns this for chaining. It must be set before the pager reads getCount, as initBanner
         * does by calling it before setAdapter.
         */
        public LoopBannerAdapter setInfinite(boolean infinite) {
            this.infinite = infinite;
            return this;
        }

        class ViewHolder {
            ImageView bannerImage;
        }
    }

    /**
     * Reads this app's own PackageInfo. The throws clause covers NameNotFoundException from
     * getPackageInfo.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    private int getVersionCode() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }

    /**
     * Uses loginRequestCode so that onActivityResult can close the welcome screen after login.
     */
    final void goLogin() {
        Intent intent = new Intent(ChooseLoginActivity.this, LoginActivity.class);
        startActivityForResult(intent, loginRequestCode);
    }

    private void checkVersion(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("appVersion", StringUtils.AppInfo.getVersionName(this));
        versionPresenter = new VersionCheckPresenter(this, params);
        versionPresenter.execute();
    }

    /**
     * Non-cancellable dialog. OK closes it and goes on to login, cancel only closes it. The
     * content is set after show() because the dialog installs its own layout when first shown,
     * which would replace a view set earlier.
     */
    protected void showUpdateDialog(){
        final AlertDialog tipTypeDialog = new AlertDialog.Builder(this).create();
        tipTypeDialog.show();
        tipTypeDialog.setCancelable(false);
        Window window = tipTypeDialog.getWindow();
        window.setContentView(R.layout.dialog_update);
        Button ok = (Button) window.findViewById(R.id.ok_btn);
        Button cancel = (Button) window.findViewById(R.id.cancel_btn);

        ok.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                tipTypeDialog.cancel();
                goLogin();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                tipTypeDialog.cancel();
            }
        });
    }

    /**
     * Held as a field so the click and key listeners can reach the dialog.
     */
    AlertDialog updateDialog;

    protected void showMustUpdateDialog(){
        updateDialog = new AlertDialog.Builder(this).create();
        updateDialog.show();
        updateDialog.setCancelable(false);
        Window window = updateDialog.getWindow();
        window.setContentView(R.layout.dialog_must_update);
        Button confirm = (Button) window.findViewById(R.id.confirm_btn);

        confirm.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                updateDialog.cancel();
            }
        });

        // Back cancels the dialog and closes this screen. Returning false leaves the key event
        // unconsumed.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    updateDialog.cancel();
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed(){
        // After the default back handling, every activity tracked by the application's activity
        // manager is finished.
        super.onBackPressed();
        ((EvroVikApplication)getApplication()).getActivityManager().finishAll();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The SDK is initialized on every resume, and a page-visit event is then recorded with an
        // empty attribute object.
        ZhugeSDK.getInstance().init(getApplicationContext());
//        访问页面
        JSONObject eventAttrs = new JSONObject();
        ZhugeSDK.getInstance().track(getApplicationContext(),"启动页面",eventAttrs);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Sends any analytics events still queued before the screen goes.
        ZhugeSDK.getInstance().flush(getApplicationContext());
        EventBus.getDefault().unregister(this);
        if (versionPresenter != null){
            versionPresenter.cancel();
        }

        // Bitmaps are recycled before the adapter reference is dropped, because only the adapter's
        // cache holds them.
        if (bannerAdapter != null){
            bannerAdapter.recycleBitmaps();
            bannerAdapter = null;
        }
        System.gc();
        Log.i(TAG, "关闭欢迎页");
    }

    @Override
    public void onClick(View v){
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_login: // 登录
                goLogin();
                break;

            case R.id.btn_regist:// 注册
                // Started without a request code, so its result never reaches onActivityResult.
                intent = new Intent(ChooseLoginActivity.this, RegistActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Because both codes are 1, this first branch takes every code-1 result, and any result
        // other than RESULT_CANCELED closes the welcome screen.
        if (requestCode == loginRequestCode) {
            if (resultCode != RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == registRequestCode) {
            if (resultCode != RESULT_CANCELED) {
                finish();
            }
        }
    }

}
