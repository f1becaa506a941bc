/*
 * Binds SignCompleteActivity's required content text view into mTvContent and routes clicks on the
 * confirm button to target.onClick. The button view is kept on the unbinder so that unbind can
 * remove its listener, and nulling target makes a second unbind throw.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class SignCompleteActivity$$ViewBinder<T extends SignCompleteActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Typed as InnerUnbinder, not Unbinder, so the btnSure field can be assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    unbinder.btnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target's onClick takes no argument, so the clicked view p0 is dropped.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignCompleteActivity> implements Unbinder {
    private T target;

    View btnSure;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvContent = null;

      // Removing the listener drops the anonymous listener's reference to target.
      btnSure.setOnClickListener(null);
    }
  }
}
