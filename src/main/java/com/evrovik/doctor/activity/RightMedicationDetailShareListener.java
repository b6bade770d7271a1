/*
 * Share callback for RightMedicationDetailActivity: each of the three outcomes shows one fixed
 * toast on that activity. The platform argument is not used, so the message is the same whatever
 * platform the piece went to.
 */
package com.evrovik.doctor.activity;

import com.evrovik.doctor.util.DialogUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells in a toast how sharing a proper-medication piece ended.
 */
public class RightMedicationDetailShareListener implements UMShareListener {

    /**
     * The hosting activity is the Context for every toast this listener shows.
     */
    private final RightMedicationDetailActivity activity;

    public RightMedicationDetailShareListener(RightMedicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        DialogUtil.showToast(activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is not shown; the user sees only the fixed failure text.
        DialogUtil.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        DialogUtil.showToast(activity, "分享已取消");
    }
}
