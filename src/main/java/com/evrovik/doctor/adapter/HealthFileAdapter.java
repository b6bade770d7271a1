/*
 * Renders health-log entries as list rows showing the date with its weekday, peak-flow readings,
 * symptoms, medicines, a treatment record with up to three picture grids, attack records and
 * lung-function values. getView always calls createView, which inflates a new row and stores its
 * child views in an ItemHolder tag; fillView then writes one entry into that holder. Most sections
 * get text when their data is present and are set to GONE when it is empty. Working values live in
 * instance fields that fillView overwrites per call, and three GenerateGridImageView helpers built
 * in the constructor are reused across rows.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.calendar.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthFileAdapter extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter.ItemHolder> {

    private String time;
    private int pef_night;
    private int pef_morning;
    private String symptom;
    private List<String> medicines;
    private String week;
    private String diagnosis;
    private String doctor;
    private String hospital;
    private String inducedcause;
    private String firstattackdate;
    private String checkresult;
    private String doctororder;
    private String medicalrecord;
    private String treatmentdate;
    private double fev1;
    private double fvc;
    private List<HealthFileModel.DataEntity.ListEntity.AttackrecordEntity> attackrecordList;
    private HealthFileModel.DataEntity.ListEntity.AttackrecordEntity attackrecordEntity;
    /**
     * Collects the text of all attack records for one entry; rebuilt from empty on each fillView
     * call.
     */
    private StringBuffer sb1;
    /**
     * Holds the medicine names joined by newlines; a new buffer is made only when the list has at
     * least one entry.
     */
    private StringBuffer sbMedicine;
    /**
     * The inducement text with each "!spec!" marker replaced by the list separator "、".
     */
    private String inducementname1;
    /**
     * One grid helper per picture section (case, advice, result), created once and reused for
     * every row.
     */
    private GenerateGridImageView generateGridImageView1, generateGridImageView2, generateGridImageView3;


    public HealthFileAdapter(Context mContext) {
        super(mContext);
        generateGridImageView1 = new GenerateGridImageView(mContext);
        generateGridImageView2 = new GenerateGridImageView(mContext);
        generateGridImageView3 = new GenerateGridImageView(mContext);
    }

    /**
     * Returning false for every position makes no row clickable or selectable in the list.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Inflates a new row on every call rather than reusing convertView, so a section hidden for
     * one entry does not stay hidden when another entry is shown in the same slot.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = createView(position, convertView, parent);
        ItemHolder holder = (ItemHolder) view.getTag();
        HealthFileModel.DataEntity.ListEntity item = items.get(position);
        fillView(position, item, holder);

        return view;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // Inflates without a parent, so the row is not attached here; the list attaches the
        // returned view.
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);
        holder.log_peak_flow_tv = (TextView) view.findViewById(R.id.log_peak_flow_tv);
        holder.log_peak_flow_iv = (ImageView) view.findViewById(R.id.log_peak_flow_iv);
        holder.log_symptom_tv = (TextView) view.findViewById(R.id.log_symptom_tv);
        holder.log_symptom_iv = (ImageView) view.findViewById(R.id.log_symptom_iv);
        holder.log_medicine_tv = (TextView) view.findViewById(R.id.log_medicine_tv);
        holder.log_medicine_iv = (ImageView) view.findViewById(R.id.log_medicine_iv);
        holder.log_record_iv = (ImageView) view.findViewById(R.id.log_record_iv);
        holder.log_record_time_tv = (TextView) view.findViewById(R.id.log_record_time_tv);
        holder.log_record_hospital_tv = (TextView) view.findViewById(R.id.log_record_hospital_tv);
        holder.log_record_doctor_tv = (TextView) view.findViewById(R.id.log_record_doctor_tv);
        holder.log_record_diagnose_tv = (TextView) view.findViewById(R.id.log_record_diagnose_tv);
        holder.log_record_inducedcause_tv = (TextView) view.findViewById(R.id.log_record_inducedcause_tv);
        holder.log_record_firsttime_tv = (TextView) view.findViewById(R.id.log_record_firsttime_tv);
        holder.log_record_asthmatest_tv = (TextView) view.findViewById(R.id.log_record_asthmatest_tv);
        holder.log_record_case_tv = (TextView) view.findViewById(R.id.log_record_case_tv);
        holder.log_record_advice_tv = (TextView) view.findViewById(R.id.log_record_advice_tv);
        holder.log_record_result_tv = (TextView) view.findViewById(R.id.log_record_result_tv);
        holder.log_record_case_ll = (LinearLayout) view.findViewById(R.id.log_record_case_ll);
        holder.log_record_advice_ll = (LinearLayout) view.findViewById(R.id.log_record_advice_ll);
        holder.log_record_result_ll = (LinearLayout) view.findViewById(R.id.log_record_result_ll);
        holder.log_attack_medicine_tv = (TextView) view.findViewById(R.id.log_attack_medicine_tv);
        holder.log_attack_iv = (ImageView) view.findViewById(R.id.log_attack_iv);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);
        holder.log_lung_function_tv = (TextView) view.findViewById(R.id.log_lung_function_tv);
        holder.log_lung_function_iv = (ImageView) view.findViewById(R.id.log_lung_function_iv);
        holder.log_lung_function_ll = (LinearLayout) view.findViewById(R.id.log_lung_function_ll);
        holder.pic_list_gv1 = (FlowLayout) view.findViewById(R.id.pic_list_gv1);
        holder.pic_list_gv2 = (FlowLayout) view.findViewById(R.id.pic_list_gv2);
        holder.pic_list_gv3 = (FlowLayout) view.findViewById(R.id.pic_list_gv3);

        view.setTag(holder);
        return view;
    }


    @Override
    protected void fillView(int position, HealthFileModel.DataEntity.ListEntity dataEntity, ItemHolder holder) {
        time = dataEntity.time;
        week = Util.getLongWeekOfDate(time);
        // The row header is the weekday from Util.getLongWeekOfDate, a space, then the raw time
        // string.
        holder.time_tv.setText(week + " " + time);
        // Only the first row gets the "today" timeline marker and the log text colour; every later
        // row uses the other-day marker and colour.
        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }

        pef_morning = dataEntity.PEF.morning;
        pef_night = dataEntity.PEF.night;

        // Because & binds tighter than &&, this reads morning == 0 && (night == 0 & time empty);
        // the section is hidden only when all three hold.
        if (pef_morning == 0 && pef_night == 0 & StringUtil.isNullOrEmpty(time)) {
            holder.log_peak_flow_iv.setVisibility(View.GONE);
            holder.log_peak_flow_tv.setVisibility(View.GONE);
        } else {
            // Both readings are always shown together, e.g. morning 350 and night 0 give two lines
            // ending in "350L/min" and "0L/min".
            holder.log_peak_flow_tv.setText("早上峰流速：" + pef_morning + "L/min" + "\n" + "晚上峰流速：" + pef_night + "L/min");
        }

        symptom = dataEntity.symptom;
        if (StringUtil.isNullOrEmpty(symptom)) {
            holder.log_symptom_tv.setText("");
            holder.log_symptom_iv.setVisibility(View.GONE);
            holder.log_symptom_tv.setVisibility(View.GONE);
        } else {
            holder.log_symptom_tv.setText(symptom);
        }


        medicines = dataEntity.medicine;
        // When the medicine list is null this block is skipped and the medicine views keep the
        // layout's default state.
        if (medicines != null) {
            if (medicines.size() > 0) {
                sbMedicine = new StringBuffer();
                for (int i = 0; i < medicines.size(); i++) {
                    String ms = medicines.get(i);

                    // The last name gets no trailing newline, so ["A", "B"] becomes "A\nB".
                    if (i == medicines.size() - 1) {
                        sbMedicine.append(ms);
                    } else {
                        sbMedicine.append(ms + "\n");
                    }
                }
            }


            if (medicines.size() <= 0) {
                holder.log_medicine_tv.setText("");
                holder.log_medicine_tv.setVisibility(View.GONE);
                holder.log_medicine_iv.setVisibility(View.GONE);
            } else {
                holder.log_medicine_tv.setText(sbMedicine.toString());
            }
        }


        if (dataEntity.treatment != null) {
            diagnosis = dataEntity.treatment.diagnosis;
            doctor = dataEntity.treatment.doctor;
            hospital = dataEntity.treatment.hospital;
            inducedcause = dataEntity.treatment.inducedcause;
            firstattackdate = dataEntity.treatment.firstattackdate;
            checkresult = dataEntity.treatment.checkresult;
            doctororder = dataEntity.treatment.doctororder;
            medicalrecord = dataEntity.treatment.medicalrecord;
            fev1 = dataEntity.treatment.fev1;
            fvc = dataEntity.treatment.fvc;
            treatmentdate = dataEntity.treatment.treatmentdate;
        }
        // The record icon is hidden only when every treatment text is empty and both FEV1 and FVC
        // are zero; any single value keeps it visible.
        if (StringUtil.isNullOrEmpty(treatmentdate) && StringUtil.isNullOrEmpty(diagnosis) && StringUtil.isNullOrEmpty(doctor) && StringUtil.isNullOrEmpty(hospital) && StringUtil.isNullOrEmpty(inducedcause) && StringUtil.isNullOrEmpty(firstattackdate) && StringUtil.isNullOrEmpty(checkresult) && StringUtil.isNullOrEmpty(doctororder) && StringUtil.isNullOrEmpty(medicalrecord) && (fev1 == 0 && fvc == 0)) {
            holder.log_record_iv.setVisibility(View.GONE);
        }

        if (StringUtil.isNullOrEmpty(treatmentdate)) {
            holder.log_record_time_tv.setText("");
            holder.log_record_time_tv.setVisibility(View.GONE);
        } else {
            // Keeps only the first ten characters, so a non-empty treatmentdate shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException.
            holder.log_record_time_tv.setText("就诊时间： " + treatmentdate.substring(0, 10));
        }

        if (StringUtil.isNullOrEmpty(hospital)) {
            holder.log_record_hospital_tv.setText("");
            holder.log_record_hospital_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_hospital_tv.setText("医院： " + hospital);
        }
        if (StringUtil.isNullOrEmpty(doctor)) {
            holder.log_record_doctor_tv.setText("");
            holder.log_record_doctor_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_doctor_tv.setText("医生： " + doctor);
        }
        if (StringUtil.isNullOrEmpty(diagnosis)) {
            holder.log_record_diagnose_tv.setText("");
            holder.log_record_diagnose_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_diagnose_tv.setText("诊断： " + diagnosis);
        }
        if (StringUtil.isNullOrEmpty(inducedcause)) {
            holder.log_record_inducedcause_tv.setText("");
            holder.log_record_inducedcause_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_inducedcause_tv.setText("诱因：" + inducedcause);
        }
        if (StringUtil.isNullOrEmpty(firstattackdate)) {
            holder.log_record_firsttime_tv.setText("");
            holder.log_record_firsttime_tv.setVisibility(View.GONE);
        } else {
            // Same ten-character cut as the treatment date, with the same length precondition.
            holder.log_record_firsttime_tv.setText("首次发病时间：" + firstattackdate.substring(0, 10));
        }
        // Uses the same zero test as the lung-function section at the end of this method, so the
        // two show or hide together.
        if (fev1 == 0 && fvc == 0) {
            holder.log_record_asthmatest_tv.setText("");
            holder.log_record_asthmatest_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_asthmatest_tv.setText("肺功能： " + "FEV1:" + (fev1) + "L,FEV1/FVC:" + (fvc) + "%");
        }


        // each picture section shows at most three images
        List<String> listurls1 = new ArrayList<>();
        if (!Util.UString.isEmpty(medicalrecord)) {
            // The field is read as a comma-separated list of picture entries; case, advice and
            // result pictures each come from their own field.
            String[] urls = medicalrecord.split(",");
            if (urls != null && urls.length > 0) {
                for (int i = 0, j = 0; i < urls.length && j < 3; i++, j++) {
                    if (!Util.UString.isEmpty(Util.getPicUrl(urls[i]))) {
                        // Util.getPicUrl only decides whether an entry is kept; the stored URL is
                        // the fixed server path followed by the raw entry.
                        listurls1.add("http://app.example:8071/julu/" + urls[i]);
                    }
                }
            }
        }

        if (listurls1.size() > 0) {
            holder.pic_list_gv1.setVisibility(View.VISIBLE);
            // getDimension returns pixels as a float; the cast truncates it to whole pixels for
            // each grid cell.
            int childWidth = (int) mContext.getResources().getDimension(R.dimen.seedoctor_imag_size);
            generateGridImageView1.generateFixedSize(holder.pic_list_gv1, listurls1, childWidth);

        } else {
            holder.pic_list_gv1.setVisibility(View.GONE);
            // With no case pictures, both the grid and its label are hidden.
            holder.log_record_case_tv.setVisibility(View.GONE);
        }

        List<String> listurls2 = new ArrayList<>();
        if (!Util.UString.isEmpty(doctororder)) {
            String[] urls = doctororder.split(",");
            if (urls != null && urls.length > 0) {
                for (int i = 0, j = 0; i < urls.length && j < 3; i++, j++) {
                    if (!Util.UString.isEmpty(Util.getPicUrl(urls[i]))) {
                        listurls2.add("http://app.example:8071/julu/" + urls[i]);
                    }
                }
            }
        }

        if (listurls2.size() > 0) {
            holder.pic_list_gv2.setVisibility(View.VISIBLE);
            int childWidth = (int) mContext.getResources().getDimension(R.dimen.seedoctor_imag_size);
            generateGridImageView2.generateFixedSize(holder.pic_list_gv2, listurls2, childWidth);

        } else {
            holder.pic_list_gv2.setVisibility(View.GONE);
            // With no advice pictures, both the grid and its label are hidden.
            holder.log_record_advice_tv.setVisibility(View.GONE);
        }


        List<String> listurls3 = new ArrayList<>();
        if (!Util.UString.isEmpty(checkresult)) {
            String[] urls = checkresult.split(",");
            if (urls != null && urls.length > 0) {

                for (int i = 0, j = 0; i < urls.length && j < 3; i++, j++) {
                    if (!Util.UString.isEmpty(Util.getPicUrl(urls[i]))) {
                        listurls3.add("http://app.example:8071/julu/" + urls[i]);
                    }
                }
            }
        }

        if (listurls3.size() > 0) {
            holder.pic_list_gv3.setVisibility(View.VISIBLE);
            int childWidth = (int) mContext.getResources().getDimension(R.dimen.seedoctor_imag_size);
            generateGridImageView3.generateFixedSize(holder.pic_list_gv3, listurls3, childWidth);

        } else {
            holder.pic_list_gv3.setVisibility(View.GONE);
            // With no result pictures, both the grid and its label are hidden.
            holder.log_record_result_tv.setVisibility(View.GONE);
        }


        // attackrecord must be non-null, since size() is called on it below with no check.
        attackrecordList = dataEntity.attackrecord;
        sb1 = new StringBuffer();
        String medicinename;
        int pressnum;
        String state;

        for (int i = 0; i < attackrecordList.size(); i++) {
            String inducementname = attackrecordList.get(i).inducementname;
            // inducementname1 is updated only when this record has a name; the text below shows it
            // only in that case and shows "无" otherwise.
            if (!StringUtil.isNullOrEmpty(inducementname)) {
                inducementname1 = inducementname.replace("!spec!", "、");
            }
            medicinename = attackrecordList.get(i).medicinename;
            pressnum = attackrecordList.get(i).pressnum;
            state = attackrecordList.get(i).state;

            // Each record adds three lines (medicine with press count, likely cause, state after
            // use); only the last record omits the trailing newline, so two records give six
            // lines.
            if (i == attackrecordList.size() - 1) {
                // A null medicine name prints as empty, e.g. null with pressnum 2 gives "使用药物：
                // 2次".
                sb1.append("使用药物：" + (medicinename == null ? "" : medicinename) + " " + pressnum + "次\n" + "可能的诱发原因：" + (StringUtil.isNullOrEmpty(inducementname) ? "无" : inducementname1) + "\n" + "用药后情况：" + (StringUtil.isNullOrEmpty(state) ? "无" : state));
            } else {
                sb1.append("使用药物：" + (medicinename == null ? "" : medicinename) + " " + pressnum + "次\n" + "可能的诱发原因：" + (StringUtil.isNullOrEmpty(inducementname) ? "无" : inducementname1) + "\n" + "用药后情况：" + (StringUtil.isNullOrEmpty(state) ? "无" : state) + "\n");
            }
        }
        // An empty attack list hides the whole attack block, not just its text.
        if (attackrecordList.size() <= 0) {
            holder.log_attack_medicine_tv.setText("");
            holder.log_attack_ll.setVisibility(View.GONE);
        } else {
            holder.log_attack_medicine_tv.setText(sb1.toString());
        }


        if (fev1 == 0 && fvc == 0) {
            holder.log_lung_function_tv.setText("");
            holder.log_lung_function_ll.setVisibility(View.GONE);
        } else {
            // Doubles print in Java's default form, e.g. fev1 2.5 and fvc 80 give "FEV1:2.5L" and
            // "FEV1/FVC:80.0%".
            holder.log_lung_function_tv.setText("FEV1:" + (fev1) + "L" + "\n" + "FEV1/FVC:" + (fvc) + "%");
        }

    }


    /**
     * Caches the row's child views so fillView does not repeat findViewById lookups; createView
     * stores it as the row's tag.
     */
    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        TextView log_peak_flow_tv;
        ImageView log_peak_flow_iv;
        TextView log_symptom_tv;
        ImageView log_symptom_iv;
        TextView log_medicine_tv;
        ImageView log_medicine_iv;
        TextView log_record_time_tv;
        TextView log_record_hospital_tv;
        TextView log_record_doctor_tv;
        TextView log_record_diagnose_tv;
        TextView log_record_inducedcause_tv;
        TextView log_record_firsttime_tv;
        TextView log_record_asthmatest_tv;
        TextView log_record_case_tv;
        TextView log_record_advice_tv;
        TextView log_record_result_tv;
        ImageView log_record_iv;
        TextView log_attack_medicine_tv;
        TextView log_lung_function_tv;
        ImageView log_lung_function_iv;
        LinearLayout log_lung_function_ll;
        ImageView log_attack_iv;
        FlowLayout pic_list_gv1;
        FlowLayout pic_list_gv2;
        FlowLayout pic_list_gv3;
        LinearLayout log_record_case_ll;
        LinearLayout log_record_advice_ll;
        LinearLayout log_record_result_ll;
        RelativeLayout log_attack_ll;

    }

}
