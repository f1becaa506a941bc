/*
 * Binds a WorkFragment's views from a layout source. Each view is looked up by id as a required
 * view, cast, and stored in the fragment's field. The month text view also gets a debouncing click
 * listener that calls the fragment's onClick. bind returns an InnerUnbinder that keeps the month
 * view, so its unbind can later drop that listener and null every bound field; unbinding works
 * only once.
 */
package cn.raltevo.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class WorkFragment$$ViewBinder<T extends WorkFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so the month view can be stored on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.llayout_no_job, "field 'mRlNoJob'");
    target.mRlNoJob = finder.castView(view, R.id.llayout_no_job, "field 'mRlNoJob'");
    view = finder.findRequiredView(source, R.id.lv_work, "field 'mLvWork'");
    target.mLvWork = finder.castView(view, R.id.lv_work, "field 'mLvWork'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onClick'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    // Kept on the unbinder so that unbind can remove the click listener it is about to install.
    unbinder.tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recy_time, "field 'mRecyDate'");
    target.mRecyDate = finder.castView(view, R.id.recy_time, "field 'mRecyDate'");
    view = finder.findRequiredView(source, R.id.llayout_has_data, "field 'mLlayoutHasData'");
    target.mLlayoutHasData = finder.castView(view, R.id.llayout_has_data, "field 'mLlayoutHasData'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WorkFragment> implements Unbinder {
    private T target;

    View tvMonthView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRlNoJob = null;
      target.mLvWork = null;
      tvMonthView.setOnClickListener(null);
      target.mTvMonth = null;
      target.mRecyDate = null;
      target.mLlayoutHasData = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
