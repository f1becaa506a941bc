/*
 * Extends ListView with a load-more footer and pull-to-refresh gating. The attribute constructor
 * inflates and attaches a hidden footer and registers the view as its own scroll listener; when
 * scrolling comes to rest with the last adapter row visible, the footer is shown and, 500 ms
 * later, a Handler calls onLoadMore. The mCanShow flag makes that a one-shot trigger until
 * setHasMore re-arms it, while either setNoMore variant disarms it. onScroll separately enables a
 * SwipeRefreshLayout given through setSwipe only while the list sits at its very top.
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

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private Context mContext;
    private View mFootView;
    private TextView mTvFoot;
    private ProgressBar mPbFoot;
    /**
     * Arms the load trigger; cleared when it fires and by setNoMore, and set true again only by
     * setHasMore.
     */
    private boolean mCanShow = true;
    public SwipeRefreshLayout swipe;
    /**
     * Created without a Looper argument, so it delivers on the thread that built the view.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 comes from onScrollStateChanged; with no listener set the trigger is
                // spent and nothing loads until setHasMore.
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

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;


        initFoot();

        setOnScrollListener(this);
    }

    private void initFoot() {
        mFootView = View.inflate(mContext, R.layout.view_list_foot, null);
        mTvFoot = (TextView) mFootView.findViewById(R.id.tv_foot);
        mPbFoot = (ProgressBar) mFootView.findViewById(R.id.pb_foot);

        mFootView.setVisibility(View.GONE);

        // Added once here; setNoMore takes it out and nothing in this class puts it back.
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

            // Removal is posted so it runs later on the view's message queue rather than inside
            // the caller's current pass.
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

        mFootView.setVisibility(View.GONE);
        mPbFoot.setVisibility(View.VISIBLE);
        mTvFoot.setText("努力加载中...");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (!mCanShow) {
            return;
        }

        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // getAdapter includes the footer in its count, so with 20 rows the count is 21 and
                // the trigger needs position 20, the footer, on screen.
                if (view.getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    mFootView.setVisibility(View.VISIBLE);
                    // 500ms后发送消息
                    myHandler.sendEmptyMessageDelayed(1, 500);
                    // Cleared at once so idle states during the delay or the load do not queue
                    // more messages.
                    mCanShow = false;
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;

            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (swipe != null) {
            // Refresh is allowed only when row 0 is shown with its top flush at 0; any offset
            // means the list can still scroll up.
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
