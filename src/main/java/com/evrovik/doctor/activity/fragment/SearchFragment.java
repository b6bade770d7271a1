/*
 * Runs a keyword search when the search button is tapped. The BreathClassModel1 answer, posted on
 * the EventBus, fills an ArticleAdapter2 list, and a text appears when nothing matched. The
 * fragment is registered on the bus from onCreate to onDestroy, and onDestroy also cancels the
 * pending request.
 */
package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.ArticleAdapter2;
import com.evrovik.doctor.mode.BreathClassModel1;
import com.evrovik.doctor.request.EduSearchRequest;
import com.evrovik.doctor.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Keyword search over the education articles and breath classes; a tapped row opens its article.
 */
public class SearchFragment extends Fragment {

    private EditText keywordEdit;
    private TextView emptyText;
    private ArticleAdapter2 adapter;
    /**
     * Holds only the latest search; each tap replaces it, so onDestroy cancels just the most
     * recent one.
     */
    private EduSearchRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_edu_search, container, false);
        keywordEdit = (EditText) view.findViewById(R.id.edu_keyword_et);
        emptyText = (TextView) view.findViewById(R.id.edu_search_empty_tv);
        ListView listView = (ListView) view.findViewById(R.id.edu_search_lv);
        adapter = new ArticleAdapter2(getActivity());
        listView.setAdapter(adapter);
        view.findViewById(R.id.edu_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return view;
    }

    private void search() {
        // The keyword is trimmed, so one made only of spaces counts as empty and sends nothing.
        String keyword = keywordEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtils.show(getActivity(), R.string.edu_search_empty_keyword);
            return;
        }
        request = new EduSearchRequest(getActivity(), keyword);
        request.execute();
    }

    public void onEventMainThread(BreathClassModel1 model) {
        // A failed search keeps the previous results and leaves the empty text as it was.
        if (!model.isSuccess) {
            ToastUtils.show(getActivity(), R.string.str_load_fail);
            return;
        }
        adapter.setData(model.articles);
        adapter.notifyDataSetChanged();
        // The empty text shows only for a successful search that returned zero articles.
        emptyText.setVisibility(model.articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
