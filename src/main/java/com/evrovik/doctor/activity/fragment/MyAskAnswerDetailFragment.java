/*
 * Shows one question from the user's own list with its details, named doctors, attached images and
 * replies, and lets the user delete their own replies. In onCreate the question is either built
 * from the "year" and "notiid" intent extras or taken from the static MyAskFragment.askAnswer.
 * load() then asks for the full detail by year and id. The answer arrives as an AskReplyNew event,
 * which fills askAnswer and doctors, redraws the header through changeUI() and replaces the reply
 * rows. A reply deletion comes back as an AskAnswerReplyModel event, which either removes one row
 * or reloads everything.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MyAskAnswerDetailActivity;
import com.evrovik.doctor.adapter.MyAskAnswerReplyAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AskReplyNew;
import com.evrovik.doctor.dao.MyAnswerDoctory;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.mode.AskAnswerReplyModel;
import com.evrovik.doctor.request.CircleAskAnswerReplyRequest;
import com.evrovik.doctor.request.CircleDeleteAskReplyRequest;
import com.evrovik.doctor.request.CircleDoctorPositionalRequest;
import com.evrovik.doctor.request.MyMessageReadRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyAskAnswerDetailFragment extends Fragment {
	private Context mContext;
	// 定位
	private CircleDoctorPositionalRequest doctorPositionalRequest;
	/**
	 * The question shown here; the detail response overwrites its photo, name, time, content and
	 * image URLs in place before changeUI() reads them back.
	 */
	private MyAskAnswer askAnswer;
	/**
	 * Rebuilt from every detail response; changeUI() joins the doctors' usernames into the header
	 * line.
	 */
	private List<MyAnswerDoctory> doctors;
	// 回复
	private CircleAskAnswerReplyRequest askAnswerReplyRequest;
	// 删除回复
	private CircleDeleteAskReplyRequest deleteAskReplyRequest;
	private ImageView question_userpic_iv;
	private TextView question_username_tv;
	private TextView question_date_tv;
	private TextView question_content_tv;
	private TextView question_doctor_tv;
	private ImageView question_pull_down;
	private FlowLayout pic_list_gv;
	private LoadingView loadingView;// 加载
	private GenerateGridImageView generateGridImageView;
	private ListView reply_list_ev;
	private MyAskAnswerReplyAdapter circleAskAnswerReplyAdapter;
	private AskReplyNew.DataEntity.ListEntity listEntity;
	// 跳转消息详情使用
	private int year;
	/**
	 * Together with year, this is read from the intent; -1 for either one means the screen was
	 * opened from the question list rather than with these extras.
	 */
	private long notiid;
	private MyMessageReadRequest myMessageReadRequest;
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
    /**
     * Read once here; null turns off both reply clicks and long-press deletion.
     */
    private String iUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		generateGridImageView = new GenerateGridImageView(mContext);
		// Missing extras fall back to -1, which the check below treats as absent.
		year = getActivity().getIntent().getIntExtra("year", -1);
		notiid = getActivity().getIntent().getLongExtra("notiid", -1l);
		// Both extras are needed; a minimal question with only year and id is enough for load(),
		// and the detail response fills in the rest.
		if (year != -1 && notiid != -1) {
			askAnswer = new MyAskAnswer();
			askAnswer.setYear(year + "");
			askAnswer.setId(notiid);
		} else {
			// This is the same object MyAskFragment stored on tap, so every setter called on
			// askAnswer here changes that shared instance.
			askAnswer = MyAskFragment.askAnswer;
			// Clears the flag on the shared object when it is set.
			if (askAnswer.isRead()) {
				askAnswer.setIsRead(false);
			}
		}
		doctors = new ArrayList<MyAnswerDoctory>();
		// The adapter is built before any view exists so that onCreateView can attach it right
		// away.
		circleAskAnswerReplyAdapter = new MyAskAnswerReplyAdapter(mContext,
				askAnswer, listEntity);
		// 图片下载
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.doctor_man)
				.showImageOnFail(R.drawable.doctor_man)
                .displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();

        // The two option sets differ only in their placeholder drawable, which is used for an
        // empty or failed URI; changeUI() picks between them by the asker's sex. Both round
        // corners by 5 and cache in memory and on disk.
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.doctor_wmain)
                .showImageOnFail(R.drawable.doctor_wmain)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true).build();
         // Compared against each reply's usercode to decide ownership.
         iUserId= User.getUid();
	}

	@Override
	public void onAttach(Activity activity) {
		// onAttach runs before onCreate, so mContext is already set when onCreate uses it.
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_circle_aksanswer_detail,
				container, false);
		question_userpic_iv = (ImageView) rootView
				.findViewById(R.id.question_userpic_iv);
		question_username_tv = (TextView) rootView
				.findViewById(R.id.question_username_tv);
		question_date_tv = (TextView) rootView
				.findViewById(R.id.question_date_tv);
		question_content_tv = (TextView) rootView
				.findViewById(R.id.question_content_tv);
		question_doctor_tv = (TextView) rootView
				.findViewById(R.id.question_doctor_tv);
		pic_list_gv = (FlowLayout) rootView.findViewById(R.id.pic_list_gv);
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		reply_list_ev = (ListView) rootView.findViewById(R.id.reply_list_ev);
		reply_list_ev.setAdapter(circleAskAnswerReplyAdapter);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		reply_list_ev.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Returning false leaves the long press unhandled when there is no user id.
				if (iUserId == null) {
					return false;
				}
				final AskReplyNew.DataEntity.ListEntity listEntity = circleAskAnswerReplyAdapter
						.getItem(position);
				String code = listEntity.usercode;
                // Long presses on other people's replies are consumed without showing any dialog,
                // so only the user's own replies can be deleted.
                if(!iUserId.equals(code)){
                    return true;
                }
				DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？",
						new DialogUtil.OnDialogEvent<Void>() {
							@Override
							public void onPositiveButtonClick(Void t) {
								// The row position is sent with the request; the
								// AskAnswerReplyModel that comes back with it lets
								// onEventMainThread remove exactly this row.
								deleteReply(listEntity.id, position);
							}
						});

				return true;
			}
		});
		reply_list_ev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                if(iUserId==null){
                    return;
                }
				AskReplyNew.DataEntity.ListEntity listEntity = circleAskAnswerReplyAdapter
						.getItem(position);
                // A reply by someone else is passed to the host activity, and the user's own reply
                // is replaced by an empty entry. The cast means the host must be
                // MyAskAnswerDetailActivity, or a ClassCastException follows.
                if(!iUserId.equals(listEntity.usercode)){
                    ((MyAskAnswerDetailActivity) mContext).onItemClick(listEntity);
                }else{
                    ((MyAskAnswerDetailActivity) mContext).onItemClick(new AskReplyNew.DataEntity.ListEntity());
                }
			}
		});
		// Runs after the views and listeners exist, because the response handler writes into them.
		load();
	}

	/**
	 * Needs the views from onCreateView and the data already placed in askAnswer and doctors, so
	 * it is only called from the detail response handler.
	 */
	public void changeUI() {

		String sex = askAnswer.getSex();
		// Only "女" picks the options1 placeholder; any other value, null included, uses the
		// options placeholder.
		if("女".equals(sex)) {
			ImageLoader.getInstance().displayImage(
					"http://app.example:8071/julu/" + askAnswer.getUserPhoto(),
					question_userpic_iv, options1);
		}else {
			ImageLoader.getInstance().displayImage(
					"http://app.example:8071/julu/" + askAnswer.getUserPhoto(),
					question_userpic_iv, options);
		}
		question_username_tv.setText(askAnswer.getUsername());
		question_date_tv.setText(askAnswer.getDateTime());
		question_content_tv.setText(askAnswer.getContent());
		// Names are joined with "、" and no trailing separator; for doctors A, B and C the line
		// reads "指定医生：A、B、C".
		if (doctors.size() <= 0) {
			question_doctor_tv.setText("指定医生：无");
		} else {
			StringBuffer doctorNames = new StringBuffer();
			for (int i = 0; i < doctors.size(); i++) {
				if (i != doctors.size() - 1) {
					doctorNames.append(doctors.get(i).getUsername()).append("、");
				} else {
					doctorNames.append(doctors.get(i).getUsername());
				}
			}
			question_doctor_tv.setText("指定医生：" + doctorNames.toString());
		}
		// The grid stays hidden unless at least one non-empty URL survives the split.
		pic_list_gv.setVisibility(View.GONE);
		List<String> paths = new ArrayList<String>();
		if (!(Util.UString.isEmpty(askAnswer.getImageUrls()))) {
			String[] urls = askAnswer.getImageUrls().split(",");
			if (urls != null && urls.length > 0) {
				int j = 0;
				// j counts every entry checked, empty ones included, so at most the first 9 split
				// entries are looked at. With 12 URLs, entries 10 to 12 are never read.
				for (int i = 0; i < urls.length && j < 9; i++, j++) {
					if (!Util.UString.isEmpty(urls[i])) {
						paths.add(urls[i]);
					}
				}
			}
		}
		if (paths.size() > 0) {
			pic_list_gv.setVisibility(View.VISIBLE);
			// getDimension returns a float in pixels, and the cast truncates it to an int side
			// length.
			int sideSize = (int) mContext.getResources().getDimension(
					R.dimen.circle_ask_more_img_size);
			generateGridImageView.generate(pic_list_gv, paths, sideSize);
		}
	}

	// 删除回复或回复后刷新
	public void onEventMainThread(AskAnswerReplyModel temp) {
		// Any reply event hides the spinner, even one with isRefresh false, which changes nothing
		// else.
		loadingView.setVisibility(View.GONE);
		if (temp.isRefresh) {
			// A non-negative position means one reply was deleted, so just that row is removed. A
			// negative position triggers a full reload with the spinner shown again.
			if (temp.position >= 0) {
				circleAskAnswerReplyAdapter.remove(temp.position);
				circleAskAnswerReplyAdapter.notifyDataSetChanged();
			} else {
				loadingView.setVisibility(View.VISIBLE);
				load();
			}
		}
	}

	// 详情加载完成后刷新界面
	public void onEventMainThread(AskReplyNew temp) {
		// On failure the previous data stays on screen and only a toast is shown.
		if (temp.isSuccess) {
			askAnswer.setUserPhoto(temp.data.pImageUrl);
			askAnswer.setUsername(temp.data.username);
			askAnswer.setDateTime(temp.data.createtime);
			askAnswer.setContent(temp.data.content);
			// Cleared first so a reload does not append the same doctors a second time.
			doctors.clear();
			for (int i = 0; i < temp.data.doctors.size(); i++) {
				AskReplyNew.DataEntity.DoctorsEntity temp1 = temp.data.doctors
						.get(i);
				MyAnswerDoctory myAnswerDoctory = new MyAnswerDoctory();
				myAnswerDoctory.setUsername(temp1.nickname);
				myAnswerDoctory.setUserPhoto(temp1.pimageurl);
				myAnswerDoctory.setId(temp1.id);
				myAnswerDoctory.setUsercode(temp1.usercode);
				doctors.add(myAnswerDoctory);
			}
			StringBuffer sb = new StringBuffer();
			if (temp.data.images != null && temp.data.images.size() > 0) {
				for (int i = 0; i < temp.data.images.size(); i++) {
					if (i != temp.data.images.size() - 1) {
						sb.append("http://app.example:8071/julu/").append(temp.data.images.get(i))
								.append(",");
					} else {
						sb.append("http://app.example:8071/julu/").append(temp.data.images.get(i));
					}
				}
			}
			askAnswer.setImageUrls(sb.toString());
			changeUI();
			// The reply rows are replaced as a whole rather than merged.
			circleAskAnswerReplyAdapter.clear();
			circleAskAnswerReplyAdapter.addAll(temp.data.list);
			circleAskAnswerReplyAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(mContext, getResources().getString(R.string.error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering stops EventBus from calling into this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
		if (doctorPositionalRequest != null) {
			doctorPositionalRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Each call makes a new request. getYear() must hold an integer string, or parseInt throws
	 * NumberFormatException; the intent branch stores year + "", which always parses.
	 */
	public void load() {
		askAnswerReplyRequest = new CircleAskAnswerReplyRequest(mContext,
				Integer.parseInt(askAnswer.getYear()), askAnswer.getId());
		askAnswerReplyRequest.execute();
	}

	/**
	 * The result comes back as an AskAnswerReplyModel event carrying this position.
	 */
	private void deleteReply(long id, int position) {
		deleteAskReplyRequest = new CircleDeleteAskReplyRequest(mContext, id,
				position);
		deleteAskReplyRequest.execute();
	}

	/**
	 * Callback shape for one tapped reply entry.
	 */
	public interface OnReplyItemClickListener {
		public void onItemClick(AskReplyNew.DataEntity.ListEntity listEntity);
	}
}
