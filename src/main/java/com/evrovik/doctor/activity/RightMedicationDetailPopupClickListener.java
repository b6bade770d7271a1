/*
 * Click handler for the rows of the collect/share popup: it branches on the id of the tapped view.
 * The activity's isCollected flag keeps collect from being called twice.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.Auth;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The collect/share menu of a proper-medication piece: collect (once logged in, if not collected
 * yet) or share the piece to WeChat; either closes the menu.
 */
public class RightMedicationDetailPopupClickListener implements View.OnClickListener {

    private final RightMedicationDetailActivity activity;
    private final PopupWindow popupWindow;

    public RightMedicationDetailPopupClickListener(RightMedicationDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collect_tv) {
            // When Auth reports the user as not logged in, the popup closes and nothing is
            // collected.
            if (new Auth(activity).toUnLogined()) {
                popupWindow.dismiss();
                return;
            }
            // The flag is set as soon as collect() returns, so later taps on collect skip the
            // call.
            if (!activity.isCollected) {
                activity.collect();
                activity.isCollected = true;
            }
        } else if (v.getId() == R.id.share_tv) {
            // Shares to WeChat with the piece's title, subtitle, content link and image, and the
            // result goes to the activity's shareListener.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withTitle(activity.rightMedicine.getMedecineTitle())
                    .withText(activity.rightMedicine.getMedecinesubTitle())
                    .withTargetUrl(activity.rightMedicine.getMedecinecontentUrl())
                    .withMedia(new UMImage(activity, activity.rightMedicine.getMedecineImageUrl()))
                    .setCallback(activity.shareListener)
                    .share();
        }
        // Reached for both rows and for any other id, so the popup always closes here except on
        // the not-logged-in return above.
        popupWindow.dismiss();
    }
}
