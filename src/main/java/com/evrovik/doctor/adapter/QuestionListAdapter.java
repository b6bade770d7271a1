/*
 * Works through the project's generic BaseAdapter. setData and addData pass straight to its
 * setList and addAll. createView inflates item_paid_question and stores an ItemHolder as the view
 * tag. fillView writes the asker's name, creation time and question text into that holder.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.PutQuestionListItem;

import java.util.List;

/**
 * Rows of paid questions put to the doctor: who asked, when, and the question.
 */
public class QuestionListAdapter extends BaseAdapter<PutQuestionListItem, QuestionListAdapter.ItemHolder> {

    public QuestionListAdapter(Context context) {
        super(context);
    }

    public void setData(List<PutQuestionListItem> list) {
        setList(list);
    }

    public void addData(List<PutQuestionListItem> list) {
        addAll(list);
    }

    @Override
    protected View createView(int position, View v, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // Ignores the incoming view and always inflates a fresh row.
        v = mInflater.inflate(R.layout.item_paid_question, null);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_question_name);
        holder.tv_time = (TextView) v.findViewById(R.id.tv_question_time);
        holder.tv_content = (TextView) v.findViewById(R.id.tv_question_content);
        v.setTag(holder);
        return v;
    }

    @Override
    protected void fillView(int position, PutQuestionListItem data, ItemHolder holder) {
        holder.tv_name.setText(data.getPutQuestionName());
        // The time is shown exactly as the string given, with no formatting.
        holder.tv_time.setText(data.getPutQuestionCreateTime());
        holder.tv_content.setText(data.getPutQuestionContent());
    }

    /**
     * Static, so holders carry no reference to the adapter.
     */
    static class ItemHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
    }
}
