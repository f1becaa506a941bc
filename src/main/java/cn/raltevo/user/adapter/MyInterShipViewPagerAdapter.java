package cn.raltevo.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.raltevo.user.fragment.CalendarInterShipFragment;

import java.util.List;

/**
 * Month pages of MyViewPager's internship calendar: the caller's own list of
 * CalendarInterShipFragment (not a copy).
 */
public class MyInterShipViewPagerAdapter extends FragmentPagerAdapter {
    private List<CalendarInterShipFragment> mFragments;

    public MyInterShipViewPagerAdapter(FragmentManager fm, List<CalendarInterShipFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    // Each page redraws only once setmCanNotifyDataSetChanged(true) was called on it.
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (CalendarInterShipFragment fragment : mFragments) {
            fragment.notifyCalendar();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
