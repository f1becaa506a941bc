/*
 * Fills each of the 24 widget fields of a WorkAdapter.ViewHolder from a row view, and clears them
 * again later. bind looks up each id in the source through the Finder, casts the view to the
 * field's declared type, stores it on the target, and returns an InnerUnbinder that holds the
 * target. Calling unbind on that unbinder nulls the same fields; it works once, and a second call
 * throws. createUnbinder is the hook through which bind gets that unbinder, so a subclass can
 * supply its own clearing.
 */
package cn.raltevo.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

/**
 * Typed on the holder so bind can write its package-private fields directly; T may be any subclass
 * of WorkAdapter.ViewHolder.
 */
public class WorkAdapter$ViewHolder$$ViewBinder<T extends WorkAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each step looks up one id in source, casts the result and stores it on target; the quoted
   * field text only feeds the error raised when the id is absent or the view has the wrong type.
   * Ids are resolved in a fixed order, so the first missing id stops the binding and the later
   * fields stay unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and is returned only after all fields have been
    // assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_work_date_label, "field 'mTvWorkDateLabel'");
    target.mTvWorkDateLabel = (TextView) finder.castView(view, R.id.tv_work_date_label, "field 'mTvWorkDateLabel'");
    view = finder.findRequiredView(source, R.id.tv_work_date, "field 'mTvWorkDate'");
    target.mTvWorkDate = (TextView) finder.castView(view, R.id.tv_work_date, "field 'mTvWorkDate'");
    view = finder.findRequiredView(source, R.id.llayout_time, "field 'mLlayoutTime'");
    target.mLlayoutTime = (LinearLayout) finder.castView(view, R.id.llayout_time, "field 'mLlayoutTime'");
    // The plain View fields (mViewTime and the four mViewBottom fields) need no cast, so the found
    // view is stored as it is.
    view = finder.findRequiredView(source, R.id.view_time, "field 'mViewTime'");
    target.mViewTime = view;
    view = finder.findRequiredView(source, R.id.tv_work_type, "field 'mTvWorkType'");
    target.mTvWorkType = (TextView) finder.castView(view, R.id.tv_work_type, "field 'mTvWorkType'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlayoutTop'");
    target.mLlayoutTop = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'mLlayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'mTvWorkName'");
    target.mTvWorkName = (TextView) finder.castView(view, R.id.tv_work_name, "field 'mTvWorkName'");
    view = finder.findRequiredView(source, R.id.tv_price_label, "field 'mTvPriceLabel'");
    target.mTvPriceLabel = (TextView) finder.castView(view, R.id.tv_price_label, "field 'mTvPriceLabel'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time_label, "field 'mTvTimeLabel'");
    target.mTvTimeLabel = (TextView) finder.castView(view, R.id.tv_time_label, "field 'mTvTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ll_temp, "field 'mLlayoutTemp'");
    target.mLlayoutTemp = (LinearLayout) finder.castView(view, R.id.ll_temp, "field 'mLlayoutTemp'");
    view = finder.findRequiredView(source, R.id.tv_bottom_1, "field 'mTvBottom1'");
    target.mTvBottom1 = (TextView) finder.castView(view, R.id.tv_bottom_1, "field 'mTvBottom1'");
    view = finder.findRequiredView(source, R.id.view_bottom_1, "field 'mViewBottom1'");
    target.mViewBottom1 = view;
    view = finder.findRequiredView(source, R.id.tv_bottom_2, "field 'mTvBottom2'");
    target.mTvBottom2 = (TextView) finder.castView(view, R.id.tv_bottom_2, "field 'mTvBottom2'");
    view = finder.findRequiredView(source, R.id.view_bottom_2, "field 'mViewBottom2'");
    target.mViewBottom2 = view;
    view = finder.findRequiredView(source, R.id.tv_bottom_3, "field 'mTvBottom3'");
    target.mTvBottom3 = (TextView) finder.castView(view, R.id.tv_bottom_3, "field 'mTvBottom3'");
    view = finder.findRequiredView(source, R.id.view_bottom_3, "field 'mViewBottom3'");
    target.mViewBottom3 = view;
    view = finder.findRequiredView(source, R.id.tv_bottom_4, "field 'mTvBottom4'");
    target.mTvBottom4 = (TextView) finder.castView(view, R.id.tv_bottom_4, "field 'mTvBottom4'");
    view = finder.findRequiredView(source, R.id.view_bottom_4, "field 'mViewBottom4'");
    target.mViewBottom4 = view;
    view = finder.findRequiredView(source, R.id.tv_price_right, "field 'mTvPriceRight'");
    target.mTvPriceRight = (TextView) finder.castView(view, R.id.tv_price_right, "field 'mTvPriceRight'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'mLlEvaluate'");
    target.mLlEvaluate = (LinearLayout) finder.castView(view, R.id.ll_evaluate, "field 'mLlEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'mTvEvaluate'");
    target.mTvEvaluate = (TextView) finder.castView(view, R.id.tv_evaluate, "field 'mTvEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_registration_tracking, "field 'mTvRegistrationTracking'");
    target.mTvRegistrationTracking = (TextView) finder.castView(view, R.id.tv_registration_tracking, "field 'mTvRegistrationTracking'");
    return unbinder;
  }

  /**
   * The single point where bind gets its unbinder; a subclass can override it to return an
   * InnerUnbinder subclass that clears more.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that has no superclass and unbinds everything by hand.
   */
  protected static class InnerUnbinder<T extends WorkAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null until the first unbind call; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard can't be bypassed; subclasses extend the clearing through
     * unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Dropping the reference releases the holder and makes any second unbind call reach the
      // exception above.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the holder no longer keeps those views
     * reachable.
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
    }
  }
}
