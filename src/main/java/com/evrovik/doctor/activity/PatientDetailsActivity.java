/*
 * Shows the details of one NewPatient passed in the intent's "patient" extra. From here the doctor
 * can edit remarks, open the health log or advice screens, or cancel the relation. init registers
 * with the default EventBus and reads the patient. initView builds two image option sets and finds
 * the views, and initEvent fills the views from the patient before wiring listeners, so the
 * patient must be non-null by then. Remarks are posted when the keyboard's send action fires with
 * non-empty text. A successful DeleteRelatedPatientModel event closes the screen.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.DeleteRelatedPatientModel;
import com.evrovik.doctor.request.DeletedRelatedPatientRequest;
import com.evrovik.doctor.request.PostRemarksRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.calendar.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PatientDetailsActivity extends BaseActivity implements View.OnClickListener{

    /** The NewPatient to show (its patientuserid at least). */
    public static final String EXTRA_PATIENT = "patient";

    private HeaderView headerView;
    private ImageView patient_photo_iv;
    private TextView patient_name_tv;
    private ImageView patient_sex_iv;
    private TextView patient_age_tv;
    private TextView patient_area_tv;
    private TextView patient_symptom_tv;

    private TextView patient_phone_tv;
    private TextView patient_group_tv;
    private EditText patient_remarks_et;
    private Button health_log_bt;
    private Button doctor_advice_bt;
    private Button cancle_related_bt;

    /**
     * Read once in init and used by every later step, including the extras handed to the next
     * screens.
     */
    private NewPatient patient;

    private PostRemarksRequest postRemarksRequest;
    private DeletedRelatedPatientRequest deletedRelatedPatientRequest;
    private String remarks;
    /**
     * Hold the text last sent from the remarks box. postPatientRemarks reads remarks from this
     * field, so it must be set before that call.
     */
    private Editable text;


    /**
     * options1 shows the patient_man drawable and options2 the patient_wan drawable for empty,
     * loading and failed images, both with 5-pixel rounded corners. setPatientDetails picks one by
     * sex.
     */
    private DisplayImageOptions options1;
    private DisplayImageOptions options2;

    @Override
    protected int getActivityView() {
        return R.layout.activity_patientdetails;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        patient = (NewPatient) getIntent().getSerializableExtra("patient");
    }
    @Override
    protected void initView() {
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_man)
                .showImageOnFail(R.drawable.patient_man)
                .showImageOnLoading(R.drawable.patient_man)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();

        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnLoading(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_wan)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
        headerView = (HeaderView) findViewById(R.id.headerView);
        patient_photo_iv = (ImageView) findViewById(R.id.patient_photo_iv);
        patient_name_tv = (TextView) findViewById(R.id.patient_name_tv);
        patient_sex_iv = (ImageView) findViewById(R.id.patient_sex_iv);
        patient_age_tv = (TextView) findViewById(R.id.patient_age_tv);
        patient_area_tv = (TextView) findViewById(R.id.patient_area_tv);
        patient_symptom_tv = (TextView) findViewById(R.id.patient_symptom_tv);
        patient_phone_tv = (TextView) findViewById(R.id.patient_phone_tv);
        patient_group_tv = (TextView) findViewById(R.id.patient_group_tv);
        patient_remarks_et = (EditText) findViewById(R.id.patient_remarks_et);
        health_log_bt = (Button) findViewById(R.id.health_log_bt);
        doctor_advice_bt = (Button) findViewById(R.id.doctor_advice_bt);
        cancle_related_bt = (Button) findViewById(R.id.cancle_related_bt);
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        setPatientDetails();
        health_log_bt.setOnClickListener(this);
        doctor_advice_bt.setOnClickListener(this);
        cancle_related_bt.setOnClickListener(this);
        patient_remarks_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the send action triggers a post. Blank text is ignored, and the keyboard is
                // hidden only once a post has started. Returning false lets the view's default
                // handling of the action still run.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    text = patient_remarks_et.getText();
                    remarks = text.toString();
                    if(!StringUtil.isNullOrEmpty(remarks)){
                        postPatientRemarks();
                        Util.hiddenSoftInput(PatientDetailsActivity.this);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Called on the main thread when a delete reply is posted. A failure leaves the screen open
     * and shows no message.
     */
    public void onEventMainThread(DeleteRelatedPatientModel model){
        if(model.isSuccess){
            finish();
        }
    }

    private void setPatientDetails(){
        // An age of 0 is treated as unknown and hides the age field. Otherwise a value such as 45
        // is shown as "45岁".
        if (patient.getAge() != 0) {
            patient_age_tv.setText(patient.getAge() + "岁");
        } else {
            patient_age_tv.setVisibility(View.GONE);
        }
        // Each text field below is set only when its value is non-empty, so blank values keep the
        // layout's default text.
        if(!StringUtil.isNullOrEmpty(patient.getPatientname())){
            patient_name_tv.setText(patient.getPatientname());
        }
        // Any non-empty sex other than "女" gets the man icon.
        if(!StringUtil.isNullOrEmpty(patient.getSex())) {
            if ("女".equals(patient.getSex()))
                patient_sex_iv.setBackgroundResource(R.drawable.patient_woman_icon);
            else
                patient_sex_iv.setBackgroundResource(R.drawable.patient_man_icon);
        }
        if(!StringUtil.isNullOrEmpty(patient.getArea())) {
            patient_area_tv.setText(patient.getArea());
        }
        if(!StringUtil.isNullOrEmpty(patient.getDisease())) {
            String symptom = patient.getDisease();
            // For exactly this disease name, substring(0, 8) keeps the first eight characters
            // "慢性阻塞性肺疾病" and drops the bracketed "（COPD）". Any other name is shown whole.
            if("慢性阻塞性肺疾病（COPD）".equals(symptom)){
                symptom = symptom.substring(0,8);
            }
            patient_symptom_tv.setText(symptom);
        }
        if(!StringUtil.isNullOrEmpty(patient.getPhone())) {
            patient_phone_tv.setText(patient.getPhone());
        }
        if(!StringUtil.isNullOrEmpty(patient.getPatientgroup())) {
            patient_group_tv.setText(patient.getPatientgroup());
        }
        if(!StringUtil.isNullOrEmpty(patient.getRemarks())) {
            patient_remarks_et.setText(patient.getRemarks());
            // Moves the cursor to the end of the loaded remarks so that typing appends to them.
            patient_remarks_et.setSelection(patient.getRemarks().length());
        }
        // The photo's placeholder follows sex: "女" uses options2, and anything else, including an
        // empty sex, uses options1.
        if ("女".equals(patient.getSex()))
            ImageLoader.getInstance().displayImage(Util.getPicUrl(patient.getPatientfaceimageurl()), patient_photo_iv, options2);
        else
            ImageLoader.getInstance().displayImage(Util.getPicUrl(patient.getPatientfaceimageurl()), patient_photo_iv, options1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three buttons registered in initEvent by view id.
        switch (view.getId()){
            case R.id.health_log_bt:
                Intent intent = new Intent(this, HealthWeekRecordActivity.class);
                // The health log screen receives only the patient user id, while the advice screen
                // gets the whole patient object.
                intent.putExtra("patientuserid",patient.getPatientuserid());
                startActivity(intent);
                break;
            case R.id.doctor_advice_bt:
                Intent intent1 = new Intent(this,SendDoctorAdviceActivity.class);
                intent1.putExtra("patient",patient);
                startActivity(intent1);
                break;
            case R.id.cancle_related_bt:
                // The relation is deleted only after the confirm button is pressed, and the
                // request is given the patient object as well as its user id. This screen closes
                // itself only when a successful DeleteRelatedPatientModel event arrives.
                DialogUtil.showConfirmDialog(this, "提示信息", "确定要取消关联吗？", new DialogUtil.OnDialogEvent<Void>() {
                    @Override
                    public void onPositiveButtonClick(Void aVoid) {
                        deletedRelatedPatientRequest = new DeletedRelatedPatientRequest(PatientDetailsActivity.this, patient.getPatientuserid(), patient);
                        deletedRelatedPatientRequest.execute();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the remarks keyed by the patient's relationid, not the patient user id. Nothing in
     * this class listens for the result, so the box keeps the typed text either way.
     */
    private void postPatientRemarks(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("relationid", patient.getRelationid());
        params.put("remarks",remarks);
        postRemarksRequest = new PostRemarksRequest(this, params);
        postRemarksRequest.execute();
    }
}
