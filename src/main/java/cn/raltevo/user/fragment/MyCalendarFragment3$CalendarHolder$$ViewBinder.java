/*
 * Binds the five views of one calendar grid cell onto a CalendarHolder. bind looks up each id as a
 * required view in the source and casts four of them to their field types. The returned unbinder's
 * unbind nulls all five fields once and then clears its own target, so a repeated call throws
 * IllegalStateException.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MyCalendarFragment3$CalendarHolder$$ViewBinder<T extends cn.raltevo.user.fragment.MyCalendarFragment3.CalendarHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.view_calendar, "field 'mViewCalendar'");
    // mViewCalendar is declared as a plain View, so the found view is stored without castView.
    target.mViewCalendar = view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.llayout_count, "field 'mLlayoutCount'");
    target.mLlayoutCount = finder.castView(view, R.id.llayout_count, "field 'mLlayoutCount'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Subclasses can override unbind(T) to clear more fields, while the final unbind() keeps the
   * null check and the clearing of target in a fixed order.
   */
  protected static class InnerUnbinder<T extends cn.raltevo.user.fragment.MyCalendarFragment3.CalendarHolder> implements Unbinder {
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

    protected void unbind(T target) {
        target.mTvDate = null;
        target.mTvCount = null;
        target.mViewCalendar = null;
        target.mLlMain = null;
        target.mLlayoutCount = null;
    }
  }
}
