/*
 * Same load-more ListView as LoadMoreListView, except that setHasMore can put the footer back
 * after setNoMore removed it. The attribute constructor adds a hidden footer and listens to its
 * own scrolling; an idle stop with the final adapter row visible shows the footer and, after 500
 * ms, calls the listener through a Handler. mCanShow keeps that to one trigger per setHasMore, and
 * onScroll enables the attached SwipeRefreshLayout only at the list's top.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.interfaces.OnLoadMoreListener;

public class LoadMoreListView1 extends ListView implements AbsListView.OnScrollListener {

    private Context mContext;
    private View mFootView;
    private TextView mTvFoot;
    private ProgressBar mPbFoot;
    /**
     * Load trigger gate: true from construction and after setHasMore, false after a trigger or
     * either setNoMore.
     */
    private boolean mCanShow = true;
    public SwipeRefreshLayout swipe;
    /**
     * No Looper given, so messages run on the creating thread's queue; the delayed message 1 leads
     * to onLoadMore.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    break;
                case 0:
                    break;
            }

            super.handleMessage(msg);
        }


    };
    public OnLoadMoreListener onLoadMoreListener;

    public LoadMoreListView1(Context context) {
        super(context);
    }

    public LoadMoreListView1(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;


        initFoot();

        setOnScrollListener(this);
    }

    private void initFoot() {
        mFootView = View.inflate(mContext, R.layout.view_list_foot, null);
        mTvFoot = (TextView) mFootView.findViewById(R.id.tv_foot);
        mPbFoot = (ProgressBar) mFootView.findViewById(R.id.pb_foot);

        // Hidden until a trigger or setNoMore(String) shows it.
        mFootView.setVisibility(View.GONE);

        addFooterView(mFootView);
    }

    public View getView() {
        return mFootView;
    }

    public void setWhithBackground() {
        mFootView.setBackgroundResource(R.color.white);
    }

    // 没有更多数据了
    public void setNoMore() {

        Log.e("Main", "setNoMore: ");

        mCanShow = false;

        // 让listview 不再显示加载更多数据
        if (mFootView != null) {

            // Deferred to the message queue; setHasMore posts its own runnable later, so the two
            // run in call order.
            post(new Runnable() {

                @Override
                public void run() {
                    removeFooterView(mFootView);
                }
            });
        }
    }

    public void setNoMore(String str) {

        Log.e("Main", "setNoMore: ");

        mCanShow = false;

        mFootView.setVisibility(View.VISIBLE);
        mPbFoot.setVisibility(View.GONE);
        mTvFoot.setText(str);
    }

    // 还有更多数据
    public void setHasMore() {

        Log.e("Main", "setHasMore: ");

        mCanShow = true;

        // The progress bar is left as it is, so one hidden by setNoMore(String) stays hidden on
        // the next load.
        mFootView.setVisibility(View.GONE);
        mTvFoot.setText("努力加载中...");

        // Posted after any pending removal from setNoMore, so the footer ends up attached.
        post(new Runnable() {

            @Override
            public void run() {
                // Removing first avoids adding the footer twice when it is still attached;
                // removeFooterView simply returns false when it is not.
                removeFooterView(mFootView);
                addFooterView(mFootView);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (!mCanShow) {
            return;
        }

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The count includes the footer, so with 10 rows the count is 11 and position 10
                // must be visible.
                if (view.getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    mFootView.setVisibility(View.VISIBLE);
                    // 500ms后发送消息
                    myHandler.sendEmptyMessageDelayed(1, 500);
                    // Disarms at once so more idle states before the load finishes send nothing.
                    mCanShow = false;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;

            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (swipe != null) {
            // Refresh is enabled only when the first row is at position 0 with its top at 0.
            if(getFirstVisiblePosition() == 0) {
                View firstVisibleItemView = getChildAt(0);
                if(firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            } else {
                swipe.setEnabled(false);
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener1) {
        onLoadMoreListener = onLoadMoreListener1;
    }

    public void setSwipe(SwipeRefreshLayout swipe) {
        this.swipe = swipe;
    }
}
