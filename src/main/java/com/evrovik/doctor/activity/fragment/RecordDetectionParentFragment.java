/*
 * Lists one question's answers and keeps the selection in RecordSelfDetectionAdapter: a tapped row
 * calls checked(position), and getCheckedAnswer returns the adapter's getChecked(). The Question
 * must be in the arguments under "question" before onCreate runs, because its answers fill the
 * adapter there. The list view is created after the adapter and bound to it.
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
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.RecordSelfDetectionAdapter;
import com.evrovik.doctor.selfdetection.Answer;
import com.evrovik.doctor.selfdetection.Question;

/**
 * Shows one ACT question's answers as a list. The host reads the chosen answer back through
 * getCheckedAnswer().
 */
public class RecordDetectionParentFragment extends Fragment {
    private RecordSelfDetectionAdapter recordSelfDetectionAdapter;
    private ListView record_answers_lv;
    private Question question;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext comes from onAttach, which runs before onCreate, so the adapter gets the
        // activity.
        recordSelfDetectionAdapter = new RecordSelfDetectionAdapter(mContext);
        // No check for missing arguments is made, so the fragment must be created with a Bundle
        // holding a Question under "question".
        question = (Question) getArguments().get("question");
        // The answers are set before any view exists, so the list shows them as soon as it is
        // bound.
        recordSelfDetectionAdapter.setList(question.answers);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_parent_exam, container, false);
        record_answers_lv = (ListView) view.findViewById(R.id.record_answers_lv);
        record_answers_lv.setAdapter(recordSelfDetectionAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        record_answers_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position goes straight to the adapter, whose answers list is the one the
                // rows were built from.
                recordSelfDetectionAdapter.checked(position);
            }
        });
    }

    public Answer getCheckedAnswer() {
        // The adapter holds the selection, so the host may call this at any time after onCreate.
        return recordSelfDetectionAdapter.getChecked();
    }
}
