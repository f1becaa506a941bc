/*
 * Runs the first-launch guide: a ViewPager shows one centre-cropped image per entry in PAGES, and
 * a start button is visible only while the last page is selected. Tapping that button opens
 * HomeActivity and finishes the guide. Pages are plain ImageViews made and removed by an inline
 * PagerAdapter, with no caching beyond what ViewPager keeps itself.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.raltevo.user.R;

/** First-launch guide: a few pages, the last one leads on to HomeActivity. */
public class GuideActivity extends BaseActivity {

    private static final int[] PAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final Button start = (Button) findViewById(R.id.btn_guide_start);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own ImageView, and instantiateItem returns that view as the
                // key, so an identity check is enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem added, so the container does not
                // fill up with pages as the user swipes back and forth.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the first page, so the button's
                // starting visibility comes from the layout. With three pages it shows only at
                // position 2.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HomeActivity.class);
                // Finishing takes the guide off the back stack, so back from HomeActivity does not
                // return here.
                finish();
            }
        });
    }
}
