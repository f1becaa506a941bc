/*
 * Wires the withdrawal-account screen's two layouts and two text views into the activity, and
 * routes clicks on the add and edit buttons to its onClick. The unbinder keeps both button views
 * so unbind can detach their listeners after clearing the fields. bind has to come first, and
 * unbind may run only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class WithdrawalsAccounActivity$$ViewBinder<T extends WithdrawalsAccounActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws with the quoted field or method text if its view is absent, so
    // all six ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rllayout_no_account, "field 'mRllayoutNoAccount'");
    target.mRllayoutNoAccount = finder.castView(view, R.id.rllayout_no_account, "field 'mRllayoutNoAccount'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.llayout_has_account, "field 'mLlayoutHasAccount'");
    target.mLlayoutHasAccount = finder.castView(view, R.id.llayout_has_account, "field 'mLlayoutHasAccount'");
    view = finder.findRequiredView(source, R.id.btn_add_account, "method 'onClick'");
    unbinder.btnAddAccountView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so one quick double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    unbinder.btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WithdrawalsAccounActivity> implements Unbinder {
    private T target;

    /**
     * Held only so unbind can remove the listener that bind set.
     */
    View btnAddAccountView;

    View btnEditView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once target is nulled below, a repeated call throws here instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRllayoutNoAccount = null;
      target.mTvAccount = null;
      target.mTvName = null;
      target.mLlayoutHasAccount = null;

      // The anonymous listeners still reference target, which clearing the fields above does not
      // reach; removing them drops that reference.
      btnAddAccountView.setOnClickListener(null);
      btnEditView.setOnClickListener(null);
    }
  }
}
