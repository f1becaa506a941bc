/*
 * Binds MoreActivity's views for ButterKnife. bind looks up each required view in source, stores
 * the quit button and version label into the activity's fields, and gives five views a debouncing
 * click listener that forwards to the activity's single onClick. Each view with a listener is also
 * kept in the returned InnerUnbinder, whose unbind detaches those listeners and nulls the two
 * fields. An InnerUnbinder can be unbound once; its target is then null and a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text names the field and method that needed this id, for the error reported
    // when a required view is not found.
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'mBtnQuit' and method 'onClick'");
    target.mBtnQuit = finder.castView(view, R.id.btn_quit, "field 'mBtnQuit'");
    unbinder.view2131558914 = view;
    // DebouncingOnClickListener calls doClick only for a click that is not a rapid repeat; every
    // listener here passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_version gets only a field and no listener, so nothing about it is stored in the unbinder.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.rllayout_change_password, "method 'onClick'");
    unbinder.view2131558909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_version_testing, "method 'onClick'");
    unbinder.view2131558910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_platform_push, "method 'onClick'");
    unbinder.view2131558912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_about_app, "method 'onClick'");
    unbinder.view2131558913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoreActivity> implements Unbinder {
    private T target;

    View view2131558914;

    View view2131558909;

    View view2131558910;

    View view2131558912;

    View view2131558913;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target below is what makes this check reject a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131558914.setOnClickListener(null);
      target.mBtnQuit = null;
      target.mTvVersion = null;
      view2131558909.setOnClickListener(null);
      view2131558910.setOnClickListener(null);
      view2131558912.setOnClickListener(null);
      view2131558913.setOnClickListener(null);
    }
  }
}
