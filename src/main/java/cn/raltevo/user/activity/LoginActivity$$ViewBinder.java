/*
 * Wires LoginActivity's views for ButterKnife. bind looks up three fields and eight click targets
 * in the given source, and sends every click through a debouncing listener to the activity's
 * single onClick. The returned InnerUnbinder keeps each clicked view so unbind can detach its
 * listener and null the fields. It can be used once; a second unbind throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required: if one of the ten ids is missing from source, findRequiredView fails
   * and its message carries the quoted description.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // img_delete is both a field and a click target, so the same view is cast into mImgDelete and
    // also kept on the unbinder.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onClick'");
    target.mImgDelete = finder.castView(view, R.id.img_delete, "field 'mImgDelete'");
    unbinder.deleteView = view;
    // DebouncingOnClickListener blocks further clicks until the main thread has posted its reset,
    // so a fast double tap reaches onClick once. p0 is the clicked view, which onClick switches on
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining seven click targets have no field; only the unbinder holds them, so their
    // listeners can be cleared later.
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "method 'onClick'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_login_wechat, "method 'onClick'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_login_qq, "method 'onClick'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_login_weibo, "method 'onClick'");
    unbinder.weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclassed binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus each view that bind gave a listener. bind assigns the
   * package-private view fields directly after construction.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View deleteView;
    View backView;
    View loginView;
    View forgetPwdView;
    View registerView;
    View wechatView;
    View qqView;
    View weiboView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard cannot be bypassed. Nulling target after clearing makes a
     * second call throw instead of touching released views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that expects bind to have finished, because every view field is
     * dereferenced here.
     */
    protected void unbind(T target) {
      target.mEtPhone = null;
      target.mEtPassword = null;
      deleteView.setOnClickListener(null);
      target.mImgDelete = null;
      backView.setOnClickListener(null);
      loginView.setOnClickListener(null);
      forgetPwdView.setOnClickListener(null);
      registerView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
      qqView.setOnClickListener(null);
      weiboView.setOnClickListener(null);
    }
  }
}
