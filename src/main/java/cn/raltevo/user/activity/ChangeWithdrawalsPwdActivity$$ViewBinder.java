/*
 * Binds the three password fields of the withdrawal-password screen by resource id, and routes
 * clicks on the confirm button to the activity's no-argument onClick(). The button is not stored
 * on the activity; only the returned InnerUnbinder holds it. That lets a single unbind() null the
 * fields and detach the button's listener, and a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class ChangeWithdrawalsPwdActivity$$ViewBinder<T extends ChangeWithdrawalsPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_password_old, "field 'mEtPasswordOld'");
    target.mEtPasswordOld = finder.castView(view, R.id.et_password_old, "field 'mEtPasswordOld'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    target.mEtPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    // The description names only the method because no field receives this view; findRequiredView
    // still fails if the id is missing.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    unbinder.viewBtnSure = view;
    // The debouncing listener drops a click that arrives right after the previous one, so a double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangeWithdrawalsPwdActivity> implements Unbinder {
    private T target;

    View viewBtnSure;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second unbind; target is cleared only after the fields are reset.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtPasswordOld = null;
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      // Removing the listener drops the button's reference to the captured target activity.
      viewBtnSure.setOnClickListener(null);
    }
  }
}
