/*
 * Fills GroupActivity's mLvGroup with the ListView found under R.id.lv_group in the source passed
 * to bind, and returns an unbinder that later sets that field back to null.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class GroupActivity$$ViewBinder<T extends GroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'");
    target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GroupActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes any second unbind call throw at the guard instead of running
      // again.
      target = null;
    }

    protected void unbind(T target) {
      target.mLvGroup = null;
    }
  }
}
