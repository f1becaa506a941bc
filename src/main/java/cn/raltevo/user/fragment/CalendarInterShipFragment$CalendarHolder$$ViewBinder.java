/*
 * Fills the date label and the two layouts of a calendar cell holder from the cell's view, and
 * returns an unbinder that sets the same three fields back to null. Each view is required: the
 * Finder looks it up by id and names the field in its error when the view is absent. It then casts
 * the view to the field's type before assigning it.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class CalendarInterShipFragment$CalendarHolder$$ViewBinder<T extends CalendarInterShipFragment.CalendarHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.llayout_count, "field 'mLlayoutCount'");
    target.mLlayoutCount = finder.castView(view, R.id.llayout_count, "field 'mLlayoutCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CalendarInterShipFragment.CalendarHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared unbinder has no target left, so a second unbind throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvDate = null;
      target.mLlMain = null;
      target.mLlayoutCount = null;
    }
  }
}
