/*
 * Binds the single TextView of a list-row holder. bind finds tv_name in the given row view and
 * stores it in mTvName, and the returned unbinder nulls that field once, throwing if called a
 * second time.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class EditResumeActivity$MyAdapter$ViewHolder$$ViewBinder<T extends EditResumeActivity.MyAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * source here is the inflated row passed to ButterKnife.bind(this, view) in the holder's
   * constructor.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditResumeActivity.MyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvName = null;
    }
  }
}
