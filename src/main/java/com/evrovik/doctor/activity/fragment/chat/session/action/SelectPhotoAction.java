/*
 * Starts the image selector for a result. When that same request comes back with RESULT_OK, it
 * builds one image message per returned path for the action's session and sends each.
 */
package com.evrovik.doctor.activity.fragment.chat.session.action;

import android.app.Activity;
import android.content.Intent;

import com.evrovik.doctor.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * "Album" action: picks up to 9 photos with the image selector and sends each as an image message,
 * in the order picked.
 */
public class SelectPhotoAction extends BaseAction {

    /**
     * Passed through makeRequestCode both when starting the picker and when checking the result,
     * so results of other requests are ignored.
     */
    private static final int PICK_PHOTOS = 2;
    private static final int MAX_PHOTOS = 9;

    public SelectPhotoAction() {
        super(android.R.drawable.ic_menu_gallery, R.string.im_select_photo);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", MAX_PHOTOS);
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_PHOTOS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != makeRequestCode(PICK_PHOTOS) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A result with no list under this key sends nothing, and an empty list sends nothing
        // either.
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Each path becomes a File for its own message, sent in the list's order.
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), new File(path)));
        }
    }
}
