/*
 * Binds FeedbackActivity's views from the source given to bind. It fills four fields: two
 * EditTexts, a TextView and the type layout. Clicks on the type layout and on the submit button go
 * to the activity's onClick through debouncing listeners. The returned unbinder keeps both clicked
 * views so that unbind can detach their listeners and null the fields, and it throws if called a
 * second time.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.et_email, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    // The type layout is both stored in a field and given a click listener, so the same view is
    // also kept in the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.rllayout_type, "field 'mRllayoutType' and method 'onClick'");
    target.mRllayoutType = finder.castView(view, R.id.rllayout_type, "field 'mRllayoutType'");
    unbinder.rllayoutTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback'");
    target.mEtFeedback = finder.castView(view, R.id.et_feedback, "field 'mEtFeedback'");
    // The submit button has no field on the activity; only its listener is bound, and the view is
    // kept in the unbinder so the listener can be removed.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.btnSubmitView = view;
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

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    View rllayoutTypeView;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtEmail = null;
      target.mTvType = null;
      rllayoutTypeView.setOnClickListener(null);
      target.mRllayoutType = null;
      target.mEtFeedback = null;
      btnSubmitView.setOnClickListener(null);
    }
  }
}
