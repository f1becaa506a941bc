/*
 * Binds the five row views of a member-list item into a HeadJoinActivity.MyAdapter.ViewHolder,
 * looking up each id in the row view and casting it into its field. No listeners are attached
 * here, because the adapter sets them per row in getView. The returned unbinder only nulls the
 * fields and refuses a second unbind.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class HeadJoinActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HeadJoinActivity.MyAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every id must exist in the row layout. A missing or mistyped view makes the required lookup
    // fail while the row is being created.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cb_join_head, "field 'mCbJoinHead'");
    target.mCbJoinHead = finder.castView(view, R.id.cb_join_head, "field 'mCbJoinHead'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HeadJoinActivity.MyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are cleared here. The row's checkbox and edit listeners stay on the views,
     * because the adapter replaces them on each getView.
     */
    protected void unbind(T target) {
      target.mCbJoinHead = null;
      target.mTvNumber = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvEdit = null;
    }
  }
}
