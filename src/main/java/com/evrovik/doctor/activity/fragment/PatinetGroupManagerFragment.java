/*
 * Manages one patient group: it shows the group name and a grid of members, followed by two action
 * cells that open the add-member and delete-member screens. The group comes from the host
 * activity's "patientGroup" intent extra, which is read in onCreate once onAttach has stored the
 * activity. Members are reloaded through RelatedPatientInGroupRequest on every onResume. Each
 * result event replaces the list, updates the count and title on the PatientGroupManagerActivity
 * host, and posts UpdateGroupMemberNumModel so PatientGroupFragment reloads. Tapping the name row
 * opens UpdateGroupActivity, a rename event updates the label, and the delete button sends
 * DeleteGroupRequest.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.AddGroupMemberActivity;
import com.evrovik.doctor.activity.DeleteGroupMemberActivity;
import com.evrovik.doctor.activity.PatientGroupManagerActivity;
import com.evrovik.doctor.activity.UpdateGroupActivity;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.RelatedPatientInGroupModel;
import com.evrovik.doctor.mode.UpdateGroupMemberNumModel;
import com.evrovik.doctor.mode.UpdateGroupNameModel;
import com.evrovik.doctor.request.DeleteGroupRequest;
import com.evrovik.doctor.request.RelatedPatientInGroupRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 患者分组管理-更多
 * 
 */
public class PatinetGroupManagerFragment extends Fragment {

	/**
	 * The host activity; the result handler casts it to PatientGroupManagerActivity, so this
	 * fragment must live in that activity.
	 */
	private Context mContext;
	private GridView patient_introduction_rv;
	private RelativeLayout group_name_rl;
	private Button out_delete_bt;
	private TextView patient_group_name_tv;
	/**
	 * Passed unchanged to the rename, add-member and delete-member screens.
	 */
	private PatientGroup patientGroup;
	private MyGridViewAdapter adapter;// 以gridview为主要形式表现
	/**
	 * Starts empty, so the grid first shows only the two action cells; each result replaces the
	 * list, which the adapter reads directly.
	 */
	private ArrayList<NewPatient> patients = new ArrayList<NewPatient>();
	private DeleteGroupRequest deleteGroupRequest;
	private RelatedPatientInGroupRequest relatedPatientInGroupRequest;
	
	private GridView gridView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// If the extra is absent, patientGroup is null and the getGroupName call in onCreateView
		// fails.
		patientGroup = (PatientGroup) ((Activity)mContext).getIntent().getSerializableExtra("patientGroup");
	}
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_patient_group_manager,
				container, false);
		
		patient_introduction_rv = (GridView) view.findViewById(R.id.patient_introduction_rv);
		group_name_rl = (RelativeLayout) view.findViewById(R.id.group_name_rl);
		out_delete_bt = (Button) view.findViewById(R.id.out_delete_bt);
		patient_group_name_tv = (TextView) view.findViewById(R.id.patient_group_name_tv);
		patient_group_name_tv.setText(patientGroup.getGroupName());
		// The field is kept so the result handler can call notifyDataSetChanged on it.
		patient_introduction_rv.setAdapter(adapter = new MyGridViewAdapter());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		group_name_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("patientGroup", patientGroup);
				intent.setClass(mContext, UpdateGroupActivity.class);
				startActivity(intent);
			}
		});
		out_delete_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request is stored so onDestroy can cancel it if the fragment goes away
				// first.
				deleteGroupRequest = new DeleteGroupRequest(mContext, patientGroup.getGroupId()); 
				deleteGroupRequest.execute();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume shows membership changes made in the add-member and
		// delete-member screens.
		loadPatient();
	}
	
	/**
	 * The count, title and posted model all come from the received list before isSuccess is
	 * checked. For a group named "Diabetes" with 3 members, the title becomes "Diabetes(3人)".
	 */
	public void onEventMainThread(RelatedPatientInGroupModel relatedPatientModel) {
		patients = (ArrayList<NewPatient>) relatedPatientModel.patients;
		((PatientGroupManagerActivity)mContext).groupMemberNum = patients.size();
		((PatientGroupManagerActivity)mContext).headerView.setTitle(((PatientGroupManagerActivity)mContext).patientGroupName + "(" + patients.size() + "人)");
		
		UpdateGroupMemberNumModel model = new UpdateGroupMemberNumModel();
		model.memberNum = patients.size();
		// PatientGroupFragment answers this event by reloading its first page.
		EventBus.getDefault().post(model);
		
		adapter.notifyDataSetChanged();
		if (!relatedPatientModel.isSuccess) {
			DialogUtil.showToast(mContext, R.string.loading_more_error);
			return;
		} 
	}
	
	public void onEventMainThread(UpdateGroupNameModel updateGroupNameModel) {
		patient_group_name_tv.setText(updateGroupNameModel.newName);
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled before unregistering.
		if(deleteGroupRequest != null){
			deleteGroupRequest.cancel();
		}
		if(relatedPatientInGroupRequest != null){
			relatedPatientInGroupRequest.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Grid adapter over patients plus two trailing action cells. With 3 members, getCount is 5:
	 * positions 0 to 2 are patients, 3 is add, and 4 is delete.
	 */
	class MyGridViewAdapter extends BaseAdapter{
		
		private DisplayImageOptions options1,options2;
		
		public MyGridViewAdapter(){
		// Both option sets cache in memory and on disk, round corners by 5 and honour EXIF
		// orientation. Options1 falls back to patient_man, and options2 uses patient_wan for empty
		// or failed images.
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_man)
					.showImageOnFail(R.drawable.patient_man).showImageOnLoading(R.drawable.patient_man)
					.displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_wan)
				.showImageOnLoading(R.drawable.patient_man).showImageOnFail(R.drawable.patient_wan)
				.displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
		}
		
		@Override
		public int getCount() {
			return patients.size()+2;
		}

		@Override
		public Object getItem(int position) {
			// No item objects are exposed; taps are handled by listeners on each action cell's
			// image.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// The last two positions use view type 1, so patient cells never reuse an action
			// cell's view and keep no stale click listener.
			return (position>getCount()-3) ? 1:0;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Only the two action cells are enabled as grid items; patient cells are not
			// clickable.
			return position>getCount()-3;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder;
			if(convertView==null){
				holder=new MyViewHolder();
				convertView = View.inflate(mContext, R.layout.item_patient_introduce, null);
				holder.patient_pic_iv = (ImageView) convertView.findViewById(R.id.patient_pic_iv);
				holder.patient_name_tv = (TextView) convertView.findViewById(R.id.patient_name_tv);
				convertView.setTag(holder);
			}else{
				holder=(MyViewHolder) convertView.getTag();
			}
			if(position==getCount()-1){
				holder.patient_pic_iv.setImageResource(R.drawable.patient_delete);
				holder.patient_name_tv.setText("删除");
				// The listener is set on every bind because add and delete share a view type and
				// may swap recycled views.
				holder.patient_pic_iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("patientGroup", patientGroup);
						intent.setClass(mContext, DeleteGroupMemberActivity.class);
						startActivity(intent);
					}
				});
				
			}else if(position==getCount()-2){
				holder.patient_pic_iv.setImageResource(R.drawable.patient_add);
				holder.patient_name_tv.setText("添加");
				holder.patient_pic_iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("patientGroup", patientGroup);
						intent.setClass(mContext, AddGroupMemberActivity.class);
						startActivity(intent);
					}
				});
			}else{
				// A sex value of "女" selects options2 and its patient_wan placeholder; every other
				// value, null included, uses options1.
				if("女".equals(patients.get(position).getSex())){
					ImageLoader.getInstance().displayImage(Util.getPicUrl(patients.get(position).getPatientfaceimageurl()), holder.patient_pic_iv, options2);
				}else{
					ImageLoader.getInstance().displayImage(Util.getPicUrl(patients.get(position).getPatientfaceimageurl()), holder.patient_pic_iv, options1);
				}
				holder.patient_name_tv.setText(patients.get(position).getPatientname());
				
			}
			return convertView;
		}
		
		class MyViewHolder {
			ImageView patient_pic_iv;
			TextView patient_name_tv;
		}
		
	}
		/**
		 * Always requests the first page ("down", offset 0) for this group id and keeps the
		 * request for cancellation in onDestroy.
		 */
		private void loadPatient() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("pullType", "down");
			relatedPatientInGroupRequest = new RelatedPatientInGroupRequest(mContext, params, 0, patientGroup.getGroupId());
			relatedPatientInGroupRequest.execute();
		}
	
	
}
