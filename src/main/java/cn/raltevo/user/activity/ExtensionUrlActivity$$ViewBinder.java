/*
 * Fills the activity's mWeb field with the view found under R.id.web in the source passed to bind,
 * and returns an unbinder that later sets that field back to null.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class ExtensionUrlActivity$$ViewBinder<T extends ExtensionUrlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'mWeb'");
    target.mWeb = finder.castView(view, R.id.web, "field 'mWeb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ExtensionUrlActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the stored target makes a second unbind call hit the guard above and throw,
      // instead of clearing the field again.
      target = null;
    }

    protected void unbind(T target) {
      target.mWeb = null;
    }
  }
}
