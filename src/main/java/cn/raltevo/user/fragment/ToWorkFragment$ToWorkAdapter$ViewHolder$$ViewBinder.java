/*
 * Fills every view field of a ToWorkAdapter row holder from the row view and returns an Unbinder
 * that nulls the same fields. Each field takes two steps: findRequiredView locates the id in
 * source and fails if it is missing, then castView checks the found view against the field's
 * declared type. The quoted field text appears only in failure messages. The holder's constructor
 * reaches this through ButterKnife.bind on a view inflated from item_to_work, so every id used
 * here must exist in that layout.
 */
package cn.raltevo.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class ToWorkFragment$ToWorkAdapter$ViewHolder$$ViewBinder<T extends ToWorkFragment.ToWorkAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Runs once for each newly inflated row view. The unbinder is created first but returned only
   * after all lookups, so a failing lookup leaves the caller with no unbinder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookups run in a fixed order, and the first missing or mistyped id stops bind with an
    // exception, leaving the later fields unset.
    view = finder.findRequiredView(source, R.id.tv_work_date_label, "field 'mTvWorkDateLabel'");
    target.mTvWorkDateLabel = finder.castView(view, R.id.tv_work_date_label, "field 'mTvWorkDateLabel'");
    view = finder.findRequiredView(source, R.id.tv_work_date, "field 'mTvWorkDate'");
    target.mTvWorkDate = finder.castView(view, R.id.tv_work_date, "field 'mTvWorkDate'");
    view = finder.findRequiredView(source, R.id.llayout_time, "field 'mLlayoutTime'");
    target.mLlayoutTime = finder.castView(view, R.id.llayout_time, "field 'mLlayoutTime'");
    // mViewTime is declared as a plain View, so the found view is stored without a cast. The three
    // divider views below are handled the same way.
    view = finder.findRequiredView(source, R.id.view_time, "field 'mViewTime'");
    target.mViewTime = view;
    view = finder.findRequiredView(source, R.id.tv_work_type, "field 'mTvWorkType'");
    target.mTvWorkType = finder.castView(view, R.id.tv_work_type, "field 'mTvWorkType'");
    // The quoted text names the field, not the id, so a failure for ll_top is reported as
    // mLlayoutTop.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlayoutTop'");
    target.mLlayoutTop = finder.castView(view, R.id.ll_top, "field 'mLlayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'mTvWorkName'");
    target.mTvWorkName = finder.castView(view, R.id.tv_work_name, "field 'mTvWorkName'");
    view = finder.findRequiredView(source, R.id.tv_price_label, "field 'mTvPriceLabel'");
    target.mTvPriceLabel = finder.castView(view, R.id.tv_price_label, "field 'mTvPriceLabel'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time_label, "field 'mTvTimeLabel'");
    target.mTvTimeLabel = finder.castView(view, R.id.tv_time_label, "field 'mTvTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ll_temp, "field 'mLlayoutTemp'");
    target.mLlayoutTemp = finder.castView(view, R.id.ll_temp, "field 'mLlayoutTemp'");
    view = finder.findRequiredView(source, R.id.tv_bottom_1, "field 'mTvBottom1'");
    target.mTvBottom1 = finder.castView(view, R.id.tv_bottom_1, "field 'mTvBottom1'");
    view = finder.findRequiredView(source, R.id.view_bottom_1, "field 'mViewBottom1'");
    target.mViewBottom1 = view;
    view = finder.findRequiredView(source, R.id.tv_bottom_2, "field 'mTvBottom2'");
    target.mTvBottom2 = finder.castView(view, R.id.tv_bottom_2, "field 'mTvBottom2'");
    view = finder.findRequiredView(source, R.id.view_bottom_2, "field 'mViewBottom2'");
    target.mViewBottom2 = view;
    view = finder.findRequiredView(source, R.id.tv_bottom_3, "field 'mTvBottom3'");
    target.mTvBottom3 = finder.castView(view, R.id.tv_bottom_3, "field 'mTvBottom3'");
    view = finder.findRequiredView(source, R.id.view_bottom_3, "field 'mViewBottom3'");
    target.mViewBottom3 = view;
    view = finder.findRequiredView(source, R.id.tv_bottom_4, "field 'mTvBottom4'");
    target.mTvBottom4 = finder.castView(view, R.id.tv_bottom_4, "field 'mTvBottom4'");
    view = finder.findRequiredView(source, R.id.view_bottom_4, "field 'mViewBottom4'");
    target.mViewBottom4 = view;
    view = finder.findRequiredView(source, R.id.tv_price_right, "field 'mTvPriceRight'");
    target.mTvPriceRight = finder.castView(view, R.id.tv_price_right, "field 'mTvPriceRight'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'mLlEvaluate'");
    target.mLlEvaluate = finder.castView(view, R.id.ll_evaluate, "field 'mLlEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'mTvEvaluate'");
    target.mTvEvaluate = finder.castView(view, R.id.tv_evaluate, "field 'mTvEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_registration_tracking, "field 'mTvRegistrationTracking'");
    target.mTvRegistrationTracking = finder.castView(view, R.id.tv_registration_tracking, "field 'mTvRegistrationTracking'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.rlayout_data, "field 'mRlayoutData'");
    target.mRlayoutData = finder.castView(view, R.id.rlayout_data, "field 'mRlayoutData'");
    // Cast to RecyclerView because getView installs a layout manager and a DateAdapter on it each
    // time the row is bound.
    view = finder.findRequiredView(source, R.id.recy_time, "field 'mRecyTime'");
    target.mRecyTime = finder.castView(view, R.id.recy_time, "field 'mRecyTime'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind runs; its null value doubles as the already-unbound flag.
   */
  protected static class InnerUnbinder<T extends ToWorkFragment.ToWorkAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the once-only guard cannot be bypassed: a second call throws instead of
     * running unbind(T) on a cleared target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the holder no longer references the row views. Any field
     * added to bind must also be cleared here.
     */
    protected void unbind(T target) {
      target.mTvWorkDateLabel = null;
      target.mTvWorkDate = null;
      target.mLlayoutTime = null;
      target.mViewTime = null;
      target.mTvWorkType = null;
      target.mLlayoutTop = null;
      target.mTvWorkName = null;
      target.mTvPriceLabel = null;
      target.mTvPrice = null;
      target.mTvTimeLabel = null;
      target.mTvTime = null;
      target.mLlayoutTemp = null;
      target.mTvBottom1 = null;
      target.mViewBottom1 = null;
      target.mTvBottom2 = null;
      target.mViewBottom2 = null;
      target.mTvBottom3 = null;
      target.mViewBottom3 = null;
      target.mTvBottom4 = null;
      target.mViewBottom4 = null;
      target.mTvPriceRight = null;
      target.mLlEvaluate = null;
      target.mTvEvaluate = null;
      target.mTvRegistrationTracking = null;
      target.mTvMonth = null;
      target.mRlayoutData = null;
      target.mRecyTime = null;
    }
  }
}
