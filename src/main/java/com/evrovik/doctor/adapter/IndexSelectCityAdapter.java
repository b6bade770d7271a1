/*
 * Feeds a city picker list with five row kinds: the located city, recently visited cities, hot
 * cities, letter headers and plain city rows. Each item's kind comes from
 * IndexCityAdapterBean.viewType. createView inflates the layout for that kind and fillView fills
 * it; setTopItemView builds the recent and hot blocks as rows of three buttons. The buttons and
 * the located-city label carry their city name as a tag and share onTopItemClickListener, so
 * setOnTopItemClickListener must be called before rows are filled for taps to reach the listener.
 * Through SectionIndexer, getSections and getPositionForSection let an index bar jump to the first
 * city whose pinyin starts with the chosen letter.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elveria.widget.indexable.StringMatcher;
import com.evrovik.doctor.R;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.weather.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndexSelectCityAdapter extends BaseAdapter<IndexSelectCityAdapter.IndexCityAdapterBean, IndexSelectCityAdapter.ItemHolder> implements SectionIndexer {
    /**
     * 28 characters: index 0 and index 27 are "#", and indexes 1 to 26 are A to Z.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    public static final int TYPE_LOCATION = 0;
    public static final int TYPE_RECENT_VISIT = 1;
    public static final int TYPE_HOT_CITIES = 2;
    public static final int TYPE_ITEM = 3; //普通的item
	public static final int TYPE_ITEM_TITLE = 4;

    /**
     * Source of the ids given to the row buttons. It grows by 3 for every row built and is never
     * reset, so each button from each fill gets a new id.
     */
    private int hotRecentResId = 1;

    /**
     * Kept here and used by setTopItemView to inflate button rows.
     */
    private Context mContext;
    private View.OnClickListener onTopItemClickListener;

    public IndexSelectCityAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public void setOnTopItemClickListener(View.OnClickListener onTopItemClickListener) {
        this.onTopItemClickListener = onTopItemClickListener;
    }

    @Override
    public Object[] getSections() {
        // Returns one single-character string per character of mSections, in the same order.
        int length = mSections.length();
        String[] sections = new String[length];
        for (int i = 0; i < length; i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Starts at the requested section and walks backward. For each candidate section it scans
        // items from the top and returns the first city row whose upper-cased pinyin initial
        // StringMatcher.match accepts. For example, tapping "C" with no C cities falls back to
        // "B", then to "A". Items without a city and blank pinyin are skipped, and 0 is returned
        // if nothing matches.
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    // the "#" section matches names starting with a digit
                    for (int k = 0; k <= 9; k++) {
                        // For section 0, each item is compared against the digits 0 to 9 in turn,
                        // and the item is fetched again for each digit.
                        IndexCityAdapterBean indexCityAdapterBean = getItem(j);
                        City city = indexCityAdapterBean.city;
                        if (city != null) {
                            String nameSpell = city.cityPinyin;
                            if (Util.UString.isBlank(nameSpell)) {
                                continue;
                            }
                            if (StringMatcher.match(String.valueOf(nameSpell.toUpperCase(Locale.CHINA).charAt(0)), String.valueOf(k))) {
                                return j;
                            }
                        }
                    }
                } else {
                    // Any other section compares the pinyin initial with that section's character,
                    // including the trailing "#" at index 27.
                    IndexCityAdapterBean indexCityAdapterBean = getItem(j);
                    City city = indexCityAdapterBean.city;
                    if (city != null) {
                        String nameSpell = city.cityPinyin;
                        if (Util.UString.isBlank(nameSpell)) {
                            continue;
                        }
                        if (StringMatcher.match(String.valueOf(nameSpell.toUpperCase(Locale.CHINA).charAt(0)), String.valueOf(mSections.charAt(i)))) {
                            return j;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Five matches TYPE_LOCATION through TYPE_ITEM_TITLE (0 to 4). Each bean's viewType must
        // stay in that range, because getItemViewType returns it unchanged.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        IndexCityAdapterBean indexCityAdapterBean = getItem(position);
        return indexCityAdapterBean.viewType;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    protected View createView(int position, View contentView, ViewGroup viewGroup) {
        ItemHolder holder = new ItemHolder();
        // Recent and hot rows share one layout but fill different holder fields; every viewType
        // other than 0, 1, 2 and 4 falls through to the plain city row.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOCATION) {
            contentView = mInflater.inflate(R.layout.frg_index_select_location_city_item, null);
            holder.location_city_tv = (TextView) contentView.findViewById(R.id.location_city_tv);
        } else if (viewType == TYPE_RECENT_VISIT) {
            contentView = mInflater.inflate(R.layout.frg_index_select_other_city_item, null);
            holder.recent_headertitle_tv = (TextView) contentView.findViewById(R.id.header_title_tv);
            holder.recent_cities_ll = (LinearLayout) contentView.findViewById(R.id.cities_ll);

        } else if (viewType == TYPE_HOT_CITIES) {
            contentView = mInflater.inflate(R.layout.frg_index_select_other_city_item, null);
            holder.hot_headertitle_tv = (TextView) contentView.findViewById(R.id.header_title_tv);
            holder.hot_cities_ll = (LinearLayout) contentView.findViewById(R.id.cities_ll);
        } else if(viewType==TYPE_ITEM_TITLE){
			contentView = mInflater.inflate(R.layout.frg_index_city_item_title, null);
			holder.header_title_tv = (TextView) contentView.findViewById(R.id.header_title_tv);
		}else {
            contentView = mInflater.inflate(R.layout.frg_index_select_city_item, null);
            holder.cityName_tv = (TextView) contentView.findViewById(R.id.cityName_tv);
        }
        contentView.setTag(holder);
        return contentView;
    }

    @Override
    protected void fillView(int position, IndexCityAdapterBean indexCityAdapterBean, ItemHolder holder) {
        // 当前定位城市 , 最近访问的城市 ， 热门城市
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOCATION) {
            // The name goes both into the text and into the tag, so the shared click listener
            // receives the name with the view.
            holder.location_city_tv.setText(indexCityAdapterBean.locationCityName);
            holder.location_city_tv.setTag(indexCityAdapterBean.locationCityName);
            holder.location_city_tv.setOnClickListener(onTopItemClickListener);

        } else if (viewType == TYPE_RECENT_VISIT) {
            // The title and the button rows are cleared first. When the recent list is null or
            // empty, the row stays with a blank title and no buttons.
            holder.recent_headertitle_tv.setText(null);
            holder.recent_cities_ll.removeAllViews();
            if (indexCityAdapterBean.recentVisitCities != null && indexCityAdapterBean.recentVisitCities.size() > 0) {
                holder.recent_headertitle_tv.setText("最近访问城市");
                setTopItemView(indexCityAdapterBean.recentVisitCities, holder.recent_cities_ll);
            }
        } else if (viewType == TYPE_HOT_CITIES) {
            holder.hot_headertitle_tv.setText("热门城市");
            // Removing the old rows first stops a repeated fill from appending a second set of
            // buttons; the hot header is always shown.
            holder.hot_cities_ll.removeAllViews();
            setTopItemView(indexCityAdapterBean.hotCities, holder.hot_cities_ll);
        } else if(viewType==TYPE_ITEM_TITLE){
			holder.header_title_tv.setText(indexCityAdapterBean.headerTitle);
		}else {
            // Plain rows require a non-null city in the bean.
            holder.cityName_tv.setText(indexCityAdapterBean.city.city);
        }
    }

    private View setTopItemView(List<City> citys, ViewGroup parentView) {
        View itemView = null;
        // three cities per row
        final int rowCount = citys.size() % 3 != 0 ? citys.size() / 3 + 1 : citys.size() / 3;
        for (int i = 0; i < rowCount; i++) {
            itemView = View.inflate(mContext, R.layout.frg_index_select_other_city_item_row, null);
            Button city1_tv = (Button) itemView.findViewById(R.id.city1_tv);
            city1_tv.setId(hotRecentResId++);
            // All three slots start INVISIBLE so they keep their space and a partial last row
            // stays aligned; only slots that receive a city become visible.
            city1_tv.setVisibility(View.INVISIBLE);
            Button city2_tv = (Button) itemView.findViewById(R.id.city2_tv);
            city2_tv.setId(hotRecentResId++);
            city2_tv.setVisibility(View.INVISIBLE);
            Button city3_tv = (Button) itemView.findViewById(R.id.city3_tv);
            city3_tv.setId(hotRecentResId++);
            city3_tv.setVisibility(View.INVISIBLE);
            // j walks the list from the row's first index and k is the slot 0 to 2. For example,
            // with 7 cities the third row starts at j=6 and fills only the first slot.
            for (int j = i * 3, k = 0; j < citys.size() && (k < 3); j++, k++) {
                if (k == 0) {
                    City city = citys.get(j);
                    city1_tv.setText(city.city);
                    city1_tv.setTag(city.city);
                    city1_tv.setVisibility(View.VISIBLE);
                    city1_tv.setOnClickListener(onTopItemClickListener);
                } else if (k == 1) {
                    City city = citys.get(j);
                    city2_tv.setText(city.city);
                    city2_tv.setTag(city.city);
                    city2_tv.setVisibility(View.VISIBLE);
                    city2_tv.setOnClickListener(onTopItemClickListener);
                } else if (k == 2) {
                    City city = citys.get(j);
                    city3_tv.setText(city.city);
                    city3_tv.setTag(city.city);
                    city3_tv.setVisibility(View.VISIBLE);
                    city3_tv.setOnClickListener(onTopItemClickListener);
                }
            }
            parentView.addView(itemView);
        }
        // Returns the last row added, or null for an empty list; fillView ignores the result.
        return itemView;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ItemHolder {
        TextView location_city_tv;

        TextView recent_headertitle_tv;
        LinearLayout recent_cities_ll;
        TextView hot_headertitle_tv;
        LinearLayout hot_cities_ll;
        TextView cityName_tv;

		TextView header_title_tv;
    }

    /**
     * One bean per list row. viewType decides which field is read: locationCityName for the
     * located city, recentVisitCities or hotCities for the top blocks, headerTitle for letter
     * headers, and city for plain rows.
     */
    public static class IndexCityAdapterBean {
        public String locationCityName; //定位的城市名字

        public List<City> hotCities = new ArrayList<City>();
        public List<City> recentVisitCities = new ArrayList<City>();

        public int viewType;
        public City city;

		public String headerTitle;
    }
}
