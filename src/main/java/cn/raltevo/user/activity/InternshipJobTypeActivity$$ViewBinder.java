/*
 * Binds the job-type activity's expandable list to its field and connects the reset and commit
 * text views to onViewClicked through Butter Knife's debouncing click listener. Only the two
 * clickable views are kept on the unbinder, because their listeners must be removed on unbind.
 * Unbind also nulls lvType and may run only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class InternshipJobTypeActivity$$ViewBinder<T extends InternshipJobTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_type, "field 'lvType'");
    target.lvType = finder.castView(view, R.id.lv_type, "field 'lvType'");
    // This view has no field on the activity; it is looked up only to attach the click handler, so
    // the description names just the method.
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    unbinder.tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    unbinder.tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InternshipJobTypeActivity> implements Unbinder {
    private T target;

    View tvResetView;

    View tvCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call fails at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvType = null;

      // Dropping the listeners releases the references they hold to the activity.
      tvResetView.setOnClickListener(null);
      tvCommitView.setOnClickListener(null);
    }
  }
}
