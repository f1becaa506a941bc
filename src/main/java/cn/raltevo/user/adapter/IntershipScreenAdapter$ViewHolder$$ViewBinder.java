/*
 * Puts the tv_type view found under a source into the holder's mTvType field, cast to the field's
 * type, and returns an Unbinder that sets the field back to null. The returned InnerUnbinder keeps
 * the holder until its one allowed unbind call.
 */
package cn.raltevo.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class IntershipScreenAdapter$ViewHolder$$ViewBinder<T extends IntershipScreenAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a missing view or a failed cast reports which
    // field it was.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IntershipScreenAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws here instead of
      // clearing a released holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvType = null;
    }
  }
}
