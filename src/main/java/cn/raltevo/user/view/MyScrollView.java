/*
 * Wraps one or two list views in a scroll view and fires a load-more callback when the user
 * scrolls near the bottom. setListView attaches a hidden footer, a text plus a progress bar, to
 * each list, and setType picks which list the scroll check follows. onScrollChanged shows that
 * list's footer and calls the listener once per arming of mIsUpload. setNoMore and setHasMore
 * switch a footer between a final message and a loading spinner, and turn that list's scroll
 * trigger off or back on. setListView must run before the footer methods, and the two-list form
 * must run before any call with type "2".
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.interfaces.OnScrollViewListener;
import cn.raltevo.user.utils.ScreenUtils;

public class MyScrollView extends ScrollView {

    private MyListView mListView1;
    private MyListView mListView2;
    private View mFootView1;
    private View mFootView2;
    /**
     * Armed by the caller and cleared here as soon as a load is triggered, so one scroll to the
     * bottom fires onScrollToBottom once until the caller sets it true again.
     */
    public boolean mIsUpload = false;
    private TextView mTvFoot1;
    private TextView mTvFoot2;
    private ProgressBar mPbFoot1;
    private ProgressBar mPbFoot2;
    /**
     * Static, so every instance shares it, and each constructor overwrites it with 30dp converted
     * to pixels for its context.
     */
    private static int mDifference;
    private Context mContext;
    /**
     * Set by setType; names which list this instance checks.
     */
    private String mType;
    public OnScrollViewListener mOnScrollViewListener;
    /**
     * Per-list switches: setNoMore sets one false, which stops the scroll check for that list, and
     * setHasMore turns it back on.
     */
    private boolean mCanShow1 = true;
    private boolean mCanShow2 = true;

    public MyScrollView(Context context) {
        super(context);
        this.mContext = context;
        mDifference = ScreenUtils.dpToPxInt(context, 30.0F);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mDifference = ScreenUtils.dpToPxInt(context, 30.0F);
    }

    public void setListView(MyListView mListView) {
        this.mListView1 = mListView;
        initFoot("1");
    }

    public void setListView(MyListView mListView1, MyListView mListView2) {
        this.mListView1 = mListView1;
        this.mListView2 = mListView2;
        initFoot("2");
    }

    /**
     * Type "1" gives only mListView1 a footer, while "2" also gives mListView2 one. Footers start
     * GONE so they take no space until a load or a final message shows them.
     */
    private void initFoot(String type) {
        mFootView1 = View.inflate(mContext, R.layout.view_list_foot, null);
        mTvFoot1 = (TextView) mFootView1.findViewById(R.id.tv_foot);
        mPbFoot1 = (ProgressBar) mFootView1.findViewById(R.id.pb_foot);
        mFootView1.setVisibility(GONE);
        mListView1.addFooterView(mFootView1);


        if (type.equals("2")) {
            mFootView2 = View.inflate(mContext, R.layout.view_list_foot, null);
            mTvFoot2 = (TextView) mFootView2.findViewById(R.id.tv_foot);
            mPbFoot2 = (ProgressBar) mFootView2.findViewById(R.id.pb_foot);
            mFootView2.setVisibility(GONE);
            mListView2.addFooterView(mFootView2);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {


        super.onScrollChanged(l, t, oldl, oldt);
        // Runs only when mType is "1" or "2" and that list may still load; a null mType fails both
        // equals checks and skips everything. The load fires when the content is within
        // mDifference of the bottom: content 2000px, view 800px and mDifference 60px fire once t
        // reaches 1140, since 2000 - 60 <= 800 + 1140.
        if(("1".equals(mType)&&mCanShow1)||("2".equals(mType)&&mCanShow2)) {
            Log.e("Main", "getChildAt(0).getMeasuredHeight(): " + getChildAt(0).getMeasuredHeight());
            Log.e("Main", "getHeight()+getScrollY() = : " + getHeight() + " + " + getScrollY() + " = " + (getHeight() + getScrollY()));
            Log.e("Main", "mDifference: " + mDifference);

            // ScrollView滚动到结尾
            if (mIsUpload
                    && getChildAt(0).getMeasuredHeight() - mDifference <= getHeight() + t) {
                // 加载数据
                mIsUpload = false;
                // mType is non-null here because the outer check passed; any value other than "1"
                // is handled as the second list.
                if (mType.equals("1")) {
                    mCanShow1 = true;
                    mFootView1.setVisibility(VISIBLE);
                } else {
                    mCanShow2 = true;
                    mFootView2.setVisibility(VISIBLE);
                }
                if (mOnScrollViewListener != null) {
                    mOnScrollViewListener.onScrollToBottom();
                }

            } else if (mType.equals("1")) {
            }
        }
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Any type other than "1" addresses the second list. The spinner is hidden and the footer is
     * left visible with a final message.
     */
    public void setNoMore(String type) {
        if(type.equals("1")){
            mCanShow1 = false;
            mFootView1.setVisibility(VISIBLE);
            mPbFoot1.setVisibility(GONE);
            // A count of 1 or less is reported as no data at all, rather than as the end of the
            // data.
            if(mListView1.getCount()<=1){
                mTvFoot1.setText("暂无数据");
            }else {
                mTvFoot1.setText("已无更多数据...");
            }
        }else {
            mCanShow2 = false;
            mFootView2.setVisibility(VISIBLE);
            mPbFoot2.setVisibility(GONE);
            Log.e("Main", "mListView2.getCount(): "+mListView2.getCount() );
            if(mListView2.getCount()<=1){
                mTvFoot2.setText("暂无数据");
            }else {
                mTvFoot2.setText("已无更多数据...");
            }

        }


    }

    /**
     * Re-enables scroll loading for the list and shows its footer in the loading state with the
     * spinner visible.
     */
    public void setHasMore(String type) {
        if(type.equals("1")){
            mCanShow1 = true;
            mFootView1.setVisibility(VISIBLE);
            mPbFoot1.setVisibility(VISIBLE);
            mTvFoot1.setText("加载数据中...");
        }else {
            mCanShow2 = true;
            mFootView2.setVisibility(VISIBLE);
            mPbFoot2.setVisibility(VISIBLE);
            mTvFoot2.setText("加载数据中...");

        }
    }


    public void setOnScrollViewListener(OnScrollViewListener onScrollViewListener) {
        this.mOnScrollViewListener = onScrollViewListener;
    }
}
