/*
 * Shows the answers of one question in a grid and keeps track of the one the user taps. The
 * Question is read from the "question" argument in onCreate. For qType 2, each answer gets a
 * drawable from resids by its position, and then the list goes to the adapter. onCreateView binds
 * the grid to that adapter, onViewCreated passes item taps to adapter.checked, and a caller reads
 * the choice through getCheckedAnswer.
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
import android.widget.GridView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.RecordSelfChildDetectionAdapter;
import com.evrovik.doctor.selfdetection.Answer;
import com.evrovik.doctor.selfdetection.Question;

public class RecordDetectionChildFragment extends Fragment {
    private RecordSelfChildDetectionAdapter recordSelfDetectionAdapter;
    private GridView record_answers_lv;
    private Question question;
    private Context mContext;

    /**
     * Images are handed out by answer index for qType 2 questions: the answer at index i gets
     * resids[i], so the first answer gets the first image and the fourth answer the last one.
     */
    private int[] resids = new int[]{R.drawable.record_child_detection_1,
            R.drawable.record_child_detection_2,
            R.drawable.record_child_detection_3,
            R.drawable.record_child_detection_4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        recordSelfDetectionAdapter = new RecordSelfChildDetectionAdapter(mContext);
        // Precondition: the fragment must be created with arguments that hold a Question under the
        // key "question".
        question = (Question) getArguments().get("question");
        if (question.qType == 2) {
            for (int i = 0; i < question.answers.size(); i++) {
                Answer answer = question.answers.get(i);
                // This writes to the Answer objects themselves, so the image stays on the
                // question's own answers, which are the same objects the adapter gets below.
                answer.resid = resids[i];
            }
        }
        recordSelfDetectionAdapter.setList(question.answers);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_child_exam, container, false);
        record_answers_lv = (GridView) view.findViewById(R.id.record_answers_lv);
        record_answers_lv.setAdapter(recordSelfDetectionAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        record_answers_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes the adapter's list, which is question.answers in the
                // same order.
                recordSelfDetectionAdapter.checked((position));
            }
        });
    }

    /**
     * The result is whatever the adapter recorded through checked; what comes back before any tap
     * is up to the adapter.
     */
    public Answer getCheckedAnswer() {
        return recordSelfDetectionAdapter.getChecked();
    }
}
