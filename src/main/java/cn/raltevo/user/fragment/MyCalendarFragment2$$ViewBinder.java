/*
 * Looks up the grid view with the calendar id in the given source and stores it in the fragment's
 * mGvCalendar field, returning an unbinder that later sets that field back to null. The lookup
 * goes through the Finder as a required view, so a layout without this id fails at bind time
 * rather than at first use.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MyCalendarFragment2$$ViewBinder<T extends MyCalendarFragment2> implements ViewBinder<T> {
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

  protected static class InnerUnbinder<T extends MyCalendarFragment2> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call on the same unbinder throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGvCalendar = null;
    }
  }
}
