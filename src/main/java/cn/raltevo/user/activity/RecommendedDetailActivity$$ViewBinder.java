/*
 * Binds RecommendedDetailActivity's three radio buttons (rbtn_all, rbtn_employed and
 * rbtn_not_employed) to its fields and routes a click on any of them to the activity's onClick.
 * bind keeps each button's view in the unbinder so that unbind can detach the click listeners as
 * well as null the fields. unbind may run once; after that target is null and a repeat call
 * throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class RecommendedDetailActivity$$ViewBinder<T extends RecommendedDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_all, "field 'mRbtnAll' and method 'onClick'");
    target.mRbtnAll = finder.castView(view, R.id.rbtn_all, "field 'mRbtnAll'");
    unbinder.rbtnAllView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_employed, "field 'mRbtnEmployed' and method 'onClick'");
    target.mRbtnEmployed = finder.castView(view, R.id.rbtn_employed, "field 'mRbtnEmployed'");
    unbinder.rbtnEmployedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_not_employed, "field 'mRbtnNotEmployed' and method 'onClick'");
    target.mRbtnNotEmployed = finder.castView(view, R.id.rbtn_not_employed, "field 'mRbtnNotEmployed'");
    unbinder.rbtnNotEmployedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RecommendedDetailActivity> implements Unbinder {
    private T target;

    /**
     * These views are kept apart from the activity fields because each listener must be removed
     * from the view itself. They are set during bind, which must run before unbind.
     */
    View rbtnAllView;

    View rbtnEmployedView;

    View rbtnNotEmployedView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is nulled, so the view no longer calls back into
      // the activity.
      rbtnAllView.setOnClickListener(null);
      target.mRbtnAll = null;

      rbtnEmployedView.setOnClickListener(null);
      target.mRbtnEmployed = null;

      rbtnNotEmployedView.setOnClickListener(null);
      target.mRbtnNotEmployed = null;
    }
  }
}
