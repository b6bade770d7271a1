/*
 * Binds a feed of CircleFound posts to list rows and runs the per-post actions: delete, praise and
 * reply. createView inflates a row and stores its holder. fillView fills that row from one item,
 * hiding the optional views first so a reused row shows nothing from its last post. Clicks on the
 * comment icon go through one shared listener, which reads the post and position back from the
 * icon's tags and opens a popup with praise and reply actions. Each action starts a request kept
 * in a field, and cancelRequests cancels whichever of those were last started.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.UnLoginActivity;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleFound;
import com.evrovik.doctor.dao.CirclePraise;
import com.evrovik.doctor.request.CircleFoundDeleteRequest;
import com.evrovik.doctor.request.CirclePraiseRequest;
import com.evrovik.doctor.request.CircleReplyRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.CommentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleFoundAdapter extends BaseAdapter<CircleFound, CircleFoundAdapter.ItemHolder> {

	/**
	 * Read once in the constructor and compared with each post's author id to decide whether the
	 * delete link shows.
	 */
	private String iUserId;

	private CircleFoundDeleteRequest foundDeleteRequest;

	private CirclePraiseRequest praiseRequest;

	private CircleReplyRequest replyRequest;

	/**
	 * One array handed to every row's CommentView through setIsOpens; the adapter itself never
	 * reads or writes its entries.
	 */
	private SparseBooleanArray isOpens = new SparseBooleanArray();

	/**
	 * options1 (doctor_man placeholder) is used when the sex value is "男"; options2 (doctor_wmain
	 * placeholder) is used for every other value, null included.
	 */
	private DisplayImageOptions options1;
	private DisplayImageOptions options2;

	private GenerateGridImageView generateGridImageView;

	public CircleFoundAdapter(Context mContext) {
		super(mContext);
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true) // 设置下载问题是否缓存本地
				.showImageForEmptyUri(R.drawable.doctor_man) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.doctor_man) // 设置图片加载/解码过程中出错时候显示的图片
				.considerExifParams(true).build(); // 构建完成
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true) // 设置下载问题是否缓存本地
				.showImageForEmptyUri(R.drawable.doctor_wmain) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.doctor_wmain) // 设置图片加载/解码过程中出错时候显示的图片
				.considerExifParams(true).build(); // 构建完成
		iUserId = User.getUid();
		generateGridImageView = new GenerateGridImageView(mContext);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		View view = mInflater.inflate(R.layout.frg_circle_found_item, null);
		holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
		holder.username_tv = (TextView) view.findViewById(R.id.username_tv);
		holder.comment_iv = (ImageView) view.findViewById(R.id.comment_iv);
		holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
		holder.pic_list_gv = (FlowLayout) view.findViewById(R.id.pic_list_gv);
		holder.commentView = (CommentView) view.findViewById(R.id.comment_view);
		holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
		holder.praise_tv = (TextView) view.findViewById(R.id.praise_tv);
		holder.delete_tv = (TextView) view.findViewById(R.id.delete_tv);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void fillView(int position,final CircleFound item, ItemHolder holder) {
		// These three views are shown only when the item calls for them, so each bind starts them
		// hidden.
		holder.praise_tv.setVisibility(View.GONE);
		holder.content_tv.setVisibility(View.GONE);
		holder.delete_tv.setVisibility(View.GONE);
		holder.username_tv.setText(item.getUserName());
		if (!Util.UString.isEmptyOrNull(item.getContent())) {
			holder.content_tv.setVisibility(View.VISIBLE);
			holder.content_tv.setText(item.getContent());
		}

		// The delete link appears only on the current user's own posts; a null user id never
		// matches.
		if (iUserId != null && iUserId.equals(item.getUserId())) {
			holder.delete_tv.setVisibility(View.VISIBLE);
			holder.delete_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
						@Override
						public void onPositiveButtonClick(Void t) {
							// The request carries the post id and the row position; nothing is
							// removed from the list here.
							foundDeleteRequest = new CircleFoundDeleteRequest(mContext, item.getId(), position);
							foundDeleteRequest.execute();
						}
					});
				}
			});
		}

		List<String> listurls = new ArrayList<String>();
		if (!Util.UString.isEmpty(item.getImageUrls())) {
			String urls[] = item.getImageUrls().split(",");
			if (urls != null && urls.length > 0) {
				// i and j advance together, so at most the first nine split entries are examined,
				// and empty entries are skipped but still count. For example, "a,,b" splits to
				// ["a","","b"] and yields [a, b]; with twelve URLs only the first nine are looked
				// at.
				for (int i = 0, j = 0; i < urls.length && j < 9; i++, j++) {
					if (!Util.UString.isEmpty(urls[i])) {
						listurls.add(urls[i]);
					}
				}
			}
		}
		if (listurls.size() > 0) {
			holder.pic_list_gv.setVisibility(View.VISIBLE);

			// getDimension returns pixels as a float, and the cast truncates it.
			int imageSize = (int) mContext.getResources().getDimension(R.dimen.circle_more_img_size);
			generateGridImageView.generate(holder.pic_list_gv, listurls, imageSize);
		} else {
			holder.pic_list_gv.setVisibility(View.GONE);
		}
		StringBuffer sb = new StringBuffer();
		List<CirclePraise> praises = item.getCirclePraiseList();
		if (praises != null) {
			// Joins at most five names. With seven praises this gives "A、B、C、D、E等7人觉得很赞"; with two
			// it gives "A、B觉得很赞".
			int i = 0, count = 5;
			for (CirclePraise cp : praises) {
				if (i >= count) {
					break;
				}
				sb.append(cp.getUserName()).append("、");
				i++;
			}
			if (sb.length() > 0) {
				holder.praise_tv.setVisibility(View.VISIBLE);
				// Drops the trailing "、" left by the last append.
				String ret = sb.substring(0, sb.length() - 1);
				if (praises.size() > count) {
					ret += "等" + praises.size() + "人";
				}
				ret += "觉得很赞";
				holder.praise_tv.setText(ret);
			}
		}
		holder.time_tv.setText(Util.showTime(item.getDateTime(), null));
		holder.comment_iv.setOnClickListener(onClickListener);
		// The post goes under the comment_view key and the position under the plain tag. The
		// shared onClickListener reads both back, so the two tags must stay in step.
		holder.comment_iv.setTag(R.id.comment_view, item);
		holder.comment_iv.setTag(position);
		holder.commentView.setIsOpens(isOpens);
		holder.commentView.initComments(item.getDisplayCircleCommentList(), position);

		if ("男".equals(item.getSex())) {
			ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhotoUrl()), holder.pic_iv, options1);
		} else {
			ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getUserPhotoUrl()), holder.pic_iv, options2);
		}
	}

	/**
	 * Type 1 appends cc to the post's comments. Any other type removes every comment whose id
	 * matches cc. When the list is null and the type is not 1, nothing changes. No notify is made,
	 * so the caller must refresh the list.
	 */
	public void updateComments(int position, CircleComment cc, int type) {
		CircleFound cf = getItem(position);
		List<CircleComment> cs = cf.getCircleCommentList();
		if (cs == null) {
			cs = new ArrayList<CircleComment>();
		}
		if (type == 1) {
			cs.add(cc);
			cf.setCircleCommentList(cs);
		} else {
			for (Iterator<CircleComment> it = cs.iterator(); it.hasNext();) {
				CircleComment c = it.next();
				if (c.getId() == cc.getId()) {
					it.remove();
				}
			}
		}
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CircleFound item = (CircleFound) v.getTag(R.id.comment_view);
			// The plain tag holds the boxed position set in fillView.
			int position = (Integer) v.getTag();
			showCommPraiseDialog(v, item, position);
		}
	};

	private void showCommPraiseDialog(View parentView, final CircleFound item, final int position) {
		View mMenuView = mInflater.inflate(R.layout.circle_pop_comm_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(mMenuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		ColorDrawable dw = new ColorDrawable();
		popupWindow.setBackgroundDrawable(dw);
		// Anchors the popup below the icon, shifted 60 dp to the left.
		popupWindow.showAsDropDown(parentView, -(int) Util.UDensity.dpToPx(mContext, 60), 0);

		RelativeLayout left_rl = (RelativeLayout) mMenuView.findViewById(R.id.left_rl);
		left_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A signed-out user is sent to UnLoginActivity. A signed-in user needs the stored
				// authentication flag to equal 2; otherwise a toast shows and the popup stays
				// open.
				int authentication_flag = PUtil.getInstance(mContext).getInt("authentication", 0);
				Auth auth = new Auth(mContext);
				if (!auth.isLogined()) {
					Intent i = new Intent();
					i.setClass(mContext, UnLoginActivity.class);
					mContext.startActivity(i);
				} else {
					if (authentication_flag != 2) {
						DialogUtil.showToast(mContext, "您还未通过认证");
						return;
					}
					popupWindow.dismiss();
					Auth a = new Auth(mContext);
					if (!a.toUnLogined()) {
						boolean canCancel = false;
						// If any praise already belongs to the current user, the request is sent
						// as a cancel (1); otherwise it is sent as a praise (0).
						List<CirclePraise> praises = item.getCirclePraiseList();
						if (praises != null) {
							for (CirclePraise cp : praises) {
								if (cp.getUserId().equals(User.getUid())) {
									canCancel = true;
								}
							}
						}

						praiseRequest = new CirclePraiseRequest(mContext, item.getId(), canCancel ? 1 : 0, position, null);
						praiseRequest.execute();
					}
				}
			}
		});

		RelativeLayout right_rl = (RelativeLayout) mMenuView.findViewById(R.id.right_rl);
		right_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int authentication_flag = PUtil.getInstance(mContext).getInt("authentication", 0);
				Auth auth = new Auth(mContext);
				if (!auth.isLogined()) {
					Intent i = new Intent();
					i.setClass(mContext, UnLoginActivity.class);
					mContext.startActivity(i);
				} else {
					if (authentication_flag != 2) {
						DialogUtil.showToast(mContext, "您还未通过认证");
						return;
					}
					popupWindow.dismiss();
					Auth a = new Auth(mContext);
					if (!a.toUnLogined()) {
						DialogUtil.showEditTextDialog(mContext, "回复" + item.getUserName() + ":", null, new DialogUtil.OnDialogEvent<String>() {
							@Override
							public void onPositiveButtonClick(String t) {
								// A null or empty reply only shows a toast, and no request is
								// sent.
								if (t == null || "".equals(t)) {
									DialogUtil.showToast(mContext, "请填写回复内容");
									return;
								}
								replyRequest = new CircleReplyRequest(mContext, item.getId(), t, null, 0l, position, null);
								replyRequest.execute();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Each field holds only the most recent request of its kind, because every new action replaces
	 * it; earlier ones are not cancelled here.
	 */
	public void cancelRequests() {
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

	/**
	 * Views of one feed row, found once in createView and reused for every later bind.
	 */
	class ItemHolder {
		ImageView pic_iv;
		TextView username_tv;
		ImageView comment_iv;// 评论
		TextView content_tv;
		FlowLayout pic_list_gv;
		TextView praise_tv;// 赞
		TextView delete_tv;// 删除
		TextView time_tv;
		CommentView commentView;
	}

}
