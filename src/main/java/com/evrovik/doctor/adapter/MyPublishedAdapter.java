/*
 * Shows the user's own circle posts with author, text, up to nine pictures, praise names, time and
 * comments, and lets the user praise, reply to or delete a post. createView builds a row and tags
 * it with an ItemHolder; fillView binds one MyPublished and wires its buttons. The comment icon
 * carries its item and position as tags to one shared listener, which opens a popup whose two
 * halves send a praise or a reply request. The latest request of each kind is kept in a field so
 * cancelRequests can stop it, and updateComments edits an item's comment list in place.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.dao.MyPublishedComment;
import com.evrovik.doctor.dao.MyPublishedPraise;
import com.evrovik.doctor.request.CircleFoundDeleteRequest;
import com.evrovik.doctor.request.CirclePraiseRequest;
import com.evrovik.doctor.request.CircleReplyRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.MyPublishedCommentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyPublishedAdapter extends BaseAdapter<MyPublished, MyPublishedAdapter.ItemHolder> {
	private DisplayImageOptions options;
	/**
	 * This same map instance is given to every row's comment view, so any state those views keep
	 * in it is shared across rows and binds.
	 */
	private SparseBooleanArray isOpens = new SparseBooleanArray();
	private CircleReplyRequest replyRequest;
	private CircleFoundDeleteRequest foundDeleteRequest;
	private CirclePraiseRequest praiseRequest;
	private String iUserId;
	private GenerateGridImageView generateGridImageView;
	
	public MyPublishedAdapter(Context mContext) {
		super(mContext);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.user_photo_default)
		.showImageOnFail(R.drawable.user_photo_default)
		.displayer(new RoundedBitmapDisplayer(5))
		.considerExifParams(true).build();
		// Read once here. The delete check compares against this value, while the popup's login
		// check and the praise request read User.getUid() again on each tap.
		iUserId = User.getUid();
		generateGridImageView = new GenerateGridImageView(mContext);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {

		final ItemHolder holder = new ItemHolder();
		View view = mInflater.inflate(R.layout.frg_my_published_item, null);
		holder.pic_iv=(ImageView) view.findViewById(R.id.pic_iv);
		holder.username_tv = (TextView) view.findViewById(R.id.username_tv);
		holder.comment_iv = (ImageView) view.findViewById(R.id.comment_iv);
		holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
		holder.pic_list_gv=(FlowLayout) view.findViewById(R.id.pic_list_gv);
		holder.commentView = (MyPublishedCommentView) view.findViewById(R.id.comment_view);
		holder.split_line_v = view.findViewById(R.id.split_line_v);
		holder.time_tv = (TextView)view.findViewById(R.id.time_tv);
		holder.praise_tv=(TextView) view.findViewById(R.id.praise_tv);
		holder.delete_tv=(TextView) view.findViewById(R.id.delete_tv);
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	protected void fillView(final int position, final MyPublished item,
			final ItemHolder holder) {		
		
		// Defaults come first: the branches below only turn these views on, or the split line off,
		// so each starts from a known state instead of what it showed before.
		holder.split_line_v.setVisibility(View.VISIBLE);
		holder.praise_tv.setVisibility(View.GONE);
		holder.content_tv.setVisibility(View.GONE);
		holder.delete_tv.setVisibility(View.GONE);
		
		holder.username_tv.setText(item.getUserName());
		
		if (!Util.UString.isEmptyOrNull(item.getContent())) {
			holder.content_tv.setVisibility(View.VISIBLE);
			holder.content_tv.setText(item.getContent());
		}
		
		// The first row has no divider above it.
		if (position == 0) {
			holder.split_line_v.setVisibility(View.GONE);
		}
		
		// Delete is offered only on posts whose author id equals the id read at construction; with
		// a null id no row shows delete.
		if (iUserId != null && iUserId.equals(item.getUserId())) {
			holder.delete_tv.setVisibility(View.VISIBLE);
			holder.delete_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
						
						@Override
						public void onPositiveButtonClick(Void t) {
							// The request gets the post id and the row position. Each confirm
							// replaces the field, so cancelRequests reaches only the latest
							// delete.
							foundDeleteRequest = new CircleFoundDeleteRequest(mContext, item.getId(), position);
							foundDeleteRequest.execute();
						}
					});
				}
			});
		}
		
		//图片列表
		List<String> listurls = new ArrayList<String>();
		// URLs are comma separated. At most the first nine pieces are examined and empty ones are
		// skipped, so "a,,b" yields [a, b]; i and j advance together, so empty pieces still count
		// toward the nine.
		if(!Util.UString.isEmpty(item.getImageUrls()))
		{
		String[] urls = item.getImageUrls().split(",");
		if(urls != null && urls.length > 0)
		{
			for(int i = 0, j = 0; i < urls.length && j < 9; i++,j++) {
				if(!Util.UString.isEmpty(urls[i]))
					listurls.add(urls[i]);
				}
		}
		}
		if (listurls.size() > 0) {
			holder.pic_list_gv.setVisibility(View.VISIBLE);
			int imageSize = (int) mContext.getResources().getDimension(
					R.dimen.circle_more_img_size);
			// Every picture's size comes from the circle_more_img_size dimension.
			generateGridImageView.generate(holder.pic_list_gv, listurls, imageSize);
		} else {
			holder.pic_list_gv.setVisibility(View.GONE);
		}

		//点赞列表
		StringBuffer sb = new StringBuffer();
		List<MyPublishedPraise> praises = item.getMyPublishedPraiseList();
		// The names of the first five praisers are each followed by 、 and the last separator is
		// cut. With seven praisers the text is A、B、C、D、E等7人觉得很赞; with three it is A、B、C觉得很赞. A
		// null or empty list leaves praise_tv hidden.
		if (praises != null) {
			int count = 5;
			int i = 0;
			for (MyPublishedPraise cp : praises) {
				if (i >= count) {
					break;
				}
				sb.append(cp.getUserName()).append("、");
				i++;
			}
			if (sb.length() > 0) {
				holder.praise_tv.setVisibility(View.VISIBLE);
				String ret = sb.substring(0, sb.length() - 1);
				if (praises.size() > count) {
					ret += "等" + praises.size() + "人";
				}
				ret += "觉得很赞";
				holder.praise_tv.setText(ret);
			}
		}
		
		//发布时间显示
		holder.time_tv.setText(Util.showTime(item.getDateTime(),null));
		
		// All rows share one listener. It reads the item from the R.id.comment_view tag key and
		// the position from the plain tag, so both tags must be set here.
		holder.comment_iv.setOnClickListener(onClickListener);
		holder.comment_iv.setTag(R.id.comment_view, item);
		holder.comment_iv.setTag(position);

		// The shared map is passed before initComments, which gets the display comment list and
		// the row position.
		holder.commentView.setIsOpens(isOpens);
		holder.commentView.initComments(item.getDisplayCircleCommentList(), position);
		 ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhotoUrl()), holder.pic_iv,options);
		
		
	}
	
	class ItemHolder {
		ImageView pic_iv;
		TextView username_tv;
		ImageView comment_iv;
		TextView content_tv;
		FlowLayout pic_list_gv;
		MyPublishedCommentView commentView;
		View split_line_v;
		TextView time_tv;
		TextView praise_tv;
		TextView delete_tv;
	}
	
	/**
	 * Edits the stored comment list of the item at position. Type 1 appends cc and writes the list
	 * back, which also installs a new list if there was none; any other type removes every entry
	 * whose id equals cc's. Only the model changes; no view refresh happens here.
	 */
	public void updateComments(int position, MyPublishedComment cc, int type) {
		MyPublished cf = getItem(position);
		List<MyPublishedComment> cs = cf.getMyPublishedCommentList();
		if (cs == null) {
			cs = new ArrayList<MyPublishedComment>();
		}
		
		if (type == 1) {
			cs.add(cc);
			cf.setCircleCommentList(cs);
		} else {
			Iterator<MyPublishedComment> it = cs.iterator();
			while (it.hasNext()) {
				MyPublishedComment c = it.next();
				if (c.getId() == cc.getId()) {
					it.remove();
				}
			}
		}
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MyPublished item = (MyPublished) v.getTag(R.id.comment_view);
			int position = (Integer) v.getTag();
			showCommPraiseDialog(v, item, position);
		}
	};
	
	/**
	 * A new popup is built on each tap, dropped below the comment icon and shifted 60dp to the
	 * left; it is focusable so it takes input while shown.
	 */
	private void showCommPraiseDialog(View parentView,final MyPublished item, final int position) {
		View mMenuView = mInflater.inflate(R.layout.circle_pop_comm_dialog, null);

		final PopupWindow popupWindow = new PopupWindow(mMenuView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);

		ColorDrawable dw = new ColorDrawable();
		popupWindow.setBackgroundDrawable(dw);
		int offx = (int) Util.UDensity.dpToPx(mContext, 60);
		popupWindow.showAsDropDown(parentView, -offx, 0);

		RelativeLayout left_rl = (RelativeLayout) mMenuView.findViewById(R.id.left_rl);
		left_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Login is checked again from User.getUid() on each tap, not from iUserId.
				if (Util.UString.isEmptyOrNull(User.getUid())) {
					DialogUtil.showToast(mContext, R.string.str_unlogin_tip);
				} else {
					// 登录了才可点
					boolean canCancel = false; // 是否可以执行取消点赞请求
					// If the current user is already among the praisers, canCancel becomes true
					// and the request gets 1; otherwise it gets 0.
					List<MyPublishedPraise> praises = item.getMyPublishedPraiseList();
					if (praises != null) {
						for (MyPublishedPraise cp : praises) {
							if (cp.getUserId().equals(User.getUid())) {
								canCancel = true;
							}
						}
					}
					praiseRequest = new CirclePraiseRequest(mContext, item.getId(), canCancel ? 1 : 0, position,User.getUid());
					praiseRequest.execute();
				}
			}
		});

		RelativeLayout right_rl = (RelativeLayout) mMenuView.findViewById(R.id.right_rl);
		right_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (Util.UString.isEmptyOrNull(User.getUid())) {
					DialogUtil.showToast(mContext, R.string.str_unlogin_tip);
				} else {

					DialogUtil.showEditTextDialog(mContext, "回复" + item.getUserName() + ":", null,new DialogUtil.OnDialogEvent<String>() {

						@Override
						public void onPositiveButtonClick(String t) {
							// Null or empty text shows a toast and sends nothing. The request uses
							// iUserId from construction, not a fresh User.getUid().
							if (t != null && !"".equals(t)) {
								replyRequest = new CircleReplyRequest(mContext, item.getId(), t,iUserId,0L, position, null);
								replyRequest.execute();
							} else {
								DialogUtil.showToast(mContext, "请填写回复内容");
							}
						}
					});
				}

			}
		});
	}
	
	/**
	 * 取消所有未完成的请求
	 */
	public void cancelRequests() {
		// Each field holds only the most recent request of its kind, so earlier requests of the
		// same kind are not cancelled here.
		if (replyRequest != null) {
			replyRequest.cancel();
		}
		if (foundDeleteRequest != null) {
			foundDeleteRequest.cancel();
		}
		if (praiseRequest != null) {
			praiseRequest.cancel();
		}
	}

}
