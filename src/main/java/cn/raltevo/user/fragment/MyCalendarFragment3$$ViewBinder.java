/*
 * Binds the calendar fragment's grid view through ButterKnife. bind looks up the required
 * gv_calendar view in the source, casts it into the target's mGvCalendar field and returns an
 * unbinder that holds the target.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MyCalendarFragment3$$ViewBinder<T extends cn.raltevo.user.fragment.MyCalendarFragment3> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.gv_calendar, "field 'mGvCalendar'");
    target.mGvCalendar = finder.castView(view, R.id.gv_calendar, "field 'mGvCalendar'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.fragment.MyCalendarFragment3> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears mGvCalendar through unbind(T), then drops the target reference so that a second call
     * throws IllegalStateException instead of touching a released fragment.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
        target.mGvCalendar = null;
    }
  }
}
