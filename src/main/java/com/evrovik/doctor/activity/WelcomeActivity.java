/*
 * Decides at launch between a one-time swipe-through of welcome images and a version check. When
 * the stored flag "isNeedShowWelcomePagers" is true, which is its default, the pager is shown, and
 * its enter button or skip area clears the flag and opens MainActivity. Otherwise init reads the
 * installed versionCode and sends a version request; the VersionModel result arrives over EventBus
 * and either leads to MainActivity or offers an update. Accepting downloads the package to
 * external storage and checks its package name and signatures against the installed app before the
 * file goes to the system installer.
 */
package com.evrovik.doctor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.elveria.adapter.ViewPagerAdapter;
import com.elveria.widget.viewpagerindicator.CirclePageIndicator;
import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.VersionModel;
import com.evrovik.doctor.request.LoadVersionNameRequest;
import com.evrovik.doctor.util.MainMePreference;
import com.evrovik.doctor.util.PUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;
    private ViewPagerAdapter<View> welcomeAdapter;
    /**
     * Each id becomes one pager page, in this order; the last entry is the page that gets the
     * enter button.
     */
    private int[] ivResIds = new int[]{
            R.drawable.welcome_one,
            R.drawable.welcome_two,
    };
    private String mVersionName;
    private int mVersionCode;
    private ProgressDialog pd;
    private String path;
    private CirclePageIndicator circlePageIndicator;
    private PUtil pUtil;
    private MainMePreference mainMePreference;

    @Override
    protected int getActivityView() {
        // Registering here pairs with the unregister in onDestroy and lets onEventMainThread
        // receive the version result.
        EventBus.getDefault().register(this);
        pUtil=PUtil.getInstance(this);
        mainMePreference = new MainMePreference(this);
        // When the password switch preference is on, the stored userId is dropped on each launch.
        if(mainMePreference.getPasswordSwitch()){
            pUtil.remove("userId");
        }

        boolean showWelcome=pUtil.getBoolean("isNeedShowWelcomePagers",true);
        //如果是true，就显示WelcomeActivity
        int layout=R.layout.activity_welcome;
        // Returns the welcome layout only while the flag is true; once it is false this returns 0
        // instead of a layout id.
        if(showWelcome){
           return layout;
        }
        return 0;
    }

    @Override
    protected void init() {
        boolean showWelcome=pUtil.getBoolean("isNeedShowWelcomePagers",true);
        // The version check runs only when the welcome pages are skipped; on the first run the
        // user leaves through the pager buttons instead. Any exception while reading package info
        // or sending the request is only printed.
        if(!showWelcome){
            try {
                mVersionName = getVersionName();
                mVersionCode = getVersionCode();
                loadVersionName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.welcome_pager);
        welcomeAdapter = new ViewPagerAdapter<View>(getPagerViews());
        viewPager.setAdapter(welcomeAdapter);
        viewPager.setCurrentItem(0);
    }

    //这里添加viewPagers
    private ArrayList<View> getPagerViews() {
        // Builds one inflated page per image. Each page first hides both the skip area and the
        // enter button, and only the last page then shows the enter button. With the two images,
        // page 0 shows just its image and page 1 shows its image plus the enter button.
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < ivResIds.length; i++) {
            int resid = ivResIds[i];
            View v = View.inflate(this, R.layout.activity_welcome_view, null);
            ImageView iv = (ImageView) v.findViewById(R.id.welcome_pager_iv);
            ImageView enter_iv= (ImageView) v.findViewById(R.id.enter_iv);
            final FrameLayout jump_fl= (FrameLayout) v.findViewById(R.id.jump_fl);
            enter_iv.setVisibility(View.GONE);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(resid);
            views.add(v);
            jump_fl.setVisibility(View.GONE);
            if (i == ivResIds.length -1 ) {
                jump_fl.setVisibility(View.GONE);
                enter_iv.setVisibility(View.VISIBLE);
                enter_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag makes later launches skip the pager and run the
                        // version check instead.
                        pUtil.saveBoolean("isNeedShowWelcomePagers",false);
                                Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                    }
                });
            }
            // Both buttons do the same thing: clear the flag, open MainActivity and finish this
            // screen.
            jump_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pUtil.saveBoolean("isNeedShowWelcomePagers",false);
                    Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        }
        return views;
    }

    public void onEventMainThread(VersionModel model) {
        // A failed lookup goes straight to the main screen. On success the update dialog appears
        // only when the server's code is strictly greater than the installed one: installed 12 and
        // server 13 prompts, 13 and 13 does not. The download path is stored first because the
        // dialog's button reads it later.
        if (model.isSuccess) {
            path = model.downloadpath;
            int verCode = model.getVerCode();
            String verName = model.getVerName();
            // 判断是否需要更新
            if (mVersionCode < verCode) {
                showUpdateDialog("检测到了新版本:" + verName + ",是否更新？");
            } else {
                loadMainUI();
            }
        } else {
            loadMainUI();
        }
    }

    // 返回版本名称
    private String getVersionName() throws Exception {
        // 包管理者对象
        PackageManager packageManager = getPackageManager();
        // Flags 0 asks for no extra package data; only the version fields are needed here and
        // below.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    // 返回版本号码
    private int getVersionCode() throws Exception {
        // 包管理者对象
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }

    // 校验下载的安装包与当前应用的包名和签名一致
    private boolean isSignedLikeThisApp(File apk) {
        // Returns true only when the file exists, parses as a package with this app's package
        // name, and carries a non-empty signature array equal, entry by entry in order, to the
        // installed app's. A different package name, an archive with no signatures or a different
        // signing key each yields false.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        try {
            PackageManager packageManager = getPackageManager();
            // GET_SIGNATURES is needed so the signatures field is filled in; without it the null
            // check below would return false.
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadMainUI() {
        // Finishing keeps this screen out of the back stack once MainActivity opens.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }


    // 发送版本名称请求
    private void loadVersionName() {
        LoadVersionNameRequest loadVersionNameRequest = new LoadVersionNameRequest(this);
        loadVersionNameRequest.execute();
    }

    protected void showUpdateDialog(String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提醒：");
        builder.setMessage(desc);
        // Not cancelable, so the dialog is left only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pd = new ProgressDialog(WelcomeActivity.this);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.show();
                File sdDir = Environment.getExternalStorageDirectory();
                // The package always goes to the same fixed file name in the external storage
                // root.
                final File fileDir = new File(sdDir, "feedoctordoctor.apk");
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED); // 判断有无SD卡
                if (sdCardExist) {
                    HttpUtils http = new HttpUtils();
                    http.download(path, fileDir.getAbsolutePath(), new RequestCallBack<File>() {
                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            pd.setMax(100);
                            // Percent done, multiplied before dividing so integer division keeps
                            // precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
                            pd.setProgress((int) ((current * 100) / total));
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> fileinfo) {
                            // A file that fails the package and signature check is never passed to
                            // the installer; the user is sent to the main screen instead.
                            if (!isSignedLikeThisApp(fileinfo.result)) {
                                Toast.makeText(WelcomeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                                loadMainUI();
                                return;
                            }
                            Toast.makeText(WelcomeActivity.this, "下载成功", Toast.LENGTH_SHORT).show();

                            pd.dismiss();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            // Opens the system installer on the downloaded file through a file Uri
                            // with the package-archive MIME type; this activity is not finished on
                            // this path.
                            intent.setDataAndType(Uri.fromFile(fileinfo.result), "application/vnd.android.package-archive");
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            Toast.makeText(WelcomeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            loadMainUI();
                            pd.dismiss();
                        }
                    });
                } else {
                    // Without mounted external storage there is nowhere to download to, so the
                    // update is dropped and the main screen opens.
                    Toast.makeText(WelcomeActivity.this, "更新失败，无法获取sdcard", Toast.LENGTH_SHORT).show();
                    loadMainUI();
                }
            }
        });
        builder.setNegativeButton("取消升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadMainUI();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadMainUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
