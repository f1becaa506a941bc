package cn.raltevo.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.raltevo.user.fragment.CalendarFragment;

import java.util.List;

/**
 * Month pages of MyViewPager: the caller's own list of CalendarFragment (not a copy), as the
 * activities' nested MyViewPagerAdapters hold theirs.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private List<CalendarFragment> mFragments;

    public MyViewPagerAdapter(FragmentManager fm, List<CalendarFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    //防止数据更新时notifyDataSetChanged()页面不更新
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (CalendarFragment fragment : mFragments) {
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
