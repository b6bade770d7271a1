/*
 * Builds a screen for publishing a question with text, optional images and optional answering
 * doctors, then posts it through CircleAskAnswerPublishRequest. The image picker and the doctor
 * picker are child activities started for a result, and onActivityResult stores what they return.
 * Picked image paths are drawn into the FlowLayout by GenerateFlowImageView. The chosen doctor
 * list is kept as the tag of answer_doctor_tv, which both the picker reopening and the final
 * doctorCodes parameter read. Submitting runs check() first; submit() then either posts at once
 * or, when images were picked, uploads them and posts once the upload callback reports zero.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerDoctorActivity;
import com.evrovik.doctor.activity.CirclePublishPhotoActivity;
import com.evrovik.doctor.activity.i.GenerateFlowImageView;
import com.evrovik.doctor.adapter.CircleDoctorsAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.request.CircleAskAnswerPublishRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发布问答
 */
public class CircleAskAnswerPublishFragment extends Fragment {
    /**
     * Set in onAttach and used as the Context for intents, toasts and requests in every later
     * callback.
     */
    private Context mContext;
    private ImageView add_iv;
    private Request publishRequest;
    private FlowLayout add_images_ll;
    private EditText content_et;
    private Button submit_btn;
    private RelativeLayout setting_doctor_fl;
    private TextView answer_doctor_tv;
    /**
     * Request code for the multi-image selector; the doctor picker uses 101 and the photo preview
     * screen is started with 34.
     */
    private final int REQUEST_IMAGE = 100;
    private final int REQUEST_DOCTOR = 101;
    /**
     * Current image selection; each image result replaces the whole list rather than adding to it,
     * and it is sent back as default_list so the selector opens with these already chosen.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Stays null until the first image result arrives; submit() uses its null state to choose
     * between posting directly and uploading first.
     */
    private GenerateFlowImageView flowViews;
    /**
     * Picker state returned by the doctor activity and handed back to it unchanged on the next
     * open.
     */
    private ArrayList<CircleDoctorsAdapter.DoctorAdapterBean> dabs;
    private CircleAskAnswerPublishRequest askAnswerPublishRequest;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_circle_aksanswer_publish, container, false);

        add_iv = (ImageView) view.findViewById(R.id.add_iv);
        add_images_ll = (FlowLayout) view.findViewById(R.id.add_images_ll);
        content_et = (EditText) view.findViewById(R.id.content_et);
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        setting_doctor_fl = (RelativeLayout) view.findViewById(R.id.setting_doctor_fl);
        answer_doctor_tv = (TextView) view.findViewById(R.id.answer_doctor_tv);
        progress = ProgressDialog.createDialog(getActivity());
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.add_iv) {
                    Intent intent1 = new Intent(mContext, MultiImageSelectorActivity.class);
                    intent1.putExtra("show_camera", true);
                    intent1.putExtra("max_select_count", 9);
                    intent1.putExtra("select_count_mode", 1);
                    // The cast holds because paths starts as an ArrayList and is afterwards only
                    // replaced by lists read with getStringArrayListExtra.
                    intent1.putExtra("default_list", (ArrayList<String>) paths);
                    startActivityForResult(intent1, REQUEST_IMAGE);
                } else if (id == R.id.submit_btn) {
                    if (check()) {
                        submit();
                    }
                } else if (id == R.id.setting_doctor_fl) {
                    Intent intent3 = new Intent(mContext, CircleAskAnswerDoctorActivity.class);
                    // The tag is only set after a doctor result, so the first open starts the
                    // picker with no preselection.
                    if (answer_doctor_tv.getTag() != null) {
                        ArrayList<Doctor> doctors = (ArrayList<Doctor>) answer_doctor_tv.getTag();
                        intent3.putExtra("doctors", doctors);
                        intent3.putExtra("dabs", dabs);

                    }
                    startActivityForResult(intent3, REQUEST_DOCTOR);
                }
            }
        };

        add_iv.setOnClickListener(onClickListener);
        submit_btn.setOnClickListener(onClickListener);
        setting_doctor_fl.setOnClickListener(onClickListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image and doctor results count only with RESULT_OK; the result code 12 branch below is
        // checked separately.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) { //选择照片结果
                paths = data.getStringArrayListExtra("select_result");
                // A fresh GenerateFlowImageView replaces any earlier one, so the upload in
                // submit() covers only the latest selection.
                flowViews = new GenerateFlowImageView(mContext, add_images_ll, paths, 2) {
                    @Override
                    public void getClickItem(int position) {
                        Intent intent = new Intent(mContext, CirclePublishPhotoActivity.class);
                        // Sends the tapped index as a string together with the current paths
                        // field, which is read at click time and so reflects any later
                        // replacement.
                        intent.putExtra("position", position + "");
                        intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
                        startActivityForResult(intent, 34);
                    }
                };
                flowViews.generate();
            } else if (requestCode == REQUEST_DOCTOR) { //选择医生结果
                // The returned list is read under "doctor", while the picker was sent its
                // preselection under "doctors".
                List<Doctor> doctors = (List<Doctor>) data.getSerializableExtra("doctor");
                dabs = (ArrayList<CircleDoctorsAdapter.DoctorAdapterBean>) data.getSerializableExtra("dabs");
                StringBuffer sb = new StringBuffer();
                // Joins nicknames with ";" and no trailing separator, for example Li and Wang give
                // "Li;Wang"; a null or empty list leaves the label blank.
                if (doctors != null && doctors.size() != 0) {
                    for (int i = 0; i < doctors.size(); i++) {
                        if (i != doctors.size() - 1) {
                            sb.append(doctors.get(i).getNickname()).append(";");
                        } else {
                            sb.append(doctors.get(i).getNickname());
                        }
                    }
                }
                answer_doctor_tv.setText(sb.toString());
                // The tag is set even when doctors is null, which clears the earlier selection for
                // both the next picker open and submit().
                answer_doctor_tv.setTag(doctors);
            }
        }
        // Result code 12 replaces paths regardless of request code, such as an edited list
        // returned from the photo preview, and redraws the images the same way as a new selection.
        if (resultCode == 12) {
            paths = data.getStringArrayListExtra("paths");
            flowViews = new GenerateFlowImageView(mContext, add_images_ll, paths, 2) {
                @Override
                public void getClickItem(int position) {
                    Intent intent = new Intent(mContext, CirclePublishPhotoActivity.class);
                    intent.putExtra("position", position + "");
                    intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
                    startActivityForResult(intent, 34);
                }
            };
            flowViews.generate();
        }
    }

    @Override
    public void onDestroy() {
        if (publishRequest != null) publishRequest.cancel();
        super.onDestroy();
    }

    /**
     * Returns false and shows a toast when the content text is empty or null; the images and
     * doctors are optional and not checked.
     */
    public boolean check() {
        boolean isRight = true;
        String content = content_et.getText().toString();
        if (Util.UString.isEmptyOrNull(content)) {
            DialogUtil.showToast(mContext, "请填写内容");
            isRight = false;
        }
        return isRight;
    }

    private void submit() {
        // No image result has arrived yet, so the post goes out at once with imgNames left as "".
        if (flowViews == null) {
            // Timestamp is formatted to the second in the device's local time with a fixed Chinese
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String content = content_et.getText().toString();
            String imageNames = "";
            StringBuffer sb = new StringBuffer();
            if (answer_doctor_tv.getTag() != null) {
                ArrayList<Doctor> doctors = (ArrayList<Doctor>) answer_doctor_tv.getTag();
                // Joins doctor usercodes with ";" and no trailing separator, for example codes d1
                // and d2 give "d1;d2"; with no tag, doctorCodes is "".
                for (int i = 0; i < doctors.size(); i++) {
                    if (i != doctors.size() - 1) {
                        sb.append(doctors.get(i).getUsercode()).append(";");
                    } else {
                        sb.append(doctors.get(i).getUsercode());
                    }
                }
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("usercode", User.getUid());
            params.put("createdate", sdf.format(new Date()));
            params.put("title","");
            params.put("content", content);
            params.put("doctorCodes", sb != null ? sb.toString() : "");
            params.put("imgNames", imageNames);
            askAnswerPublishRequest = new CircleAskAnswerPublishRequest(mContext, params);
            askAnswerPublishRequest.execute();
        } else {
            // The progress dialog covers the upload and is dismissed only inside the callback once
            // the post is issued.
            progress.show();
            // The callback is registered before upLoad() is called so that no count report can
            // arrive without a listener.
            flowViews.setOnUpLoadThreadCount(new GenerateFlowImageView.OnUpLoadThreadCount() {
                @Override
                public void upLoadThreadConunt(int theCount) {
                    // Only a count of zero leads to the post; every other count reported by the
                    // upload is ignored.
                    if (theCount == 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        String content = content_et.getText().toString();
                        String imageNames = "";
                        if (flowViews != null) {
                            List<String> fileNames = flowViews.getSuccessFiles();
                            if (fileNames != null) {
                                StringBuffer sb = new StringBuffer();
                                // Each uploaded file name is followed by ";", then the last
                                // character is cut, for example a.jpg and b.jpg give
                                // "a.jpg;b.jpg;" and then "a.jpg;b.jpg"; an empty list leaves "".
                                for (String f : fileNames) {
                                    sb.append(f).append(";");
                                }
                                if (sb.length() > 0) {
                                    imageNames = sb.substring(0, sb.length() - 1);
                                }
                            }
                        }
                        StringBuffer sb = new StringBuffer();
                        if (answer_doctor_tv.getTag() != null) {
                            ArrayList<Doctor> doctors = (ArrayList<Doctor>) answer_doctor_tv.getTag();
                            for (int i = 0; i < doctors.size(); i++) {
                                if (i != doctors.size() - 1) {
                                    sb.append(doctors.get(i).getUsercode()).append(";");
                                } else {
                                    sb.append(doctors.get(i).getUsercode());
                                }
                            }
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("usercode", User.getUid());
                        params.put("createdate", sdf.format(new Date()));
                        params.put("title","");
                        params.put("content", content);
                        params.put("doctorCodes", sb != null ? sb.toString() : "");
                        params.put("imgNames", imageNames);
                        askAnswerPublishRequest = new CircleAskAnswerPublishRequest(mContext, params);
                        askAnswerPublishRequest.execute();
                        // Dismissed right after execute(), so the dialog does not wait for the
                        // server's reply.
                        progress.dismiss();
                    }
                }
            });
            // Starts the uploads whose progress drives the callback registered above.
            flowViews.upLoad();
        }
    }
}
