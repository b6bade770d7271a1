/*
 * Shows the department list fetched by MainMeGetDoctorDepartmentRequest and returns the one the
 * user taps. The answer arrives as a DoctorDeparmentModel on the EventBus. onEventMainThread
 * stores it in departmentList and only then attaches the adapter, so the adapter never reads the
 * list before it is set. A tap compares the chosen name with the "department" preference, posts an
 * EditDepartment event carrying a change flag, and closes the screen.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.DoctorDeparmentModel;
import com.evrovik.doctor.mode.EditDepartment;
import com.evrovik.doctor.request.MainMeGetDoctorDepartmentRequest;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EditDepartmentActivity extends BaseActivity {


    private ListView edit_department_lv;
    private HeaderView headerView;
    private DepartmentAdapter departmentAdapter;
    private MainMeGetDoctorDepartmentRequest departmentRequest;
    private List<String> departmentList;
    private String mDepartment;
    private EditDepartment editDepartment;

    @Override
    protected int getActivityView() {
        return R.layout.activity_department;
    }

    @Override
    protected void initView() {
        // Registration comes before load so the subscriber is already on the bus when the
        // department event is posted.
        EventBus.getDefault().register(this);
        headerView= (HeaderView) findViewById(R.id.headerView);
        edit_department_lv= (ListView) findViewById(R.id.edit_department_lv);
        load();
        mDepartment= PreferenceUtil.getInstance(this).getString("department","");
        // The adapter is created here but attached only in onEventMainThread, because getCount
        // reads departmentList.
        departmentAdapter=new DepartmentAdapter();



    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        // One EditDepartment is created here and posted from the item click; the screen finishes
        // right after posting it.
        editDepartment=new EditDepartment();
        edit_department_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The name comes from the tapped row's text view, so the comparison uses exactly
                // what was shown.
                final TextView tv = (TextView) view.findViewById(R.id.department_tv);
                String department = tv.getText().toString();
                // A choice equal to the saved department sets ischange to 0. Any other choice sets
                // ischange to 1 and marks the event as changed.
                if (mDepartment.equals(department)) {
                    //没有修改科室
                    editDepartment.setIschange(0);
                } else {
                    //修改了科室
                    editDepartment.setIschange(1);
                    editDepartment.setChanged(true);

                }
                editDepartment.setmDepartment(department);
                EventBus.getDefault().post(editDepartment);

                finish();

            }
        });
    }

    class DepartmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // departmentList is non-null here because the adapter is attached only after the model
            // event has assigned it.
            return departmentList.size();
        }

        @Override
        public Object getItem(int i) {
            // The click handler takes the name from the row view, so getItem and getItemId are not
            // used by this screen.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled rows reuse their MyHolder tag, which skips inflating the layout and calling
         * findViewById for every row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder holder;
            if (view == null) {
                view = View.inflate(EditDepartmentActivity.this, R.layout.department_item, null);
                holder = new MyHolder();
                holder.department_tv = (TextView) view.findViewById(R.id.department_tv);
                view.setTag(holder);

            } else {
                holder = (MyHolder) view.getTag();
            }
            holder.department_tv.setText(departmentList.get(i));
            return view;
        }
    }

    class MyHolder {
        TextView department_tv ;

    }
    /**
     * EventBus calls methods with this name on the main thread, so setting the adapter from here
     * is allowed to touch the ListView.
     */
    public void onEventMainThread(DoctorDeparmentModel model) {

        departmentList = model.doctorDepartments;
        edit_department_lv.setAdapter(departmentAdapter);

    }
    public void load() {
        departmentRequest = new MainMeGetDoctorDepartmentRequest(this);
        departmentRequest.execute();

    }
    @Override
    protected  void onDestroy(){
        // Unregistering releases the bus's reference to this activity so no event is delivered
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
