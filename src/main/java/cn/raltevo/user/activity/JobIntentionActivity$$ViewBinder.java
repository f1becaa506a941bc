/*
 * Binds the job-intention screen's views to its activity. bind finds each required view in the
 * source by id and casts it into the matching target field. It gives the two select-all labels and
 * the reset and commit buttons a debounced click listener that forwards to onViewClicked. The
 * returned InnerUnbinder keeps those four clickable views so that unbind can later clear their
 * listeners and null the target's fields, and unbind may succeed only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyGridView;

public class JobIntentionActivity$$ViewBinder<T extends JobIntentionActivity> implements ViewBinder<T> {
  /**
   * Sets every field of target and hooks every click before returning, so the activity can use its
   * views as soon as ButterKnife.bind returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these views must exist there.
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
    unbinder.selectAllView = view;
    // A DebouncingOnClickListener ignores a click that comes too soon after one it has handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_select_all, "field 'tvAddressSelectAll' and method 'onViewClicked'");
    target.tvAddressSelectAll = finder.castView(view, R.id.tv_address_select_all, "field 'tvAddressSelectAll'");
    unbinder.addressSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_type, "field 'gridType'");
    target.gridType = finder.castView(view, R.id.grid_type, "field 'gridType'");
    view = finder.findRequiredView(source, R.id.grid_day, "field 'grid_day'");
    target.grid_day = finder.castView(view, R.id.grid_day, "field 'grid_day'");
    view = finder.findRequiredView(source, R.id.grid_address_type, "field 'gridAddressType'");
    target.gridAddressType = finder.castView(view, R.id.grid_address_type, "field 'gridAddressType'");
    view = finder.findRequiredView(source, R.id.edit_other, "field 'mEditOther'");
    target.mEditOther = finder.castView(view, R.id.edit_other, "field 'mEditOther'");
    // Reset and commit have no field on the activity, so only the unbinder keeps them, to clear
    // their listeners later.
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends JobIntentionActivity> implements Unbinder {
    private T target;

    View selectAllView;

    View addressSelectAllView;

    View resetView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the four click listeners and nulls each bound field on the target. The views stored in
     * this unbinder are left set.
     */
    protected void unbind(final T target) {
      selectAllView.setOnClickListener(null);
      target.tvSelectAll = null;
      addressSelectAllView.setOnClickListener(null);
      target.tvAddressSelectAll = null;
      target.gridType = null;
      target.grid_day = null;
      target.gridAddressType = null;
      target.mEditOther = null;
      resetView.setOnClickListener(null);
      commitView.setOnClickListener(null);
    }
  }
}
