package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

/**
 * This follows the same pattern as the other activity's binder. The confirm button binds only a
 * click handler and gets no field.
 */
public class RetrieveWithdrawalsPwdActivity$$ViewBinder<T extends RetrieveWithdrawalsPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_verification_code, "field 'mBtnVerificationCode' and method 'onClick'");
    target.mBtnVerificationCode = finder.castView(view, R.id.btn_verification_code, "field 'mBtnVerificationCode'");
    unbinder.btnVerificationCodeView = view;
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
    // btn_sure has no field. The unbinder holds its view only so that its listener can be removed.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    unbinder.btnSureView = view;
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

  protected static class InnerUnbinder<T extends RetrieveWithdrawalsPwdActivity> implements Unbinder {
    private T target;

    View btnVerificationCodeView;

    View btnSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws. The target reference is dropped only after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The code button's listener is cleared before its field is set to null. The confirm button
     * has no field to clear, only its listener.
     */
    protected void unbind(T target) {
      target.mEtVerificationCode = null;
      btnVerificationCodeView.setOnClickListener(null);
      target.mBtnVerificationCode = null;
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      btnSureView.setOnClickListener(null);
    }
  }
}
