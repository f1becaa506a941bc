/*
 * Binds NewFriendsActivity's views for ButterKnife: lv_apply goes into mLvApply with no listener.
 * The back and add-friend views get debouncing listeners that forward to onClick, and those two
 * views are kept in InnerUnbinder. Its unbind works once: it nulls mLvApply, detaches both
 * listeners, then clears the target so a repeat call throws IllegalStateException.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class NewFriendsActivity$$ViewBinder<T extends NewFriendsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The list view is field-only, so unlike the two clickable views it is not recorded in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.lv_apply, "field 'mLvApply'");
    target.mLvApply = finder.castView(view, R.id.lv_apply, "field 'mLvApply'");
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'onClick'");
    unbinder.view2131558580 = view;
    // Both listeners pass the clicked view on, so onClick tells back from add-friend by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_add_friend, "method 'onClick'");
    unbinder.view2131558916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewFriendsActivity> implements Unbinder {
    private T target;

    View view2131558580;

    View view2131558916;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvApply = null;
      view2131558580.setOnClickListener(null);
      view2131558916.setOnClickListener(null);
    }
  }
}
