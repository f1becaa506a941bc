/*
 * Binds ChangePasswordActivity's three password inputs to its fields and wires the sure button,
 * through a debounced listener, to the activity's no-argument onClick. InnerUnbinder keeps the
 * button view so that unbind can remove that listener and null the three fields. unbind may be
 * called only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_password_old, "field 'mEtPasswordOld'");
    target.mEtPasswordOld = finder.castView(view, R.id.et_password_old, "field 'mEtPasswordOld'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    target.mEtPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    // The button has no activity field. It is looked up only to attach the listener and is kept in
    // sureView so the listener can be detached later.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    unbinder.sureView = view;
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

  protected static class InnerUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    private T target;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the fields are cleared, so a second unbind throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtPasswordOld = null;
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      sureView.setOnClickListener(null);
    }
  }
}
