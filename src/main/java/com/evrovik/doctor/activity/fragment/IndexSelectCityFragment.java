/*
 * Lets the user pick a city from an indexable list, then returns it to the hosting activity as a
 * "cityName" extra with RESULT_OK and finishes that activity. A QueryCityProvider query runs once
 * with no keyword when the view is ready and again after every edit of the search box. The result
 * arrives as a WeatherCityModel in onEventMainThread, which rebuilds the adapter's rows. A pick
 * comes either from the adapter's top-item listener, which reads the name from the clicked view's
 * tag, or from a list row that carries a City.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elveria.widget.indexable.IndexableListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.IndexSelectCityAdapter;
import com.evrovik.doctor.adapter.IndexSelectCityAdapter.IndexCityAdapterBean;
import com.evrovik.doctor.mode.WeatherCityModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.QueryCityProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.weather.City;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexSelectCityFragment extends Fragment {

	private EditText keywork_tv;

	private IndexableListView citys_lv;

	private Context mContext;

	private IndexSelectCityAdapter selectIndexCityAdapter;

	private LoadingView loadingView;

	private String cityName;

	private Request cityRequest;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		cityName = getArguments().getString("cityName");
		// mContext is already set here because onAttach runs before onCreate.
		selectIndexCityAdapter = new IndexSelectCityAdapter(mContext);
		selectIndexCityAdapter.setOnTopItemClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view's tag must be the city name as a String; any other tag type
				// makes this cast throw.
				String town = (String) v.getTag();
				Intent i = new Intent();
				i.putExtra("cityName", town);
				((Activity) mContext).setResult(Activity.RESULT_OK, i);
				((Activity) mContext).finish();
			}
		});
	}

	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_index_select_city, container, false);
		keywork_tv = (EditText) view.findViewById(R.id.keywork_tv);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		citys_lv = (IndexableListView) view.findViewById(R.id.citys_lv);
		citys_lv.setFastScrollEnabled(true);
		citys_lv.setAdapter(selectIndexCityAdapter);
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		keywork_tv.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit sends a new query with the full current text, not just the changed
				// characters.
				loadCitys(s.toString());
			}
		});
		citys_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IndexCityAdapterBean beanposition = selectIndexCityAdapter.getItem(position);
				// Only rows holding a City respond; the location, recent, hot and header rows
				// built in onEventMainThread have city null and are ignored.
				if (beanposition != null && beanposition.city != null) {
					Intent i = new Intent();
					i.putExtra("cityName", beanposition.city.city);
					((Activity) mContext).setResult(Activity.RESULT_OK, i);
					((Activity) mContext).finish();
				}
			}
		});
		// The first load passes a null keyword, which goes into the map as a null value.
		loadCitys(null);
	}

	/**
	 * Rows are built in a fixed order: the location row (type 0) with the name passed in, recent
	 * cities (type 1) only when that list is non-empty, hot cities (type 2), a header (type 4),
	 * then one type 3 row per City. With two recent cities and 50 cities the list holds 54 rows;
	 * with no recent cities it holds 53.
	 */
	public void onEventMainThread(WeatherCityModel model) {
		loadingView.setVisibility(View.GONE);
		List<IndexCityAdapterBean> abs = new ArrayList<IndexCityAdapterBean>();
		IndexCityAdapterBean ab0 = new IndexCityAdapterBean();
		ab0.viewType = 0;
		ab0.locationCityName = cityName;
		abs.add(ab0);
		if (model.recentVisitCities != null && model.recentVisitCities.size() > 0) {
			IndexCityAdapterBean ab = new IndexCityAdapterBean();
			ab.viewType = 1;
			ab.recentVisitCities = model.recentVisitCities;
			abs.add(ab);
		}
		IndexCityAdapterBean abc = new IndexCityAdapterBean();
		abc.viewType = 2;
		abc.hotCities = model.hotCities;
		abs.add(abc);

		IndexCityAdapterBean abc1 = new IndexCityAdapterBean();
		abc1.viewType = 4;
		abc1.headerTitle = "全部城市";
		abs.add(abc1);

		// model.cities must be non-null; an empty list leaves only the fixed rows.
		for (City t : model.cities) {
			IndexCityAdapterBean abm = new IndexCityAdapterBean();
			abm.city = t;
			abm.viewType = 3;
			abs.add(abm);
		}
		selectIndexCityAdapter.setList(abs);
		selectIndexCityAdapter.notifyDataSetChanged();
	}

	private void loadCitys(String keyword) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		RequestProvider provider = new QueryCityProvider(mContext);
		cityRequest = provider.getRequest(params);
		// cityRequest is replaced on each call, so onDestroy cancels only the most recent query.
		cityRequest.executeInLocal();
	}

	public void onDestroy() {
		// Unregistering first stops a late result from rebuilding the adapter once the fragment is
		// being destroyed.
		EventBus.getDefault().unregister(this);
		if (cityRequest != null) {
			cityRequest.cancel();
		}
		super.onDestroy();
	}
}
