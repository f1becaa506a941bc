/*
 * Generated ButterKnife binder for MainChooseTypeActivity that looks up the required type grid in
 * the source and assigns it to the activity's field. The grid gets no listener here, so
 * InnerUnbinder only has to null that field. Its unbind throws if called a second time.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MainChooseTypeActivity$$ViewBinder<T extends MainChooseTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This throws, quoting the description, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.gv_main_choose_type, "field 'mGvMainChooseType'");
    target.mGvMainChooseType = (GridView) finder.castView(view, R.id.gv_main_choose_type, "field 'mGvMainChooseType'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainChooseTypeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, which turns any repeat into this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGvMainChooseType = null;
    }
  }
}
