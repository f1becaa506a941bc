/*
 * Attaches the calendar grid view to the fragment's mGvCalendar field, and the returned unbinder
 * nulls it again. The unbinder throws if it is called a second time.
 */
package cn.raltevo.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MyCalendarFragment1$$ViewBinder<T extends MyCalendarFragment1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gv_calendar, "field 'mGvCalendar'");
    target.mGvCalendar = finder.castView(view, R.id.gv_calendar, "field 'mGvCalendar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyCalendarFragment1> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, which makes a second call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGvCalendar = null;
    }
  }
}
