/*
 * Shows one online class. The DoctorForumItem passed under DoctorFuromDetailActivity.FORUM_TYPE
 * supplies the name at once. PlaceListTask then requests the class by its id, and the
 * ClassInfoModel event fills in the name, start time and introduction. The fragment registers with
 * EventBus only when an item was passed; onDestroyView unregisters only if registration happened.
 */
package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.DoctorFuromDetailActivity;
import com.evrovik.doctor.mode.ClassInfoModel;
import com.evrovik.doctor.mode.DoctorForumItem;
import com.evrovik.doctor.task.PlaceListTask;
import com.evrovik.doctor.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One class of the doctor's (the "doctorForum" argument): its theme at once, then its start time
 * and introduction as the server has them.
 */
public class ForumDetailFragment extends Fragment {

	private TextView nameText;
	private TextView timeText;
	private TextView introduceText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_detail_fragment, container, false);
		nameText = (TextView) view.findViewById(R.id.tv_forum_name);
		timeText = (TextView) view.findViewById(R.id.tv_forum_time);
		introduceText = (TextView) view.findViewById(R.id.tv_forum_introduce);
		// With no arguments or no item, the fields stay empty and no request is sent.
		DoctorForumItem forum = getArguments() == null ? null
				: (DoctorForumItem) getArguments().getSerializable(DoctorFuromDetailActivity.FORUM_TYPE);
		if (forum != null) {
			nameText.setText(forum.getRoomName());
			// Registered before the request is sent, so the reply cannot arrive unheard.
			EventBus.getDefault().register(this);
			new PlaceListTask(getActivity(), forum.getId()).request();
		}
		return view;
	}

	public void onEventMainThread(ClassInfoModel model) {
		if (!model.isSuccess) {
			// Shows the server's message, or the generic error string when the server sent none.
			ToastUtils.show(getActivity(), model.msg == null ? getString(R.string.error) : model.msg);
			return;
		}
		// The server's room name replaces the one taken from the argument.
		nameText.setText(model.classInfo.getRoomname());
		if (model.classInfo.getStarttime() != null) {
			// The start time is read as epoch milliseconds and shown as year, month and day marked
			// with Chinese characters, then a 24-hour time. With no start time, the time field is
			// left unchanged.
			timeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(model.classInfo.getStarttime())));
		}
		introduceText.setText(model.classInfo.getIntroduce());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The check is needed because registration happens only when an item was passed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
