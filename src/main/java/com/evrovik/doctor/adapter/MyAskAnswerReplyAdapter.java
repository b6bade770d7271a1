/*
 * Binds one reply per row: an avatar, the author's username and the reply text. The avatar
 * placeholder is chosen from four styles by author type, doctor "医生" or patient "患者", and by sex.
 * The image path is appended to a fixed media base address. A reply aimed at another user is shown
 * as "回复" (reply) plus that user's name in green, a colon and the content. Entries of any other
 * type, and null entries, write nothing into the row. The private format helper builds a username
 * label with a colored "(我)" (me) or role suffix.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveria.util.ColorPhrase;
import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AskReplyNew;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Description: 回复列表
 */
public class MyAskAnswerReplyAdapter extends BaseAdapter<AskReplyNew.DataEntity.ListEntity, MyAskAnswerReplyAdapter.ItemHolder> {

    /**
     * Taken from User.getUid when the adapter is built. Only format compares it.
     */
    private String iUserId;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

    /**
     * The four avatar styles: options is doctor male, options1 doctor female, options2 patient
     * male and options3 patient female. Each shows its placeholder for an empty URI or a failed
     * load and uses corner radius 0.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options1;
    private DisplayImageOptions options2;
    private DisplayImageOptions options3;

    private MyAskAnswer askAnswer;
    /**
     * fillView's parameter has the same name and hides this field, so each row binds its own entry
     * rather than this one.
     */
    private AskReplyNew.DataEntity.ListEntity listEntity;
    private GenerateGridImageView generateGridImageView;

    public MyAskAnswerReplyAdapter(Context context,MyAskAnswer askAnswer,AskReplyNew.DataEntity.ListEntity listEntity) {
        super(context);
        this.askAnswer = askAnswer;
        this.listEntity = listEntity;
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.doctor_man)
                .showImageOnFail(R.drawable.doctor_man).displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.doctor_wmain)
                .showImageOnFail(R.drawable.doctor_wmain).displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_man)
                .showImageOnFail(R.drawable.patient_man).displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
        options3 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_wan).displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();

        generateGridImageView  = new GenerateGridImageView(context);

        iUserId = User.getUid();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // A new row is inflated on every call and the passed-in convertView is ignored.
        convertView = mInflater.inflate(R.layout.frg_circle_askanswer_reply_item1, null);

        holder.reply_userpic_iv = (ImageView) convertView
                .findViewById(R.id.reply_userpic_iv);
        holder.reply_username_tv = (TextView) convertView
                .findViewById(R.id.reply_username_tv);
        holder.reply_content_tv = (TextView) convertView
                .findViewById(R.id.reply_content_tv);

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void fillView(int position,  final  AskReplyNew.DataEntity.ListEntity listEntity , ItemHolder holder) {
        if (null != listEntity)
        {
            String photourl = listEntity.pImageUrl;
            // Only the doctor type "医生" and the patient type "患者" get an avatar and text. Any
            // other type leaves the row as inflated.
            if((("医生").equals(listEntity.type))||(("患者").equals(listEntity.type)))
            {
                // TextUtils.isEmpty treats both null and "" as a plain reply with no target user.
                if(TextUtils.isEmpty(listEntity.toUsername))
                {
                    if(("医生").equals(listEntity.type))
                    {
                        // "女" (female) picks the female placeholder style. Any other sex,
                        // including null, falls back to the male one.
                        if(("女").equals(listEntity.sex))
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options1);
                        }else
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options);
                        }
                    }
                    if(("患者").equals(listEntity.type))
                    {
                        if(("女").equals(listEntity.sex))
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options3);
                        }else
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options2);
                        }
                    }
                    holder.reply_content_tv.setText(listEntity.content);
                    holder.reply_username_tv.setText(listEntity.username);
                }
                else
                {
                    if(("医生").equals(listEntity.type))
                    {
                        if(("女").equals(listEntity.sex))
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options1);
                        }else
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options);
                        }
                    }
                    if(("患者").equals(listEntity.type))
                    {
                        if(("女").equals(listEntity.sex))
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options3);
                        }else
                        {
                            ImageLoader.getInstance().displayImage(
                                    "http://app.example:8071/media/"+photourl,
                                    holder.reply_userpic_iv, options2);
                        }
                    }
                    // The prefix "回复" is two characters, so the target name starts at index 2. For
                    // example, toUsername "Li" and content "ok" give "回复Li:ok".
                    SpannableString ss = new SpannableString("回复"+listEntity.toUsername+":"+listEntity.content);
                    // Colors indices 2 up to 2 + name length with textgreen; for "Li" that is 2 to
                    // 4, the name only. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                    // uncolored.
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textgreen)),2,listEntity.toUsername.length()+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.reply_content_tv.setText(ss);
                    holder.reply_username_tv.setText(listEntity.username);
                }
            }
        }
    }
    /**
     * Builds a two-color username label. The part inside the "{}" separators gets the inner color
     * and the rest gets light black. For example, username "Wang" with type "医生" gives
     * "Wang{(医生)}", with the suffix in green.
     */
    private CharSequence format(String usercode, String username, String type) {
        CharSequence strs;
        // A null current user id always takes the role-suffix branch. Only a matching usercode
        // gets the red "(我)" (me) suffix.
        if (iUserId != null&& iUserId.equals(usercode)) {
            String userName = username + "{(我)}";
            strs = ColorPhrase.from(userName).withSeparator("{}")
                    .innerColor(mContext.getResources().getColor(R.color.common_red))
                    .outerColor(mContext.getResources().getColor(R.color.common_light_black_color))
                    .format();
        } else {
            String userName = username + "{(" + type + ")}";
            strs = ColorPhrase.from(userName).withSeparator("{}")
                    .innerColor(mContext.getResources().getColor(R.color.green))
                    .outerColor(mContext.getResources().getColor(R.color.common_light_black_color))
                    .format();
        }
        return strs;
    }

    class ItemHolder {
        ImageView reply_userpic_iv;
        TextView reply_username_tv;
        TextView reply_content_tv;
    }
}
