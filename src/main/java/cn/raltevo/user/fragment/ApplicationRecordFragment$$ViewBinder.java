/*
 * Butter Knife binder that looks up the list view and the swipe-refresh view by id in the source
 * and stores them in the fragment's package-visible fields. Butter Knife throws an
 * IllegalStateException naming the field if a view is missing or has the wrong type. The returned
 * InnerUnbinder keeps the fragment; its unbind nulls both fields and works only once, since a
 * second call throws.
 */
package cn.raltevo.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

public class ApplicationRecordFragment$$ViewBinder<T extends ApplicationRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_recommend, "field 'mLvRecommend'");
    target.mLvRecommend = (LoadMoreListView) finder.castView(view, R.id.lv_recommend, "field 'mLvRecommend'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ApplicationRecordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      // Dropping the reference makes a repeated unbind fail the null check instead of clearing an
      // already-cleared fragment.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mLvRecommend = null;
      target.mSwipeContainer = null;
    }
  }
}
