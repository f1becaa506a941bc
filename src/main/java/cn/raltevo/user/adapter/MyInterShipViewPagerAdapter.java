package cn.raltevo.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.raltevo.user.fragment.CalendarInterShipFragment;

import java.util.List;

/**
 * The month pages of the internship date picker (view.MyViewPager). The list is kept by
 * reference: MyViewPager fills it after handing it over.
 */
public class MyInterShipViewPagerAdapter extends FragmentPagerAdapter {
    private List<CalendarInterShipFragment> mFragments;

    public MyInterShipViewPagerAdapter(FragmentManager fm, List<CalendarInterShipFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (CalendarInterShipFragment fragment : mFragments) {
            fragment.notifyCalendar();
        }
    }
}
