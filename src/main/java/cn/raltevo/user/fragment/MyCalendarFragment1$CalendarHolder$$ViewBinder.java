/*
 * Fills a calendar cell holder with its date text, count text, marker view, main layout and count
 * layout, all found in the cell's inflated view. The returned unbinder nulls those five fields. It
 * throws if unbind is called again.
 */
package cn.raltevo.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MyCalendarFragment1$CalendarHolder$$ViewBinder<T extends MyCalendarFragment1.CalendarHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.view_calendar, "field 'mViewCalendar'");
    // mViewCalendar is declared as View, so no cast is applied.
    target.mViewCalendar = view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.llayout_count, "field 'mLlayoutCount'");
    target.mLlayoutCount = finder.castView(view, R.id.llayout_count, "field 'mLlayoutCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyCalendarFragment1.CalendarHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are nulled here, since this binder sets no listeners on the cell's views.
     */
    protected void unbind(T target) {
      target.mTvDate = null;
      target.mTvCount = null;
      target.mViewCalendar = null;
      target.mLlMain = null;
      target.mLlayoutCount = null;
    }
  }
}
