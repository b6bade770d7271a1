/*
 * Shows the home screen's current weather, air-quality advice and a forecast with a temperature
 * chart for one city. A location lookup, or a city picked in IndexSelectCityActivity, sets
 * cityName and districtName and calls loadWeathers, which runs a weather request. The fragment
 * receives a WeatherModel on the default EventBus, and onEventMainThread fills the views from it.
 * mContext is set in onAttach, which the lifecycle runs before onCreate, so the objects built in
 * onCreate receive the host activity. The bus registration, pending request and location helper
 * are released in onDestroy and onDestroyView.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.IndexSelectCityActivity;
import com.evrovik.doctor.activity.i.IWeatherQuality;
import com.evrovik.doctor.activity.i.WeatherQualityImpl;
import com.evrovik.doctor.activity.i.WeatherQualityModel;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.map.MyLocation;
import com.evrovik.doctor.mode.WeatherModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.request.provider.WeatherRequestProvider;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.weather.Weather;
import com.evrovik.doctor.weather.WeatherProvider;
import com.evrovik.doctor.widget.IndexCircleChartView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * @ClassName: MainIndexFragment
 * @Description: 首页Fragment
 */
public class MainIndexFragment extends AceChartFragment {

    private TextView weather_city_tv;
    private TextView city_temperature_tv;// 温度
    private TextView weather_conditions_tv;// 天气状况
    private TextView wind_power_tv;// 风力
    private TextView breath_health_index_tv;
    private TextView pm25_value_tv;
    private TextView pm25_result_tv;
    private LinearLayout city_ll;
    private TextView outdoor_tv;
    private TextView innerdoor_tv;
    private TextView mask_tv;
    private TextView dressing_tv;
    private TextView disease_tv;
    private TextView suit_sport_tv;
    private FrameLayout weather_chart_container;

    /**
     * Six forecast slots, filled by index in onEventMainThread: slot 0 is today and each following
     * slot is the next day; onCreateView binds them from the weather_00 to weather_4 ids in that
     * order.
     */
    private TextView[] weatherNotes = new TextView[6];
    private TextView[] weatherWeeks = new TextView[6];
    private ImageView[] weatherImages = new ImageView[6];

    private GraphicalView weatherGraphicalView;

    private Request weatherRequest;

    private WeatherProvider weatherProvider;

    private MyLocation myLocation;

    /**
     * Last location result; it is passed to the city picker and lets onViewCreated skip a new
     * lookup once a city is known.
     */
    private MyLocation.LocationInfo mylocationInfo;

    private static final int REQUEST_CODE_SELECT_CITY = 100;

    private IWeatherQuality weatherQuality;

    private IndexCircleChartView indexCircleChartView;

    private Context mContext;

    /**
     * Both names are sent with each weather request; the header shows districtName when it is set,
     * else cityName.
     */
    private String cityName;
    private String districtName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // mContext already holds the host activity here because onAttach runs before onCreate.
        weatherQuality = new WeatherQualityImpl(mContext);
        weatherProvider = WeatherProvider.getInstance();

        // A successful fix records the city and district and loads their weather at once.
        myLocation = new MyLocation(new MyLocation.OnLocationListener() {

            @Override
            public void onLocation(MyLocation.LocationInfo locationInfo) {
                mylocationInfo = locationInfo;

                cityName = mylocationInfo.city;
                districtName = mylocationInfo.district;

                loadWeathers(cityName, districtName);
            }

            @Override
            public void code(int code, boolean isLocateSuccess) {
                // After a successful fix the helper is released so no further updates arrive; a
                // failure only shows a toast and leaves the helper alive.
                if (isLocateSuccess) {
                    myLocation.destroy();
                } else {
                    Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

	}

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_index, container, false);

        city_ll = (LinearLayout) view.findViewById(R.id.city_ll);
        weather_city_tv = (TextView) view.findViewById(R.id.weather_city_tv);
        city_temperature_tv = (TextView) view
                .findViewById(R.id.city_temperature_tv);
        weather_conditions_tv = (TextView) view
                .findViewById(R.id.weather_conditions_tv);
        wind_power_tv = (TextView) view.findViewById(R.id.wind_power_tv);
        breath_health_index_tv = (TextView) view
                .findViewById(R.id.breath_health_index_tv);
        pm25_value_tv = (TextView) view.findViewById(R.id.pm25_value_tv);
        pm25_result_tv = (TextView) view.findViewById(R.id.pm25_result_tv);

        outdoor_tv = (TextView) view.findViewById(R.id.outdoor_tv);
        innerdoor_tv = (TextView) view.findViewById(R.id.innerdoor_tv);
        mask_tv = (TextView) view.findViewById(R.id.mask_tv);
        dressing_tv = (TextView) view.findViewById(R.id.dressing_tv);
        disease_tv = (TextView) view.findViewById(R.id.disease_tv);
        suit_sport_tv = (TextView) view.findViewById(R.id.suit_sport_tv);

        weather_chart_container = (FrameLayout) view
                .findViewById(R.id.weather_chart_container);

        indexCircleChartView = (IndexCircleChartView) view.findViewById(R.id
                .circle_chart_view);

        int[] notes = new int[] { R.id.weather_00_tv, R.id.weather_0_tv,
                R.id.weather_1_tv, R.id.weather_2_tv, R.id.weather_3_tv,
                R.id.weather_4_tv };

        int[] weathers = new int[] { R.id.weather_00_iv, R.id.weather_0_iv,
                R.id.weather_1_iv, R.id.weather_2_iv, R.id.weather_3_iv,
                R.id.weather_4_iv };

        int[] weeks = new int[] { R.id.weather_00_day_tv,
                R.id.weather_0_day_tv, R.id.weather_1_day_tv,
                R.id.weather_2_day_tv, R.id.weather_3_day_tv,
                R.id.weather_4_day_tv };

        // Index i of each id array belongs to the same forecast day, so all three arrays must keep
        // the same order and a length of six.
        for (int i = 0; i < 6; i++) {
            weatherNotes[i] = (TextView) view.findViewById(notes[i]);
            weatherImages[i] = (ImageView) view.findViewById(weathers[i]);
            weatherWeeks[i] = (TextView) view.findViewById(weeks[i]);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Cancels a request still in flight so its result does not arrive for a fragment that is
        // gone.
        if (weatherRequest != null) {
            weatherRequest.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Released together with the view, since the lookup is started from the view's delayed
        // runnable.
        if (myLocation != null) {
            myLocation.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.city_ll:
                        Intent i = new Intent();
                        i.setClass(mContext, IndexSelectCityActivity.class);
                        // The picker receives the current city and the location result; its answer
                        // comes back in onActivityResult under REQUEST_CODE_SELECT_CITY.
                        i.putExtra("cityName", cityName);
                        i.putExtra("mylocationInfo", mylocationInfo);

                        startActivityForResult(i, REQUEST_CODE_SELECT_CITY);
                        break;
                    default:
                        break;
                }
            }
        };

        city_ll.setOnClickListener(l);

        // The first location lookup waits FRAGMENT_DELAY_LOAD_TIME and is skipped when a location
        // with a non-empty city is already held, such as when the view is rebuilt.
        city_ll.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mylocationInfo == null || Util.UString.isEmptyOrNull(mylocationInfo.city)) {
                    myLocation.request();
                }
            }
        }, Constant.FRAGMENT_DELAY_LOAD_TIME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                // The picker returns a single name, so it serves as both district and city for the
                // request and the header.
                districtName = data.getStringExtra("cityName");

                cityName = districtName;

                loadWeathers(cityName, districtName);
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted WeatherModel, so views can be touched
     * directly; a null model is ignored.
     */
    public void onEventMainThread(WeatherModel weatherModel) {
        if (weatherModel != null) {

            weather_city_tv.setText(districtName == null ? cityName
                    : districtName);

            city_temperature_tv.setText(weatherModel.temperature);
            weather_conditions_tv.setText(weatherModel.weatherConditions);
            wind_power_tv.setText(weatherModel.windPower);

            breath_health_index_tv.setText(weatherModel.breatheIndex);

            pm25_value_tv.setText(weatherModel.pm25Index);
            dressing_tv.setText(weatherModel.dressConditions);
            suit_sport_tv.setText(weatherModel.sportConditions);

            // The advice texts and the ring chart change only when pm25Index parses as an integer
            // and the quality lookup returns a model; otherwise they keep their earlier values.
            if (!Util.UString.isEmptyOrNull(weatherModel.pm25Index)) {
                WeatherQualityModel wmodel = null;
                try {
                    int wquality = Integer.parseInt(weatherModel.pm25Index);
                    wmodel = weatherQuality.getWeatherQuality(wquality);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (wmodel != null) {
                    String color;
                    // Levels 1 to 2 map to green, 3 to 4 to yellow and anything else to red; for
                    // example, level 3 gives #ffcc00.
                    if(wmodel.level>=1&&wmodel.level<=2){
                         color="#81b52c";
                    }else if(wmodel.level>=3&&wmodel.level<=4){
                          color="#ffcc00";
                    }else {
                         color="#e50000";
                    }
                    indexCircleChartView.setBorderColor(color);
                    // A non-numeric breatheIndex leaves the chart's previous value in place, but
                    // the animation still starts.
                    try {
                        indexCircleChartView.setDrawValue(Float.parseFloat(weatherModel.breatheIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    indexCircleChartView.start();

                    outdoor_tv.setText(wmodel.outdoor);
                    innerdoor_tv.setText(wmodel.indoor);
                    mask_tv.setText(wmodel.mask);
                    disease_tv.setText(wmodel.health);

                    pm25_result_tv.setText(wmodel.levelName);
                }
            }

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());

            // The forecast starts at the model's yyyy-MM-dd time; if that fails to parse, the
            // calendar keeps the device's current date.
            try {
                Date d = DATE_FORMAT_DATE.parse(weatherModel.time);

                cal.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat weeksdf = new SimpleDateFormat("EEE",
                    Locale.getDefault());

            List<String> days = new ArrayList<>();

            if (!Util.UString.isEmptyOrNull(weatherModel.furtureWeatherConditions)) {
                String furtureConditions = weatherModel.furtureWeatherConditions;

                // Comma-separated conditions, one per day; getWeathers turns them into Weather
                // entries, and entry i fills slot i.
                String[] parts = furtureConditions.split(",");

                List<Weather> ws = weatherProvider.getWeathers(parts);

                for (int i = 0; i < ws.size(); i++) {
                    Weather w = ws.get(i);
                    weatherNotes[i].setText(w.discription);
                    weatherImages[i].setImageResource(w.weatherIcon);

                    // The weekday is read before cal advances, so entry i shows the day i days
                    // after the start; for example, starting on a Monday, entry 1 shows Tuesday's
                    // short name in the default locale.
                    String day = weeksdf.format(cal.getTime());

                    // Entry 0 is labelled 今天 instead of a weekday and its icon is tinted green;
                    // days collects the same labels for the chart's x axis.
                    if (i == 0) {
                        weatherWeeks[i].setText("今天");
                        days.add("今天");
                        weatherImages[i].setColorFilter(getResources().getColor(R.color.green));
                    } else {
                        weatherWeeks[i].setText(day);
                        days.add(day);
                    }

                    cal.add(Calendar.DATE, 1);

                }
            }

            // The old chart is cleared even when no forecast conditions were given; in that case
            // days is empty and the new chart has no x labels.
            weather_chart_container.removeAllViews();
            weatherGraphicalView = generateWeatherTemperatureChart(weatherModel, days);
            if (weatherGraphicalView != null) {
                // Android throws IllegalStateException when adding a view that still has a parent,
                // so the chart is detached from any previous parent first.
                ViewParent parent = weatherGraphicalView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(weatherGraphicalView);
                }

                weather_chart_container.addView(weatherGraphicalView);

            }
        }
    }

    /**
     * Builds a two-line chart of forecast highs and lows from two comma-separated number strings;
     * a missing or non-numeric entry makes the parsing throw, and nothing here catches it.
     */
    private GraphicalView generateWeatherTemperatureChart( WeatherModel weatherModel, List<String> days) {
        String[] titles = new String[]{ "高温", "低温" };
        List<double[]> values = new ArrayList<double[]>();

        String mp = weatherModel.furtureMaxtemperature;
        String[] mps = mp.split(",");
        double[] maxp = new double[mps.length];
        for (int i = 0; i < mps.length; i++) {
            maxp[i] = Double.parseDouble(mps[i]);
        }

        String minp = weatherModel.furtureMintemperature;
        String[] minps = minp.split(",");
        double[] minpt = new double[minps.length];
        for (int i = 0; i < minps.length; i++) {
            minpt[i] = Double.parseDouble(minps[i]);
        }

        values.add(maxp);
        values.add(minpt);

        int color = Color.parseColor("#80b62b");

        // Series order matches titles and values: highs are red, lows are green.
        int[] colors = new int[]{ Color.RED, color };

        XYMultipleSeriesRenderer renderer = buildRenderer(colors);

        // Labels are placed at x = 1 to days.size(), one per forecast day in order.
        for (int i = 0; i < days.size(); i++) {
            String d = days.get(i);

            renderer.addXTextLabel(i + 1, d);
        }

        // ymx and ymn are clamped so that zero always lies within the axis range.
        double ymx = getYMax(values);
        double ymn = getYMin(values, ymx);
        if (ymx < 0) {
            ymx = 0;
        }

        if (ymn > 0) {
            ymn = 0;
        }

        // step is headroom above the top value, not a tick spacing; five y labels are requested
        // separately.
        int step = 30;
        renderer.setYLabels(5);

        // Below zero the axis gets 10 degrees of margin under ymn, otherwise it starts at 0; above
        // zero it gets 30 over ymx, otherwise it ends at 0. For example, highs up to 25 and lows
        // down to -3 give a range of -13 to 55.
        double minY = 0.0;
        if (ymn >= 0)
            minY = 0;
        else
            minY = -10;
        minY += ymn;

        double maxY = step;
        if (ymx <= 0)
            maxY = 0;

        maxY += ymx;
        setChartSettings(renderer, "", "", "", 0.5, 7, minY, maxY);

        XYMultipleSeriesDataset dataset = buildDataset(titles, values);

        return getLineChartView(dataset, renderer);
    }

    /**
     * Sends the names under the keys cityName and district; the request is kept in weatherRequest
     * so onDestroy can cancel it, and each call replaces the stored reference.
     */
    public void loadWeathers(String cityName, String districtName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        params.put("district", districtName);

        RequestProvider provider = new WeatherRequestProvider(mContext);
        weatherRequest = provider.getRequest(params);
        weatherRequest.execute();
    }

}
