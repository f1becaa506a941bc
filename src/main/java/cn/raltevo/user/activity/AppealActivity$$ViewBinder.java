/*
 * Connects an AppealActivity to its input field and submit button. bind stores the text field,
 * then routes clicks on the submit button to the activity's onClick through a debouncing listener.
 * The button view is kept on the unbinder so that unbind can clear the field and detach the
 * listener.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class AppealActivity$$ViewBinder<T extends AppealActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    AppealActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_apeal, "field 'mEtApeal'");
    target.mEtApeal = finder.castView(view, R.id.et_apeal, "field 'mEtApeal'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The button is kept on the unbinder because the activity has no field for it, and unbind
    // needs it to remove the listener.
    unbinder.view2131558579 = view;
    // DebouncingOnClickListener passes clicks to doClick and filters out repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AppealActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AppealActivity$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AppealActivity> implements Unbinder {
    private T target;

    View view2131558579;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtApeal = null;

      // Removing the listener stops the button from holding the anonymous listener, which
      // references the activity.
      view2131558579.setOnClickListener(null);
    }
  }
}
