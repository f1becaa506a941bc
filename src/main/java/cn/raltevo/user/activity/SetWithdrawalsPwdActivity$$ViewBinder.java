/*
 * Connects the set-withdrawal-password screen to its layout. bind stores the code field, the
 * send-code button and both password fields on the activity. It also attaches debounced listeners
 * to the send-code button and the confirm button, and both listeners call the activity's onClick.
 * The confirm button gets no field, only a listener, so the unbinder keeps both clickable views
 * (view1, view2) to clear their listeners. unbind() nulls the four fields and can run only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class SetWithdrawalsPwdActivity$$ViewBinder<T extends SetWithdrawalsPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_verification_code, "field 'mBtnVerificationCode' and method 'onClick'");
    target.mBtnVerificationCode = finder.castView(view, R.id.btn_verification_code, "field 'mBtnVerificationCode'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    target.mEtPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
    // btn_sure is bound for its click method only, so it is looked up but never cast or stored on
    // the activity.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    // view2 holds the confirm button only because no activity field refers to it and unbind still
    // needs it.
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

  protected static class InnerUnbinder<T extends SetWithdrawalsPwdActivity> implements Unbinder {
    View view1;
    View view2;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call throws here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtVerificationCode = null;
      // The listener is cleared through the stored view, since the field itself is nulled right
      // after.
      view1.setOnClickListener(null);
      target.mBtnVerificationCode = null;
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      // The confirm button has no field to clear, so removing its listener is the only cleanup for
      // it.
      view2.setOnClickListener(null);
    }
  }
}
