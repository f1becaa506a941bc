/*
 * Looks up the calendar GridView by its id in the given source, casts it and stores it in the
 * fragment's mGvCalendar field. It returns an unbinder that later sets that field back to null.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class CalendarInterShipFragment$$ViewBinder<T extends CalendarInterShipFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gv_calendar, "field 'mGvCalendar'");
    target.mGvCalendar = finder.castView(view, R.id.gv_calendar, "field 'mGvCalendar'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CalendarInterShipFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes unbind one-shot: a repeat call hits the null check and throws
      // IllegalStateException.
      target = null;
    }

    protected void unbind(T target) {
      target.mGvCalendar = null;
    }
  }
}
