/*
 * Looks up every view that SignDetailsActivity needs by resource id, casts it to the type of its
 * field and stores it on the activity, then returns an unbinder that nulls those same nineteen
 * fields. bind searches the given source, so that source must already hold the inflated layout.
 * Each lookup passes a field description that the finder uses to name the field when the view is
 * absent. The unbinder keeps the target only until its first unbind; a second call throws.
 */
package cn.raltevo.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class SignDetailsActivity$$ViewBinder<T extends SignDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but returned only after every field is set, so a failed lookup
    // leaves the caller with no unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView locates the view by id, and castView converts
    // it to the field's declared type, such as TextView here.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.img1, "field 'mImg1'");
    target.mImg1 = finder.castView(view, R.id.img1, "field 'mImg1'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.rlayout_data, "field 'mRlayoutData'");
    target.mRlayoutData = finder.castView(view, R.id.rlayout_data, "field 'mRlayoutData'");
    view = finder.findRequiredView(source, R.id.recy_time, "field 'mRecyTime'");
    target.mRecyTime = finder.castView(view, R.id.recy_time, "field 'mRecyTime'");
    view = finder.findRequiredView(source, R.id.img_sign_detail_head, "field 'mImgSignDetailHead'");
    target.mImgSignDetailHead = finder.castView(view, R.id.img_sign_detail_head, "field 'mImgSignDetailHead'");
    view = finder.findRequiredView(source, R.id.tv_sign_detail_name, "field 'mTvSignDetailName'");
    target.mTvSignDetailName = finder.castView(view, R.id.tv_sign_detail_name, "field 'mTvSignDetailName'");
    view = finder.findRequiredView(source, R.id.tv_sign_detail_num, "field 'mTvSignDetailNum'");
    target.mTvSignDetailNum = finder.castView(view, R.id.tv_sign_detail_num, "field 'mTvSignDetailNum'");
    view = finder.findRequiredView(source, R.id.tv_already, "field 'mTvAlready'");
    target.mTvAlready = finder.castView(view, R.id.tv_already, "field 'mTvAlready'");
    view = finder.findRequiredView(source, R.id.rlayout_already, "field 'mRlayoutAlready'");
    target.mRlayoutAlready = finder.castView(view, R.id.rlayout_already, "field 'mRlayoutAlready'");
    view = finder.findRequiredView(source, R.id.tv_wait, "field 'mTvWait'");
    target.mTvWait = finder.castView(view, R.id.tv_wait, "field 'mTvWait'");
    view = finder.findRequiredView(source, R.id.rlayout_wait, "field 'mRlayoutWait'");
    target.mRlayoutWait = finder.castView(view, R.id.rlayout_wait, "field 'mRlayoutWait'");
    // mViewAlready is declared as a plain View, so the found view is stored as is with no castView
    // step.
    view = finder.findRequiredView(source, R.id.view_already, "field 'mViewAlready'");
    target.mViewAlready = view;
    view = finder.findRequiredView(source, R.id.list_sign, "field 'mListSign'");
    target.mListSign = finder.castView(view, R.id.list_sign, "field 'mListSign'");
    view = finder.findRequiredView(source, R.id.grid_sign, "field 'mGridSign'");
    target.mGridSign = finder.castView(view, R.id.grid_sign, "field 'mGridSign'");
    view = finder.findRequiredView(source, R.id.tv_sign_tip, "field 'mTvSignTip'");
    target.mTvSignTip = finder.castView(view, R.id.tv_sign_tip, "field 'mTvSignTip'");
    view = finder.findRequiredView(source, R.id.tv_map, "field 'mTvMap'");
    target.mTvMap = finder.castView(view, R.id.tv_map, "field 'mTvMap'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    return unbinder;
  }

  /**
   * Protected so that a subclass of this binder can return its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind and nulls each field that bind set, which lets the
   * activity drop its view references.
   */
  protected static class InnerUnbinder<T extends SignDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check can't be overridden: target is nulled after the first call, so
     * a second unbind throws IllegalStateException instead of touching the fields again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the same order bind set them; adding a field to bind without clearing
     * it here would leave that view referenced after unbinding.
     */
    protected void unbind(T target) {
      target.mTvRight = null;
      target.mTv = null;
      target.mImg1 = null;
      target.mTvMonth = null;
      target.mRlayoutData = null;
      target.mRecyTime = null;
      target.mImgSignDetailHead = null;
      target.mTvSignDetailName = null;
      target.mTvSignDetailNum = null;
      target.mTvAlready = null;
      target.mRlayoutAlready = null;
      target.mTvWait = null;
      target.mRlayoutWait = null;
      target.mViewAlready = null;
      target.mListSign = null;
      target.mGridSign = null;
      target.mTvSignTip = null;
      target.mTvMap = null;
      target.mLlBottom = null;
    }
  }
}
