package cn.raltevo.user.utils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Reports the absolute scroll offset of a list (heights of the rows above the first visible one,
 * remembered as they pass, plus how far the first row is scrolled) and whether its end is reached.
 */
public abstract class OnScrollYListener implements AbsListView.OnScrollListener {

    private final ListView mListView;
    private final SparseIntArray mHeights = new SparseIntArray();

    public OnScrollYListener(ListView listView) {
        mListView = listView;
    }

    /**
     * @param scrolledY the list's scroll offset in px
     * @param flag      true when the last row is visible
     */
    protected abstract void onScrollY(int scrolledY, boolean flag);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            mHeights.put(firstVisibleItem + i, mListView.getChildAt(i).getHeight());
        }
        int y = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            y += mHeights.get(i);
        }
        View first = mListView.getChildAt(0);
        if (first != null) {
            y -= first.getTop();
        }
        boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        onScrollY(y, end);
    }
}
