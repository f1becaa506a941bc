/*
 * Binds the work screen's layout views to WorkActivity's fields and routes their clicks to its
 * onClick method, then undoes both on demand. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. For clickable views it keeps a second reference in an
 * InnerUnbinder and attaches a listener that forwards to target.onClick. The unbinder returned by
 * bind is the only object that can later null the fields and detach those listeners, so callers
 * must keep it. Calling unbind once clears everything; a second call fails.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class WorkActivity$$ViewBinder<T extends WorkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only labels the error raised when the id is absent from source,
    // naming the field that could not be filled.
    view = finder.findRequiredView(source, R.id.ll_has_net, "field 'mLlayoutHasNet'");
    target.mLlayoutHasNet = finder.<LinearLayout>castView(view, R.id.ll_has_net, "field 'mLlayoutHasNet'");
    view = finder.findRequiredView(source, R.id.ll_not_net, "field 'mLlayoutNotNet'");
    target.mLlayoutNotNet = finder.<LinearLayout>castView(view, R.id.ll_not_net, "field 'mLlayoutNotNet'");
    view = finder.findRequiredView(source, R.id.llayout_sign_scan, "field 'mLlayoutSignScan' and method 'onClick'");
    target.mLlayoutSignScan = finder.<LinearLayout>castView(view, R.id.llayout_sign_scan, "field 'mLlayoutSignScan'");
    // The view is kept on the unbinder as well as on the target because unbind must remove this
    // listener, and it still needs the view after the target's field is nulled.
    unbinder.signScanView = view;
    // Every clickable view gets its own listener, but each one calls the same target.onClick with
    // the clicked view, so WorkActivity tells them apart by view id; the debouncing base class
    // drops a burst of repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_sign_code, "field 'mLlayoutSignCode' and method 'onClick'");
    target.mLlayoutSignCode = finder.<LinearLayout>castView(view, R.id.llayout_sign_code, "field 'mLlayoutSignCode'");
    unbinder.signCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_sign_out, "field 'mLlayoutSignOut' and method 'onClick'");
    target.mLlayoutSignOut = finder.<LinearLayout>castView(view, R.id.llayout_sign_out, "field 'mLlayoutSignOut'");
    unbinder.signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_sign, "field 'mTvWaitSign' and method 'onClick'");
    target.mTvWaitSign = finder.<TextView>castView(view, R.id.tv_wait_sign, "field 'mTvWaitSign'");
    unbinder.waitSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Underline views are plain View fields, so the found view is assigned directly with no cast
    // and no click listener.
    view = finder.findRequiredView(source, R.id.view_wait_sign, "field 'mViewWaitSign'");
    target.mViewWaitSign = view;
    view = finder.findRequiredView(source, R.id.tv_wait_work, "field 'mTvWaitWork' and method 'onClick'");
    target.mTvWaitWork = finder.<TextView>castView(view, R.id.tv_wait_work, "field 'mTvWaitWork'");
    unbinder.waitWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_wait_work, "field 'mViewWaitWork'");
    target.mViewWaitWork = view;
    view = finder.findRequiredView(source, R.id.tv_wait_pay, "field 'mTvWaitPay' and method 'onClick'");
    target.mTvWaitPay = finder.<TextView>castView(view, R.id.tv_wait_pay, "field 'mTvWaitPay'");
    unbinder.waitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_wait_pay, "field 'mViewWaitPay'");
    target.mViewWaitPay = view;
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = finder.<TextView>castView(view, R.id.tv_complete, "field 'mTvComplete'");
    unbinder.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_complete, "field 'mViewComplete'");
    target.mViewComplete = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.<FrameLayout>castView(view, R.id.content, "field 'mContent'");
    // The refresh button has a click binding but no field on the target, so refreshView on the
    // unbinder is the only reference through which its listener can be cleared.
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    unbinder.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own InnerUnbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a click listener, so unbinding can detach
   * exactly those listeners.
   */
  protected static class InnerUnbinder<T extends WorkActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is the marker that the bindings are gone.
     */
    private T target;

    View signScanView;

    View signCodeView;

    View signOutView;

    View waitSignView;

    View waitWorkView;

    View waitPayView;

    View completeView;

    View refreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, which would otherwise dereference a cleared target.
      if (target ==  null) throw new IllegalStateException("Bindings already cleared.");
      // The target is handed over before being dropped, because the overridable unbind(T) needs it
      // to null the fields.
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes each click listener in the same order bind set them; the
     * unbinder's view references themselves are left in place.
     */
    protected void unbind(T target) {
      target.mLlayoutHasNet = null;
      target.mLlayoutNotNet = null;
      signScanView.setOnClickListener(null);
      target.mLlayoutSignScan = null;
      signCodeView.setOnClickListener(null);
      target.mLlayoutSignCode = null;
      signOutView.setOnClickListener(null);
      target.mLlayoutSignOut = null;
      waitSignView.setOnClickListener(null);
      target.mTvWaitSign = null;
      target.mViewWaitSign = null;
      waitWorkView.setOnClickListener(null);
      target.mTvWaitWork = null;
      target.mViewWaitWork = null;
      waitPayView.setOnClickListener(null);
      target.mTvWaitPay = null;
      target.mViewWaitPay = null;
      completeView.setOnClickListener(null);
      target.mTvComplete = null;
      target.mViewComplete = null;
      target.mContent = null;
      refreshView.setOnClickListener(null);
    }
  }
}
