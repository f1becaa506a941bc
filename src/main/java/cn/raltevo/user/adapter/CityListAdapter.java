/*
 * Feeds a city picker ListView. Position 0 is the locate row, and each later position p shows
 * mCities.get(p - 1). The constructor scans the caller's pinyin-sorted list once. For each city
 * whose first pinyin letter differs from the one before, it records that letter and its list
 * position in two maps. getLetterPosition serves a letter index from one map, and getView takes
 * the headers from the other. updateLocateState moves the locate row among its three states and
 * redraws.
 */
package cn.raltevo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.City;

/**
 * City picker list: row 0 shows the located city (locating 111, failed 666, located 888), then
 * the cities (sorted by the caller) with a letter head on the first city of each initial.
 */
public class CityListAdapter extends BaseAdapter {

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    private final Context mContext;
    private final List<City> mCities;
    private final Map<String, Integer> mLetterIndex = new HashMap<>();
    private final Map<Integer, String> mPositionList = new HashMap<>();
    private OnCityClickListener mListener;
    /**
     * Starts in the locating state 111 with no city, so the row reads 正在定位... until
     * updateLocateState is called.
     */
    private int mLocateState = 111;
    private String mLocatedCity = "";

    public CityListAdapter(Context context, List<City> cities) {
        mContext = context;
        mCities = cities;
        for (int i = 0; i < cities.size(); i++) {
            String letter = letter(i);
            if (i == 0 || !letter.equals(letter(i - 1))) {
                // Positions are one ahead of the city index because of the locate row. For pinyin
                // starting A, B, B, the maps get A at 1 and B at 2, and the third city, at
                // position 3, gets no header.
                mLetterIndex.put(letter, i + 1);
                mPositionList.put(i + 1, letter);
            }
        }
    }

    private String letter(int cityIndex) {
        String py = mCities.get(cityIndex).getPinyin();
        // A city with an empty pinyin falls under "#". A letter that appears in two separate runs
        // gets a header for each run, but mLetterIndex keeps only the later run.
        return py.isEmpty() ? "#" : py.substring(0, 1);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    public void updateLocateState(int state, String city) {
        mLocateState = state;
        mLocatedCity = city;
        notifyDataSetChanged();
    }

    /** The list position of the first city with this initial (0, the locate row, when none). */
    public int getLetterPosition(String letter) {
        Integer p = mLetterIndex.get(letter);
        // An unknown letter gives 0, which scrolls to the locate row at the top.
        return p == null ? 0 : p;
    }

    /** List position -> initial, for each first city of an initial. */
    public Map<Integer, String> getPisitionList() {
        return mPositionList;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the locate row's layout from being recycled into a city row, and the
        // other way round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        return mCities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? mLocatedCity : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_locate, parent, false);
            }
            TextView located = (TextView) convertView.findViewById(R.id.tv_located_city);
            // 111 shows the locating text, 666 shows the retry prompt, and any other state (888
            // included) shows the located city name.
            located.setText(mLocateState == 111 ? "正在定位..." : mLocateState == 666 ? "定位失败，点击重试" : mLocatedCity);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while locating (111) do nothing. 666 asks for a new location, and 888
                    // picks the located city just as a list tap would.
                    if (mListener == null) {
                        return;
                    }
                    if (mLocateState == 666) {
                        mListener.onLocateClick();
                    } else if (mLocateState == 888) {
                        mListener.onCityClick(mLocatedCity);
                    }
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
        }
        final City city = mCities.get(position - 1);
        TextView letter = (TextView) convertView.findViewById(R.id.tv_item_city_letter);
        String head = mPositionList.get(position);
        // Visibility is reset on every bind, because a recycled row may carry a header from
        // another position.
        letter.setVisibility(head == null ? View.GONE : View.VISIBLE);
        letter.setText(head);
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_city_name);
        name.setText(city.getName());
        // Only the name view takes taps; the row and its letter header have no listener here.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCityClick(city.getName());
                }
            }
        });
        return convertView;
    }
}
