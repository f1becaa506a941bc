/*
 * Connects the settings screen's two rows to its layout and routes both of their clicks to the
 * activity's single onClick, which tells them apart by view id. Each row is stored on the activity
 * field and also kept in the unbinder (view1, view2). This lets unbind() remove the click
 * listeners, which hold a reference to the activity, before nulling the fields. unbind() can run
 * only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class SeetingActivity$$ViewBinder<T extends SeetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rllayout_management_password, "field 'mRllayoutManagementPassword' and method 'onClick'");
    target.mRllayoutManagementPassword = finder.castView(view, R.id.rllayout_management_password, "field 'mRllayoutManagementPassword'");
    // Keeping the view here is the only way unbind can later reach it to clear its listener.
    unbinder.view1 = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_management_account, "field 'mRllayoutManagementAccount' and method 'onClick'");
    target.mRllayoutManagementAccount = finder.castView(view, R.id.rllayout_management_account, "field 'mRllayoutManagementAccount'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SeetingActivity> implements Unbinder {
    View view1;
    View view2;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the field is nulled, because the listener still references
      // the activity through target.
      view1.setOnClickListener(null);
      target.mRllayoutManagementPassword = null;
      view2.setOnClickListener(null);
      target.mRllayoutManagementAccount = null;
    }
  }
}
