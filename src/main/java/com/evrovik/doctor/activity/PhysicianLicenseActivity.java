/*
 * Views and resubmits the two physician license images. After ButterKnife binding,
 * LicenseInfoLoader fetches the stored state. A verify value of 2 puts the screen in verified mode
 * at the pass step, and any other value shows the upload layout directly. imagePaths holds two
 * slots, each either a server path (containing "upload") or a local file path. A button picks a
 * slot, the single-select picker fills it, and submission needs both slots. In verified mode, the
 * commit button and the back button move between the pass step and the upload step.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.LicenseInfoLoader;
import com.evrovik.doctor.request.LicenseSubmitTask;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.PhysicianLincenseInfoModel;
import com.evrovik.doctor.mode.SubmitPhysicianLincenseInfoModel;
import com.evrovik.doctor.widget.HeaderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 执业证书
 */
public class PhysicianLicenseActivity extends BaseActivity {
    private LicenseSubmitTask licenseSubmitTask;
    private LicenseInfoLoader licenseInfoLoader;
    @BindView(R.id.activity_physician_license)
    RelativeLayout activityPhysicianLicense;
    @BindView(R.id.hv_license)
    HeaderView hvLicense;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.ll_unPass)
    LinearLayout llUnPass;
    @BindView(R.id.iv_linceseFirst)
    ImageView ivLinceseFirst;
    @BindView(R.id.iv_lincese_second)
    ImageView ivLinceseSecond;
    @BindView(R.id.choose_pic_first)
    Button choosePicFirst;
    @BindView(R.id.choose_pic_second)
    Button choosePicSecond;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Slot 0 backs the first image view and slot 1 the second. currentPicIndex names the slot the
     * next picker result fills.
     */
    private String[] imagePaths;
    private int currentPicIndex;
    private static final int REQUEST_PICK_IMAGE = 256;
    List<String> selectedPaths = null;
    private boolean isVerified;
    /**
     * step matters only once isVerified is set. STEP_PASS shows the approved layout and
     * STEP_UNPASS shows the upload layout.
     */
    private int step = 0;
    private final int STEP_PASS = 0;
    private final int STEP_UNPASS = 1;
    private DisplayImageOptions displayOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_physician_license;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        imagePaths = new String[2];
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.certificate_default) // default image during load
                .showImageForEmptyUri(R.drawable.certificate_default)
                .showImageOnFail(R.drawable.certificate_default)
                .considerExifParams(true) // correct image rotation on some phones
                .build();

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Both layouts stay hidden until the info result decides which one to show.
        llUnPass.setVisibility(View.GONE);
        llPass.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        if (hvLicense != null) {
            hvLicense.setOnHeaderClickListener(new LicenseHeaderListener(this));
        }
        // Loading starts here, after views and click handlers are bound, because the result writes
        // into bound views.
        loadLicenseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (licenseSubmitTask != null) {
            licenseSubmitTask.cancel();
        }

        if (licenseInfoLoader != null) {
            licenseInfoLoader.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // A picker result is read from "select_result".
            selectedPaths = data.getStringArrayListExtra("select_result");
        }
        // This check ignores requestCode, so any result with code 12 is read from "paths".
        if (resultCode == 12) {
            selectedPaths = data.getStringArrayListExtra("paths");
        }
        // Only the first path is used, and it goes into the current slot. After a cancel,
        // selectedPaths still holds the preselected list from openImagePicker, so the slot is
        // reset to its own earlier local path.
        if (selectedPaths != null && !selectedPaths.isEmpty()) {
            imagePaths[currentPicIndex] = selectedPaths.get(0);
            showSelectedImages();
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // 单选
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        // The current slot is preselected only when it holds a local path. Server paths containing
        // "upload" are left out of the default list.
        selectedPaths = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePaths[currentPicIndex])) {
            if (imagePaths[currentPicIndex].indexOf("upload") == -1) {
                selectedPaths.add(imagePaths[currentPicIndex]);
            }
        }
        intent.putExtra("default_list", (ArrayList<String>) selectedPaths);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void showSelectedImages() {
        if (currentPicIndex == 0) {
            choosePicFirst.setText(R.string.replace_pic);
            ImageLoader.getInstance().displayImage(imagePaths[currentPicIndex].indexOf("upload") != -1 ? StringUtils.buildImageUrl(imagePaths[currentPicIndex]) : "file:///" + imagePaths[currentPicIndex], ivLinceseFirst);
        } else {
            choosePicSecond.setText(R.string.replace_pic);
            ImageLoader.getInstance().displayImage(imagePaths[currentPicIndex].indexOf("upload") != -1 ? StringUtils.buildImageUrl(imagePaths[currentPicIndex]) : "file:///" + imagePaths[currentPicIndex], ivLinceseSecond);
        }
    }

    public void onEventMainThread(PhysicianLincenseInfoModel model) {
        if (model.isSuccess) {
            // Only a verify value of 2 enters verified mode. setPassVisible(false) shows the
            // upload layout without changing step or isVerified.
            if (model.getIsVerify() == 2) {
                isVerified = true;
                step = STEP_PASS;
                updateStepView();
            } else {
                setPassVisible(false);
            }
            if (!TextUtils.isEmpty(model.getFileName())) {
                // Pattern.quote makes the comma a literal. Only the first two entries are used,
                // and empty entries leave their slot as it was. For example, ",b" fills only slot
                // 1, and "a,b,c" fills slots a and b. String.split drops trailing empties, so "a,"
                // yields just ["a"].
                String[] paths = model.getFileName().split(Pattern.quote(","));
                if (paths != null) {
                    for (int i = 0; i < paths.length; i++) {
                        if (i < imagePaths.length) {
                            if (!TextUtils.isEmpty(paths[i])) {
                                imagePaths[i] = paths[i];
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(imagePaths[0])) {
                    choosePicFirst.setText(R.string.replace_pic);
                    ImageLoader.getInstance().displayImage(imagePaths[0].indexOf("upload") != -1 ? StringUtils.buildImageUrl(imagePaths[0]) : "file:///" + imagePaths[0], ivLinceseFirst);
                }
                if (!TextUtils.isEmpty(imagePaths[1])) {
                    choosePicSecond.setText(R.string.replace_pic);
                    ImageLoader.getInstance().displayImage(imagePaths[1].indexOf("upload") != -1 ? StringUtils.buildImageUrl(imagePaths[1]) : "file:///" + imagePaths[1], ivLinceseSecond);
                }

            }
        }
    }

    public void onEventMainThread(SubmitPhysicianLincenseInfoModel model) {
        if (model.isSuccess) {
            ToastUtils.show(this, "提交成功");
            // After a success toast, LicenseSubmitDelayListener runs 600 ms later on this thread's
            // Handler.
            new Handler().postDelayed(new LicenseSubmitDelayListener(this), 600);
        } else {
            ToastUtils.show(this, R.string.certification_submit_fail);

        }
    }

    private void loadLicenseInfo() {
        licenseInfoLoader = new LicenseInfoLoader(this);
        licenseInfoLoader.execute();
    }

    private void submitLicense() {
        // Both slots must be filled before the two-entry array itself is handed to the submit
        // task.
        if (TextUtils.isEmpty(imagePaths[0]) || TextUtils.isEmpty(imagePaths[1])) {
            ToastUtils.show(this, R.string.add_pic_alert);
            return;
        }
        licenseSubmitTask = new LicenseSubmitTask(this, imagePaths);
        licenseSubmitTask.execute();
    }

    @Override
    @OnClick({R.id.choose_pic_first, R.id.choose_pic_second, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_pic_first:
                currentPicIndex = 0;
                openImagePicker();
                break;
            case R.id.choose_pic_second:
                currentPicIndex = 1;
                openImagePicker();
                break;
            case R.id.btn_commit:
                // Without verification the button submits at once. In verified mode the first
                // press moves from the pass step to the upload step, and a press on the upload
                // step submits.
                if (!isVerified) {
                    submitLicense();
                } else {
                    switch (step) {
                        case STEP_PASS:
                            step = STEP_UNPASS;
                            updateStepView();
                            break;

                        default:
                            submitLicense();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // At the upload step of verified mode, back returns to the pass step instead of closing
        // the screen.
        if (isVerified && step == STEP_UNPASS) {
            step = STEP_PASS;
            updateStepView();
        } else {
            super.onBackPressed();
        }
    }

    private void updateStepView() {
        // Nothing happens unless the screen is in verified mode. Each step shows one layout and
        // sets the button label to replace or submit.
        if (isVerified) {
            switch (step) {
                case STEP_PASS:
                    llPass.setVisibility(View.VISIBLE);
                    llUnPass.setVisibility(View.GONE);
                    btnCommit.setText(R.string.replace_certification);
                    break;
                case STEP_UNPASS:
                    llPass.setVisibility(View.GONE);
                    llUnPass.setVisibility(View.VISIBLE);
                    btnCommit.setText(R.string.submit_certification);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The two layouts always get opposite visibility.
     */
    private void setPassVisible(boolean visible) {
        llPass.setVisibility(visible ? View.VISIBLE : View.GONE);
        llUnPass.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
