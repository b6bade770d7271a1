/*
 * Shows the replies under a question, one row per ListEntity, with the replier's avatar, name and
 * text. A reply with an empty toUsername shows its content as is. Otherwise the text is prefixed
 * with "回复", the target name and a colon, and the target name is tinted. Only entries whose type
 * is "医生" or "患者" are written into the row. Avatars load from a fixed host followed by pImageUrl,
 * with the placeholder picked by type and sex.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveria.util.ColorPhrase;
import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.AskReplyNew.DataEntity.ListEntity;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CircleAskAnswerReplyAdapter extends BaseAdapter<ListEntity,CircleAskAnswerReplyAdapter.ItemHolder> {
	/**
	 * Avatar placeholders are doctor_man for options, doctor_wmain for options1, patient_man for
	 * options2 and patient_wan for options3. Each uses a corner radius of 0, so images keep square
	 * corners.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private DisplayImageOptions options2;
	private DisplayImageOptions options3;
	private AskAnswer askAnswer;
	private ListEntity listEntity;// 评论的内容
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
	private String iUserId;
	private GenerateGridImageView generateGridImageView;

	public CircleAskAnswerReplyAdapter(Context mContext,AskAnswer askAnswer,ListEntity listEntity) {
		super(mContext);
		this.askAnswer = askAnswer;
		this.listEntity = listEntity;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.doctor_man)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.doctor_man)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.doctor_wmain)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.doctor_wmain)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_man)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.patient_man)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();

		options3 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_wan)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.patient_wan)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();

		generateGridImageView = new GenerateGridImageView(mContext);
		// The signed-in user's id, compared in format to mark the user's own name.
		iUserId = User.getUid();
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		// Inflates a fresh row for each call and keeps its views in an ItemHolder set as the tag.
		View view =mInflater.inflate(R.layout.frg_circle_askanswer_reply_item1, null);
		holder.reply_userpic_iv = (ImageView) view.findViewById(R.id.reply_userpic_iv);
		holder.reply_username_tv = (TextView) view.findViewById(R.id.reply_username_tv);
		holder.reply_content_tv = (TextView) view.findViewById(R.id.reply_content_tv);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void fillView(int position, ListEntity listEntity, ItemHolder holder) {
		// A null item leaves the row's views untouched.
		if (listEntity != null) {
			String photourl = listEntity.pImageUrl;
			if ("医生".equals(listEntity.type) || "患者".equals(listEntity.type)) {
				// The two blocks are split on toUsername: an empty name gives a plain reply, and
				// any other value gives a reply addressed to that name.
				if ("".equals(listEntity.toUsername)) {
					if ("医生".equals(listEntity.type)) {
						// For doctors, "女" picks options1 and any other sex picks options. For
						// patients below, "女" picks options3 and any other sex picks options2.
						if ("女".equals(listEntity.sex)) {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options1);
						} else {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options);
						}
					}

					if ("患者".equals(listEntity.type)) {
						if ("女".equals(listEntity.sex)) {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options3);
						} else {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options2);
						}
					}
					holder.reply_content_tv.setText(listEntity.content);
					holder.reply_username_tv.setText(listEntity.username);
				}
			}

			if ("医生".equals(listEntity.type) || "患者".equals(listEntity.type)) {
				if (!"".equals(listEntity.toUsername)) {
					if ("医生".equals(listEntity.type)) {
						if ("女".equals(listEntity.sex)) {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options1);
						} else {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options);
						}
					}

					if ("患者".equals(listEntity.type)) {
						if ("女".equals(listEntity.sex)) {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options3);
						} else {
							ImageLoader.getInstance().displayImage("http://app.clinic-host.example:8071/julu/"+photourl, holder.reply_userpic_iv, options2);
						}
					}

					/**
					 * 局部文字变色
					 */
					SpannableString ss = new SpannableString("回复"+listEntity.toUsername+":"+listEntity.content);
					// The prefix "回复" is two characters long, so the span starts at 2 and covers
					// exactly the target name. For toUsername "abc", the text "回复abc:..." is green
					// from index 2 to 5, and the colon and content keep the default colour.
					ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textgreen)), 2,
							2+listEntity.toUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.reply_content_tv.setText(ss);
					holder.reply_username_tv.setText(listEntity.username);
				}
			}
		}
	}

	/**
	 * 聊天信息格式化
	 * 
	 * @param usercode
	 * @param username
	 * @param orderType
	 */
	private CharSequence format(String usercode, String username, String orderType) {
		CharSequence strs;
		// A null iUserId or a different usercode takes the second branch, which tags the name with
		// orderType in green. Only a matching id adds "(我)" in common_red. For example, username
		// "abc" with a matching id becomes "abc{(我)}", where the part inside the {} separators
		// takes innerColor and the rest takes outerColor.
		if ((iUserId != null) && (iUserId.equals(usercode))) {
			String userName = username + "{(我)}";
			strs = ColorPhrase.from(userName).withSeparator("{}")
					.innerColor(mContext.getResources().getColor(R.color.common_red))
					.outerColor(mContext.getResources().getColor(R.color.common_light_black_color)).format();
		} else {
			String userName = username + "{(" + orderType + ")}";
			strs = ColorPhrase.from(userName).withSeparator("{}")
					.innerColor(mContext.getResources().getColor(R.color.green))
					.outerColor(mContext.getResources().getColor(R.color.common_light_black_color)).format();
		}
		return strs;
	}

	/**
	 * Row views, looked up once in createView.
	 */
	class ItemHolder {
		ImageView reply_userpic_iv;
		TextView reply_username_tv;
		TextView reply_content_tv;
	}

}
