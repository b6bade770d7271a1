/*
 * Edits one reminder entry, showing either the use-medicine form (type 1) or the consultation form
 * (type 2) in container_fl. The entry arrives as a serialized AdapterConsuMedicine extra. Its
 * consultaionSet and useMedicineSet go into one Bundle that both fragments receive as arguments.
 * initView picks the first form from the restored fragments, the entry's viewType, or the
 * use-medicine default, and a single-choice dialog later switches forms through changeFrg. Both
 * paths find existing fragments by the tags "useMedcine" and "consulation", so every lookup and
 * add must use the same strings.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ConsulationFragment;
import com.evrovik.doctor.activity.fragment.UseMedicineFragment;
import com.evrovik.doctor.adapter.ConsuMedicineAdapter;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class ConsuMedicineEditActivity extends BaseActivity {
    private HeaderView headerView;
    private RelativeLayout select_type_rl;
    private TextView alert_type_tv;
    private FragmentManager fm;
    private UseMedicineFragment useMedicineFragment;
    private ConsulationFragment consulationFragment;
    private ConsuMedicineAdapter.AdapterConsuMedicine adapterConsuMedicine;
    /**
     * Id of the form now shown, 1 or 2, matching the menu ids; changeFrg compares against it so
     * choosing the current type again does nothing.
     */
    private int currentSelectFrg = 1;
    @Override
    protected int getActivityView() {
        return R.layout.activity_consumedicine_add;
    }

    @Override
    protected void init() {
        adapterConsuMedicine = (ConsuMedicineAdapter.AdapterConsuMedicine) getIntent().getSerializableExtra("adapterConsuMedicine");
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        select_type_rl = (RelativeLayout) findViewById(R.id.select_type_rl);
        alert_type_tv = (TextView) findViewById(R.id.alert_type_tv);
        // The type label's tag mirrors currentSelectFrg and starts at 1, the use-medicine form.
        alert_type_tv.setTag(1);
        alert_type_tv.setText("服药");
        fm = getSupportFragmentManager();
        Bundle b = new Bundle();
        // Without an entry the Bundle stays empty, so both fragments start with no preset data.
        if(adapterConsuMedicine!=null){
            b.putSerializable("consultaionSet",adapterConsuMedicine.consultaionSet);
            b.putSerializable("useMedicineSet", adapterConsuMedicine.useMedicineSet);
        }
        useMedicineFragment = new UseMedicineFragment();
        useMedicineFragment.setArguments(b);
        consulationFragment = new ConsulationFragment();
        consulationFragment.setArguments(b);
        FragmentTransaction ft = fm.beginTransaction();
        Fragment restoredUse = fm.findFragmentByTag("useMedcine");
        Fragment restoredConsu = fm.findFragmentByTag("consulation");
        if(restoredUse!=null || restoredConsu!=null){
            // The manager restored the fragments after recreation. Keep them and show the attached type.
            if(restoredConsu!=null && !restoredConsu.isDetached()){
                currentSelectFrg = 2;
                alert_type_tv.setTag(2);
                alert_type_tv.setText("复诊");
            }else{
                currentSelectFrg = 1;
                alert_type_tv.setTag(1);
                alert_type_tv.setText("服药");
            }
        }else if(adapterConsuMedicine!=null){
            // viewType 0 opens the use-medicine form; any other value opens the consultation form.
            if(adapterConsuMedicine.viewType==0){
                ft.add(R.id.container_fl, useMedicineFragment, "useMedcine");
                currentSelectFrg = 1;
                alert_type_tv.setTag(1);
                alert_type_tv.setText("服药");
            }else {
                ft.add(R.id.container_fl, consulationFragment, "consulation");
                currentSelectFrg = 2;
                alert_type_tv.setTag(2);
                alert_type_tv.setText("复诊");
            }
        }else{
            // For a new entry the use-medicine form is shown; the label, tag and currentSelectFrg
            // already say type 1.
            ft.add(R.id.container_fl, useMedicineFragment, "useMedcine");
        }
        // Committed on every path; in the restored case the transaction holds no operations.
        ft.commit();
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        select_type_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTypeDialog();
            }
        });
    }

    private void showSelectTypeDialog() {
        List<DialogUtil.Menu> ms = new ArrayList<DialogUtil.Menu>();
        DialogUtil.Menu m1 = new DialogUtil.Menu(1,"服药");
        DialogUtil.Menu m2 = new DialogUtil.Menu(2,"复诊");
        ms.add(m1);
        ms.add(m2);
        DialogUtil.showSingleChoiceDialog(this,"选择提醒类型", ms,new DialogUtil.OnDialogEvent<DialogUtil.Menu>(){
            @Override
            public void onPositiveButtonClick(DialogUtil.Menu t) {
                alert_type_tv.setText(t.name);
                alert_type_tv.setTag(t.id);
                changeFrg(t);
            }
        });
    }

    /**
     * Detaching instead of removing keeps the hidden form in the manager, so switching back
     * reattaches the same instance. For example, the first switch from 1 to 2 detaches
     * "useMedcine" and adds consulationFragment, and a later switch back to 1 detaches
     * "consulation" and reattaches "useMedcine". Lookups go by tag first, so fragments restored
     * after recreation are reused instead of the new instances made in initView.
     */
    private void changeFrg(DialogUtil.Menu t){
        if(t.id!=currentSelectFrg){
            FragmentTransaction ft = fm.beginTransaction();
            if(t.id==1){ //服药
                Fragment frg2 = fm.findFragmentByTag("consulation");
                if(frg2!=null){
                    ft.detach(frg2);
                }
                Fragment frg = fm.findFragmentByTag("useMedcine");
                if(frg!=null){
                    ft.attach(frg);
                }else{
                    ft.add(R.id.container_fl,useMedicineFragment,"useMedcine");
                }
            }else if(t.id==2){
                Fragment frg2 = fm.findFragmentByTag("useMedcine");
                if(frg2!=null){
                    ft.detach(frg2);
                }
                Fragment frg = fm.findFragmentByTag("consulation");
                if(frg!=null){
                    ft.attach(frg);
                }else{
                    ft.add(R.id.container_fl,consulationFragment, "consulation");
                }
            }
            ft.commit();
            // Recorded after the commit, so selecting the same type next time is skipped.
            currentSelectFrg = t.id;
        }
    }
}
