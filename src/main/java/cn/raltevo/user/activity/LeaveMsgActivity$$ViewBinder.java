/*
 * Generated ButterKnife binder for LeaveMsgActivity. bind looks up the back layout, the send
 * button and the message field in the source and assigns them to the activity's fields. It routes
 * clicks on the first two views to the activity's onClick. The returned InnerUnbinder keeps those
 * two clickable views so that unbind can later detach their listeners and null all three fields,
 * and unbind may be called only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class LeaveMsgActivity$$ViewBinder<T extends LeaveMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception quoting this description when the id is absent, so a
    // layout lacking the view fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'mLlayoutBack' and method 'onClick'");
    target.mLlayoutBack = (LinearLayout) finder.castView(view, R.id.llayout_back, "field 'mLlayoutBack'");
    unbinder.llayoutBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable it posts after each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    unbinder.btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message field gets no listener, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.et_leave_msg, "field 'mEtLeaveMsg'");
    target.mEtLeaveMsg = (EditText) finder.castView(view, R.id.et_leave_msg, "field 'mEtLeaveMsg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LeaveMsgActivity> implements Unbinder {
    private T target;

    View llayoutBackView;

    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this hook. Listeners are removed through the views saved during bind
     * before the fields are cleared.
     */
    protected void unbind(T target) {
      llayoutBackView.setOnClickListener(null);
      target.mLlayoutBack = null;
      btnSendView.setOnClickListener(null);
      target.mBtnSend = null;
      target.mEtLeaveMsg = null;
    }
  }
}
