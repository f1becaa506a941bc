/*
 * Binds the fragment's calendar GridView from the layout into its mGvCalendar field, and returns
 * an unbinder that later sets that field back to null. Each bind has its own unbinder, and that
 * unbinder can be used only once.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source lacks the id, so a bind that returns always leaves
    // mGvCalendar set.
    view = finder.findRequiredView(source, R.id.gv_calendar, "field 'mGvCalendar'");
    target.mGvCalendar = finder.castView(view, R.id.gv_calendar, "field 'mGvCalendar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CalendarFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call on the same unbinder fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGvCalendar = null;
    }
  }
}
