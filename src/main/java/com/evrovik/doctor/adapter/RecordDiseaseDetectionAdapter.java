/*
 * Shows each stored ACT detection record as a row with a score progress bar, a coloured result
 * title and a description. createView inflates the row layout and caches its views in an
 * ItemHolder tagged on the view. fillView takes a record and that holder and scales the score
 * against the 35-point maximum. It asks ExamResult for a band, using the child or adult variant
 * according to check type, and tints the bar, title and frame border from that band's colour and
 * colour type.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elveria.widget.roundcornerprogressbar.RoundCornerProgressBar;
import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.RecordDetection;
import com.evrovik.doctor.selfdetection.ExamResult;

/**
 * 病历详情ACT（慢阻肺）适配器
 * 
 * @ClassName: RecordDiseaseDetectionAdapter
 */
public class RecordDiseaseDetectionAdapter extends BaseAdapter<RecordDetection, RecordDiseaseDetectionAdapter.ItemHolder>
{

    // 测试问题数
    private final int DECTION_QUESTION_COUNT            = 7;
    // 每个问题最大得分
    private final int DECTION_PER_QUESTION_MAX_SCORE    = 5;

    /**
     * Seven questions at up to five points each give 35, the denominator of the progress ratio in
     * fillView.
     */
    private final int totalScore                        = DECTION_QUESTION_COUNT
                                                                * DECTION_PER_QUESTION_MAX_SCORE; // 最大得分


    public RecordDiseaseDetectionAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_record_disease_detection_item, null);
        holder.progress_fl = (FrameLayout) view.findViewById(R.id.progress_fl);
        holder.result_pb = (RoundCornerProgressBar) view.findViewById(R.id.result_pb);
        holder.detection_result_tv = (TextView) view.findViewById(R.id.detection_result_tv);
        holder.detection_result_content_tv = (TextView) view.findViewById(R.id.detection_result_content_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, RecordDetection item, ItemHolder holder)
    {
        // Multiplying by 1.0f forces float division. For example, a score of 20 gives 20/35 ≈
        // 0.571, drawn as about 57 on the 0–100 bar. Plain int division would give 0 for every
        // score below 35.
        float p = item.getScore() * 1.0f / totalScore;
        holder.result_pb.setMax(100);
        holder.result_pb.setProgress(p * 100);
        holder.result_pb.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        ExamResult.Result executeResult;
        // Check type 1 selects the child ACT bands; every other value uses the adult bands.
        if (item.getChecktype() == 1)
            executeResult = ExamResult.getACTChildResult(item.getScore());
        else
            executeResult = ExamResult.getACTResult(item.getScore());
        // The band colour is a string parsed by Color.parseColor, which throws
        // IllegalArgumentException for an unrecognised format.
        int displayColor = Color.parseColor(executeResult.color);
        holder.result_pb.setProgressColor(displayColor);
        holder.detection_result_tv.setTextColor(displayColor);
        // Colour type 1 gets a red border, 2 an orange one, and any other value a green one.
        if (executeResult.colorType == 1)
        {
            holder.progress_fl.setBackgroundResource(R.drawable.shape_red_corner_border);
        }
        else if (executeResult.colorType == 2)
        {
            holder.progress_fl.setBackgroundResource(R.drawable.shape_orange_corner_border);
        }
        else
        {
            holder.progress_fl.setBackgroundResource(R.drawable.shape_green_corner_border);
        }
        // Title and description come from the stored record, not from executeResult, so only the
        // colours follow the recomputed band.
        holder.detection_result_tv.setText(item.getResulttitle());
        holder.detection_result_content_tv.setText(item.getResultdesc());
    }


    class ItemHolder {
        FrameLayout progress_fl;
        RoundCornerProgressBar result_pb;
        TextView detection_result_tv;
        TextView detection_result_content_tv;
    }

}
