/*
 * A RelativeLayout holding a ViewPager and a row of dots. setPages replaces the page list,
 * installs a fresh adapter, rebuilds the dots and posts mTurn on a main-thread handler. mTurn
 * advances the pager and posts itself again while mAutoPlay holds. A page-change listener keeps
 * the dots in step, and detaching from the window removes any pending turn.
 */
package cn.raltevo.user.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** Picture carousel: a ViewPager of pages with a row of dots, turning every 4 s while auto-playing. */
public class SliderBanner extends RelativeLayout {

    /**
     * Milliseconds between automatic turns.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * Bound to the main looper, so mTurn touches views on the UI thread wherever it is posted
     * from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter reads this list live, so it changes only inside setPages, which installs a new
     * adapter right after.
     */
    private final List<View> mPages = new ArrayList<>();
    private boolean mAutoPlay;

    /**
     * Runs once every INTERVAL ms. It posts itself again only while mAutoPlay is true, so the
     * chain stops after the run in which the flag is false.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                // Wraps to the first page: with 3 pages, item 2 moves to (2+1)%3 = 0. A single
                // page is never moved.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
            }
            if (mAutoPlay) {
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public SliderBanner(Context context) {
        this(context, null);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(6);
        addView(mDots, lp);
        // Swipes and automatic turns both select a page, so both update the dots.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** The pager, whose adapter builds the pages. */
    public ViewPager getViewPager() {
        return mPager;
    }

    /** Shows these pages from the first one; turns them every few seconds when autoPlay. */
    public void setPages(List<View> pages, boolean autoPlay) {
        // The pending turn is removed first, so a second setPages call does not leave two chains
        // of mTurn running together.
        mHandler.removeCallbacks(mTurn);
        mPages.clear();
        mPages.addAll(pages);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                // Pages are the same View objects each time. A view that already has a parent is
                // not added again, because Android throws IllegalStateException on that.
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page frees it, so instantiateItem can add it again later.
                container.removeView((View) object);
            }
        });
        mDots.removeAllViews();
        for (int i = 0; i < mPages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
        // Highlights the first dot to match the first page shown.
        showDot(0);
        mAutoPlay = autoPlay;
        if (autoPlay) {
            // The first turn comes one full interval after the pages appear.
            mHandler.postDelayed(mTurn, INTERVAL);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Each dot gets a new oval: solid white for the current page, white with alpha 120 of
            // 255 for the others.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : Color.argb(120, 255, 255, 255));
            mDots.getChildAt(i).setBackground(d);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain, so the handler does not keep moving a pager that has left the window.
        mHandler.removeCallbacks(mTurn);
    }

    private int dp(int v) {
        // Converts dp to pixels, rounding to nearest: at density 2.625, dp(6) = 15.75 + 0.5 =
        // 16.25, giving 16.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
