/*
 * Binds the screen's views into the fields of an InterShipScreenActivity by resource id and routes
 * clicks on four of them (start time, select-all, reset, commit) to the activity's onClick. The
 * returned unbinder keeps those four views so that unbind can detach their listeners and then null
 * all nine bound fields. Unbinding works once: a second call throws IllegalStateException because
 * the target reference is cleared after the first.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyGridView;

public class InterShipScreenActivity$$ViewBinder<T extends cn.raltevo.user.activity.InterShipScreenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Built through a protected factory method, so a subclass binder can return its own
    // InnerUnbinder with extra cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in ButterKnife's error message when the id is missing from
    // the layout; "and method 'onClick'" records that the view also carries a click binding.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    // The view is kept on the unbinder, apart from the target's field, so unbind can still reach
    // it to remove the listener.
    unbinder.startTimeView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been let through on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grids get no click binding here; the activity sets their item listeners itself.
    view = finder.findRequiredView(source, R.id.grid_work_type, "field 'mGridWorkType'");
    target.mGridWorkType = (MyGridView) finder.castView(view, R.id.grid_work_type, "field 'mGridWorkType'");
    view = finder.findRequiredView(source, R.id.grid_settlement_type, "field 'mGridSettlementType'");
    target.mGridSettlementType = (MyGridView) finder.castView(view, R.id.grid_settlement_type, "field 'mGridSettlementType'");
    view = finder.findRequiredView(source, R.id.grid_per_diem_type, "field 'mGridPerDiemType'");
    target.mGridPerDiemType = (MyGridView) finder.castView(view, R.id.grid_per_diem_type, "field 'mGridPerDiemType'");
    view = finder.findRequiredView(source, R.id.tv_address_select_all, "field 'mTvAddressSelectAll' and method 'onClick'");
    target.mTvAddressSelectAll = (TextView) finder.castView(view, R.id.tv_address_select_all, "field 'mTvAddressSelectAll'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_other_type, "field 'mGridOtherType'");
    target.mGridOtherType = (MyGridView) finder.castView(view, R.id.grid_other_type, "field 'mGridOtherType'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = (TextView) finder.castView(view, R.id.tv_reset, "field 'mTvReset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tv_salary is stored in mTvTitle and has no click handler.
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_salary, "field 'mTvTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.InterShipScreenActivity> implements Unbinder {
    private T target;

    View startTimeView;

    View selectAllView;

    View resetView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field reset, so any later call stops at the check above.
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, and the order matches bind.
     */
    protected void unbind(T target) {
      startTimeView.setOnClickListener(null);
      target.mTvStartTime = null;
      target.mGridWorkType = null;
      target.mGridSettlementType = null;
      target.mGridPerDiemType = null;
      selectAllView.setOnClickListener(null);
      target.mTvAddressSelectAll = null;
      target.mGridOtherType = null;
      resetView.setOnClickListener(null);
      target.mTvReset = null;
      commitView.setOnClickListener(null);
      target.mTvCommit = null;
      target.mTvTitle = null;
    }
  }
}
