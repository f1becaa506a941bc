/*
 * Binds the five views of one calendar grid cell into a CalendarHolder's fields: the date text,
 * the count text, a plain view, the main row and the count row. Each lookup is required, so a
 * layout missing any of the ids stops the bind. The returned unbinder sets all five fields back to
 * null and can be used only once.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class CalendarFragment$CalendarHolder$$ViewBinder<T extends CalendarFragment.CalendarHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.view_calendar, "field 'mViewCalendar'");
    // No castView here, because the field is typed View and any found view fits it.
    target.mViewCalendar = view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.llayout_count, "field 'mLlayoutCount'");
    target.mLlayoutCount = finder.castView(view, R.id.llayout_count, "field 'mLlayoutCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CalendarFragment.CalendarHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null only after the fields are cleared, so this guard turns a repeated
      // unbind into an error instead of a silent no-op.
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
