/*
 * Fills the four view fields of a ToWorkFragment from its inflated layout and returns an Unbinder
 * that clears them again. bind looks up each id with findRequiredView, which fails when the id is
 * absent, and castView then checks the found view against the field's declared type. The quoted
 * field text is used only in those failure messages. The InnerUnbinder keeps the target until
 * unbind runs once, and a second call throws because the target is already null.
 */
package cn.raltevo.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class ToWorkFragment$$ViewBinder<T extends ToWorkFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llayout_no_job, "field 'mRlNoJob'");
    target.mRlNoJob = finder.castView(view, R.id.llayout_no_job, "field 'mRlNoJob'");
    view = finder.findRequiredView(source, R.id.lv_work, "field 'mLvWork'");
    target.mLvWork = finder.castView(view, R.id.lv_work, "field 'mLvWork'");
    view = finder.findRequiredView(source, R.id.llayout_has_data, "field 'mLlayoutHasData'");
    target.mLlayoutHasData = finder.castView(view, R.id.llayout_has_data, "field 'mLlayoutHasData'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own InnerUnbinder that also clears fields
   * it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ToWorkFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRlNoJob = null;
      target.mLvWork = null;
      target.mLlayoutHasData = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
