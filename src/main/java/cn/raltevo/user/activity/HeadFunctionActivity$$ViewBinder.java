/*
 * Binds HeadFunctionActivity's three text fields and four click handlers to views found in the
 * given source, and returns an unbinder that undoes both. bind looks up each required view by id
 * and casts the text views into the target's fields. For the four row layouts it keeps the view in
 * the unbinder and sets a listener that forwards to target.onClick. unbind is meant to run once
 * after bind; a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class HeadFunctionActivity$$ViewBinder<T extends HeadFunctionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in ButterKnife's error when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_recommend_number, "field 'mTvRecommendNumber'");
    target.mTvRecommendNumber = finder.castView(view, R.id.tv_recommend_number, "field 'mTvRecommendNumber'");
    view = finder.findRequiredView(source, R.id.tv_difference_number, "field 'mTvDifferenceNumber'");
    target.mTvDifferenceNumber = finder.castView(view, R.id.tv_difference_number, "field 'mTvDifferenceNumber'");
    view = finder.findRequiredView(source, R.id.rllayout_upgrade, "method 'onClick'");
    // Kept so unbind can later detach this listener, which otherwise keeps a reference to the
    // activity.
    unbinder.upgradeView = (View) view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_member_list, "method 'onClick'");
    unbinder.memberListView = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_recommended_detail, "method 'onClick'");
    unbinder.recommendedDetailView = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_head_task, "method 'onClick'");
    unbinder.headTaskView = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HeadFunctionActivity> implements Unbinder {
    private T target;

    View upgradeView;
    View memberListView;
    View recommendedDetailView;
    View headTaskView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so repeated unbind calls fail instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Needs bind to have stored all four views first, since each one is dereferenced here.
     */
    protected void unbind(T target) {
      target.mTvLevel = null;
      target.mTvRecommendNumber = null;
      target.mTvDifferenceNumber = null;

      upgradeView.setOnClickListener(null);

      memberListView.setOnClickListener(null);

      recommendedDetailView.setOnClickListener(null);

      headTaskView.setOnClickListener(null);

    }
  }
}
