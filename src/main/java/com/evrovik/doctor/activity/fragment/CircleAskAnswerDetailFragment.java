/*
 * Shows one question with its author avatar, text, tagged doctors and up to nine images, and lists
 * its replies below. The question comes from a static field on CircleAskAnswerFragment or, failing
 * that, from the arguments. onCreate builds the reply adapter before onCreateView attaches it to
 * the list. Replies are requested in onViewCreated, and each AskReplyNew event from EventBus
 * replaces the adapter contents on the main thread. Long-pressing one's own reply asks for
 * confirmation and sends a delete request; taps go to the host, which must be a
 * CircleAskAnswerDetailActivity because of the casts.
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

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerDetailActivity;
import com.evrovik.doctor.adapter.CircleAskAnswerReplyAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AnswerDoctory;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.AskReplyNew;
import com.evrovik.doctor.request.CircleAskAnswerReplyRequest;
import com.evrovik.doctor.request.CircleDeleteAskReplyRequest;
import com.evrovik.doctor.request.CircleDoctorPositionalRequest;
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

public class CircleAskAnswerDetailFragment extends Fragment {
    private Context mContext;

    private ImageView question_userpic_iv;
    private TextView question_username_tv;
    private TextView question_date_tv;
    private TextView question_content_tv;
    private TextView question_doctor_tv;
    private FlowLayout pic_list_gv;
    private ListView reply_list_ev;
    private LoadingView loadingView;
    private GenerateGridImageView generateGridImageView;
    private CircleAskAnswerReplyAdapter circleAskAnswerReplyAdapter;

    /**
     * Avatar options for the first sex value: one placeholder drawable covers an empty URI, a
     * failed load and loading, and the bitmap is drawn with corners rounded by 5.
     */
    private DisplayImageOptions options;
    /**
     * Same settings as options, but with the other placeholder drawable, used for the second sex
     * value.
     */
    private DisplayImageOptions options1;

    private AskReplyNew.DataEntity.ListEntity listEntity;
    private AskAnswer askAnswer;
    private List<AnswerDoctory> doctors;
    private CircleDoctorPositionalRequest doctorPositionalRequest;
    private CircleAskAnswerReplyRequest askAnswerReplyRequest;
    private CircleDeleteAskReplyRequest deleteAskReplyRequest;

    /**
     * Uid of the signed-in user, read once in onCreate. If it is null, long-press delete is off;
     * if it is null or empty, taps do nothing.
     */
    private String iUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from here until onDestroy. The adapter lives just as long,
        // so reply events can update it even when no view exists.
        EventBus.getDefault().register(this);
        // mContext is already set here because onAttach runs before onCreate.
        generateGridImageView=new GenerateGridImageView(mContext);
        // onDestroy clears this static field (and a new process starts without it), so a re-created
        // fragment falls back to the copy the host activity put in the arguments.
        askAnswer = CircleAskAnswerFragment.askAnswer != null ? CircleAskAnswerFragment.askAnswer
                : (AskAnswer) getArguments().getSerializable("askAnswer");
        // onViewCreated calls size() on this list, so it must not be null.
        doctors = askAnswer.getAnswerDoctoryList();
        circleAskAnswerReplyAdapter=new CircleAskAnswerReplyAdapter(mContext,askAnswer,listEntity);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_man)
                .showImageOnFail(R.drawable.patient_man) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.drawable.patient_man)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_wan) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.drawable.patient_wan)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
        iUserId = User.getUid();
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so it is ready for onCreate; it is the host activity, later
        // cast to CircleAskAnswerDetailActivity.
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_circle_aksanswer_detail,
                container, false);
        question_userpic_iv = (ImageView) view.findViewById(R.id.question_userpic_iv);
        question_username_tv = (TextView) view.findViewById(R.id.question_username_tv);
        question_date_tv = (TextView) view.findViewById(R.id.question_date_tv);
        question_content_tv = (TextView) view.findViewById(R.id.question_content_tv);
        question_doctor_tv = (TextView) view.findViewById(R.id.question_doctor_tv);
        pic_list_gv = (FlowLayout) view.findViewById(R.id.pic_list_gv);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        reply_list_ev = (ListView) view.findViewById(R.id.reply_list_ev);
        reply_list_ev.setAdapter(circleAskAnswerReplyAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The avatar loads only for the two recognised sex values, each with its own placeholder
        // set; any other value leaves the image view as inflated.
        if("男".equals(askAnswer.getSex())) {
            ImageLoader.getInstance().displayImage("http://image.example:8072/julu/" + askAnswer.getUserPhoto(), question_userpic_iv, options);//头像
        } else if("女".equals(askAnswer.getSex())) {
            ImageLoader.getInstance().displayImage("http://image.example:8072/julu/" + askAnswer.getUserPhoto(), question_userpic_iv, options1);//头像
        }
        question_username_tv.setText(askAnswer.getUsername());
        question_date_tv.setText(askAnswer.getDateTime());
        question_content_tv.setText(askAnswer.getContent());
        if(doctors.size() == 0) {
            question_doctor_tv.setText("指定医生：" + "无");
        } else {
            // Names are joined with the separator between entries and none after the last, e.g.
            // [A, B, C] gives A、B、C.
            StringBuffer doctorNames = new StringBuffer();
            for(int i = 0; i < doctors.size(); i++) {
                if(i != doctors.size() - 1) {
                    doctorNames.append(doctors.get(i).getUsername()).append("、");
                } else {
                    doctorNames.append(doctors.get(i).getUsername());
                }
            }
            question_doctor_tv.setText("指定医生：" + doctorNames.toString());
        }
        // Hidden by default and shown only if at least one image URL passes the filter below.
        pic_list_gv.setVisibility(View.GONE);
        List<String> listurls = new ArrayList<>();
        if (!Util.UString.isEmpty(askAnswer.getImageUrls())) {
            String[] urls = askAnswer.getImageUrls().split(",");
            if (urls != null && urls.length > 0) {
                // i and j advance together, so only the first nine split entries are examined and
                // blank ones are dropped, e.g. "a,,b" yields [a, b]. String.split also drops
                // trailing empty entries.
                for (int i = 0, j = 0; i < urls.length && j < 9; i++, j++) {
                    if (!Util.UString.isEmpty(urls[i])) {
                        listurls.add(urls[i]);
                    }
                }
            }
        }
        if (listurls.size() > 0) {
            pic_list_gv.setVisibility(View.VISIBLE);
            // getDimension returns pixels as a float; the cast truncates it to the per-image size
            // given to the grid builder.
            int imageSize = (int) mContext.getResources().getDimension(R.dimen.circle_ask_more_img_size);
            generateGridImageView.generate(pic_list_gv, listurls, imageSize);
        }
        // Only the author of a reply (matched by usercode) gets the delete confirmation. That press
        // is consumed, so no item click follows; other presses are left unconsumed.
        reply_list_ev.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if(iUserId != null){
                    final AskReplyNew.DataEntity.ListEntity listEntity = circleAskAnswerReplyAdapter.getItem(position);
                    final String code = listEntity.usercode;
                    // equals is called on iUserId, which is already checked non-null, so a reply
                    // with a null usercode just fails the match.
                    if(iUserId.equals(code)){
                        DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>(){
                            @Override
                            public void onPositiveButtonClick(Void aVoid) {
                                deleteReply(listEntity.id,position);
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });
        reply_list_ev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a signed-in user, a tap does nothing.
                if(iUserId == null || "".equals(iUserId)){
                    return ;
                }
                AskReplyNew.DataEntity.ListEntity listEntity = circleAskAnswerReplyAdapter.getItem(position);
                // The host receives the tapped reply only when the viewer asked the question and
                // the reply is someone else's. In every other case it gets a blank entry, e.g. the
                // asker tapping their own reply hands over an empty ListEntity.
                if(!iUserId.equals(listEntity.usercode) && iUserId.equals(askAnswer.getUsercode())){
                    ((CircleAskAnswerDetailActivity)mContext).onItemClick(listEntity);
                }else{
                    ((CircleAskAnswerDetailActivity)mContext).onItemClick(new AskReplyNew.DataEntity.ListEntity());
                }
            }
        });
        // Runs after both listeners are set; the reply list stays empty until an AskReplyNew event
        // arrives.
        load();
    }

    /**
     * Called by EventBus on the main thread for each AskReplyNew posted while registered. The
     * whole list is replaced rather than appended, so repeated loads don't duplicate rows.
     */
    public void onEventMainThread(AskReplyNew dataEntity) {
        circleAskAnswerReplyAdapter.clear();
        circleAskAnswerReplyAdapter.addAll(dataEntity.data.list);
        circleAskAnswerReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(doctorPositionalRequest!=null) doctorPositionalRequest.cancel();
        // Skipped during a configuration change, so the re-created fragment still finds the static
        // copy. A null activity counts as a final destroy.
        if(CircleAskAnswerFragment.askAnswer != null
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            CircleAskAnswerFragment.askAnswer = null;
        }
        super.onDestroy();
    }

    public void load() {
        // Integer.parseInt throws NumberFormatException if the year string is not numeric. The
        // request's result is not read here; the list fills only through onEventMainThread.
        askAnswerReplyRequest = new CircleAskAnswerReplyRequest(mContext,Integer.parseInt(askAnswer.getYear()),askAnswer.getId());

        askAnswerReplyRequest.execute();
    }
    private void deleteReply(long id,int position){
        // Both the reply id and its adapter position go to the request; this fragment does not
        // remove the row itself.
        deleteAskReplyRequest = new CircleDeleteAskReplyRequest(mContext,id,position);
        deleteAskReplyRequest.execute();
    }

    public CircleAskAnswerReplyAdapter getAdapter(){
        // Returns the same adapter instance the list view uses, so rows changed through it show in
        // the list after a notify.
        return circleAskAnswerReplyAdapter;
    }
    /**
     * Callback shape for reacting to a tapped reply; its one method has the same signature as the
     * onItemClick this fragment calls on the host activity.
     */
    public interface OnReplyItemClickListener{
        void onItemClick(AskReplyNew.DataEntity.ListEntity listEntity);
    }
}
