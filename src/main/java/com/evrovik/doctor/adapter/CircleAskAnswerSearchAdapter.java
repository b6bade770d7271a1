/*
 * Renders search results over question posts with the same row layout and binding as the question
 * list: avatar, poster name, date, question text and reply count. createView makes a row and
 * stores its views in an ItemHolder tag, and fillView binds one AskAnswer into it. The avatar
 * placeholder follows the poster's type and sex, and a positive reply count switches the row to
 * its highlighted colour and icon.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CircleAskAnswerSearchAdapter extends BaseAdapter<AskAnswer,CircleAskAnswerSearchAdapter.ItemHolder> {

	private View.OnClickListener onClickListener;
	//头像显示配置
	private DisplayImageOptions options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.patient_man)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.patient_man)//设置图片加载或解码过程中发生错误显示的图片
			.considerExifParams(true).build();

	private DisplayImageOptions options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.patient_wan)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.patient_wan)//设置图片加载或解码过程中发生错误显示的图片
			.considerExifParams(true).build();

	private DisplayImageOptions options3 = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.doctor_man)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.doctor_man)//设置图片加载或解码过程中发生错误显示的图片
			.considerExifParams(true).build();

	private DisplayImageOptions options4 = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.doctor_wmain)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.doctor_wmain)//设置图片加载或解码过程中发生错误显示的图片
			.considerExifParams(true).build();

	private String iUserId;

	public CircleAskAnswerSearchAdapter(Context mContext) {
		super(mContext);
		iUserId = User.getUid();
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		// Inflated with no parent, so each call returns a standalone row.
		View view =mInflater.inflate(R.layout.frg_circle_askanswer_item_new, null);
		holder.iv_title= (ImageView) view.findViewById(R.id.iv_title);
		holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
		holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
		holder.tv_question = (TextView) view.findViewById(R.id.tv_question);
		holder.iv_message = (ImageView) view.findViewById(R.id.iv_message);
		view.setTag(holder);

		return view;
	}

	@Override
	protected void fillView(int position, AskAnswer item, ItemHolder holder) {

		holder.tv_date.setText(item.getDateTime());
		// The empty-string prefix turns the int count into text instead of calling setText(int),
		// which treats its argument as a resource id.
		holder.tv_count.setText(""+item.getReplycounts());
		holder.tv_title.setText(item.getUsername());
		holder.tv_question.setText(item.getContent()); //内容

		System.out.println(item.isRead());

		//头像
		if("患者".equals(item.getType())){
			if ("男".equals(item.getSex())) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhoto()), holder.iv_title, options1);
			} else if ("女".equals(item.getSex())) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhoto()), holder.iv_title, options2);
			}
		}else{
			if ("男".equals(item.getSex())) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhoto()), holder.iv_title, options3);
			} else if ("女".equals(item.getSex())) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhoto()), holder.iv_title, options4);
			}
		}

		// Both branches set the title colour, the count colour and the icon, so no styling from an
		// earlier item carries over into these three views.
		if (item.getReplycounts() > 0) {
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.circle_title_havemsg));
			holder.iv_message.setImageResource(R.drawable.havemessage);
			holder.tv_count.setTextColor(mContext.getResources().getColor(R.color.circle_title_havemsg));
		} else {
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
			holder.iv_message.setImageResource(R.drawable.message);
			holder.tv_count.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
		}
	}

	/**
	 * Holds one row's views so fillView does not need to look them up again.
	 */
	class ItemHolder {
		ImageView iv_title;
		ImageView iv_message;
		TextView tv_title;
		TextView tv_date;
		TextView tv_count;
		TextView tv_question;
	}
}
