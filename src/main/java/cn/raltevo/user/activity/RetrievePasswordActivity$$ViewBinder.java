/*
 * Binds RetrievePasswordActivity's ButterKnife fields to views in its layout and sends clicks on
 * the back area, the code text and the submit button to the activity's onClick. bind looks up each
 * view, casts it into the matching field and keeps the three clickable views in an InnerUnbinder.
 * unbind later uses those kept views to drop the listeners and null every field. unbind may run
 * once; a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be stored on it as soon as
    // it is found; being protected, createUnbinder can be overridden to supply an InnerUnbinder
    // subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'mLlayoutBack' and method 'onClick'");
    target.mLlayoutBack = finder.castView(view, R.id.llayout_back, "field 'mLlayoutBack'");
    unbinder.llayoutBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap on the back area reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit texts get no listener and no unbinder slot, since only views with a click handler
    // have anything to undo at unbind.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'mTvVerificationCode' and method 'onClick'");
    target.mTvVerificationCode = finder.castView(view, R.id.tv_verification_code, "field 'mTvVerificationCode'");
    unbinder.tvVerificationCodeView = view;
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
    view = finder.findRequiredView(source, R.id.btn_retrievePassword, "field 'mBtnRetrievePassword' and method 'onClick'");
    target.mBtnRetrievePassword = finder.castView(view, R.id.btn_retrievePassword, "field 'mBtnRetrievePassword'");
    unbinder.btnRetrievePasswordView = view;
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

  protected static class InnerUnbinder<T extends RetrievePasswordActivity> implements Unbinder {
    private T target;

    View llayoutBackView;

    View tvVerificationCodeView;

    View btnRetrievePasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a repeat call
      // fails here instead of working on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing each listener drops the anonymous listener that refers to target, so the kept
      // views no longer reach the activity.
      llayoutBackView.setOnClickListener(null);
      target.mLlayoutBack = null;
      target.mEtPhone = null;
      target.mEtVerificationCode = null;
      tvVerificationCodeView.setOnClickListener(null);
      target.mTvVerificationCode = null;
      target.mEtPassword = null;
      target.mEtPasswordConfirm = null;
      btnRetrievePasswordView.setOnClickListener(null);
      target.mBtnRetrievePassword = null;
    }
  }
}
