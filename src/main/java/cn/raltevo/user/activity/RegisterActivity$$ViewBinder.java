/*
 * Binds the registration screen's views to the fields of RegisterActivity and sends clicks on four
 * views to its single onClick method. bind looks up each view by id in source and casts it into
 * the target field. For each clickable view it also attaches a debouncing listener and records the
 * view in an InnerUnbinder. The unbinder is returned to the caller; its unbind clears the same
 * fields and listeners and may run only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored in it as soon as its listener is
    // attached. createUnbinder lets a subclass supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'mTvVerificationCode' and method 'onClick'");
    target.mTvVerificationCode = finder.castView(view, R.id.tv_verification_code, "field 'mTvVerificationCode'");
    // Kept so that unbind can remove this listener later, because the target's field for this view
    // is nulled on its own.
    unbinder.tvVerificationCodeView = view;
    // Every listener forwards to the same target.onClick, which tells the views apart by id. The
    // debouncing base filters out rapid repeat clicks.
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
    view = finder.findRequiredView(source, R.id.et_invitation_code, "field 'mEtInvitationCode'");
    target.mEtInvitationCode = finder.castView(view, R.id.et_invitation_code, "field 'mEtInvitationCode'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'mCbCheck'");
    target.mCbCheck = finder.castView(view, R.id.cb_check, "field 'mCbCheck'");
    // This view is bound only for its click and has no field on the target, so the unbinder's
    // reference is the only way to clear its listener.
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'onClick'");
    unbinder.llayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_protocol, "method 'onClick'");
    unbinder.tvUseProtocolView = view;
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

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View tvVerificationCodeView;

    View llayoutBackView;

    View btnRegisterView;

    View tvUseProtocolView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here instead of running unbind on an already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set and detaches all four listeners, so the views no longer
     * reach back into the activity.
     */
    protected void unbind(T target) {
      target.mEtPhone = null;
      target.mEtVerificationCode = null;
      tvVerificationCodeView.setOnClickListener(null);
      target.mTvVerificationCode = null;
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      target.mEtInvitationCode = null;
      target.mCbCheck = null;
      llayoutBackView.setOnClickListener(null);
      btnRegisterView.setOnClickListener(null);
      tvUseProtocolView.setOnClickListener(null);
    }
  }
}
