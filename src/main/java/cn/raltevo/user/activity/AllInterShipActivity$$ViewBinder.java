/*
 * Connects an AllInterShipActivity to its inflated views. bind looks up the required list view,
 * casts it into the activity's field and returns an unbinder. The unbinder keeps the target so
 * that unbinding can later null the field.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class AllInterShipActivity$$ViewBinder<T extends AllInterShipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that it holds the target the fields are assigned on.
    AllInterShipActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView takes a description so that a missing view can be reported by field name.
    view = finder.findRequiredView(source, R.id.lv_all_intership, "field 'mLvAllIntership'");
    target.mLvAllIntership = finder.castView(view, R.id.lv_all_intership, "field 'mLvAllIntership'");
    return unbinder;
  }

  protected AllInterShipActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllInterShipActivity$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AllInterShipActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here rather than silently running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference is also what makes any later unbind call throw.
      target = null;
    }

    protected void unbind(T target) {
      target.mLvAllIntership = null;
    }
  }
}
