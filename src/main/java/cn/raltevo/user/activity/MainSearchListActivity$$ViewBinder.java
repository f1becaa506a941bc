/*
 * Binds MainSearchListActivity's view fields and click handlers. bind() looks up each required
 * view by id, casts it into the matching field, and gives the four filter-bar RelativeLayouts a
 * click listener that forwards to target.onClick. Those four views are kept in an InnerUnbinder so
 * that its unbind() can detach the listeners and null every field. bind must come first; unbind
 * may be called only once per binding.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

/**
 * Binder that ButterKnife.bind(this) resolves for MainSearchListActivity; T lets a subclass reuse
 * it.
 */
public class MainSearchListActivity$$ViewBinder<T extends MainSearchListActivity> implements ViewBinder<T> {
  /**
   * The description strings, such as "field 'mTvType'", are used in the Finder's error when a view
   * is missing or has the wrong type, so a layout mismatch fails here rather than later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llayout_top, "field 'mLlayoutTop'");
    target.mLlayoutTop = (LinearLayout) finder.castView(view, R.id.llayout_top, "field 'mLlayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'mImgType'");
    target.mImgType = (ImageView) finder.castView(view, R.id.img_type, "field 'mImgType'");
    // The description names both the field and onClick because this one view feeds both bindings.
    view = finder.findRequiredView(source, R.id.rl_type, "field 'mRlType' and method 'onClick'");
    target.mRlType = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'mRlType'");
    // Kept so unbind can clear the listener; the field on the target is nulled separately.
    unbinder.rlTypeView = view;
    // The listener captures target, so it holds a reference to the activity until unbind sets it
    // to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'");
    target.mTvRegion = (TextView) finder.castView(view, R.id.tv_region, "field 'mTvRegion'");
    view = finder.findRequiredView(source, R.id.img_region, "field 'mImgRegion'");
    target.mImgRegion = (ImageView) finder.castView(view, R.id.img_region, "field 'mImgRegion'");
    view = finder.findRequiredView(source, R.id.rl_region, "field 'mRlRegion' and method 'onClick'");
    target.mRlRegion = (RelativeLayout) finder.castView(view, R.id.rl_region, "field 'mRlRegion'");
    unbinder.rlRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    target.mTvComprehensive = (TextView) finder.castView(view, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    view = finder.findRequiredView(source, R.id.img_comprehensive, "field 'mImgComprehensive'");
    target.mImgComprehensive = (ImageView) finder.castView(view, R.id.img_comprehensive, "field 'mImgComprehensive'");
    view = finder.findRequiredView(source, R.id.rl_comprehensive, "field 'mRlComprehensive' and method 'onClick'");
    target.mRlComprehensive = (RelativeLayout) finder.castView(view, R.id.rl_comprehensive, "field 'mRlComprehensive'");
    unbinder.rlComprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_screen, "field 'mTvScreen'");
    target.mTvScreen = (TextView) finder.castView(view, R.id.tv_screen, "field 'mTvScreen'");
    view = finder.findRequiredView(source, R.id.img_screen, "field 'mImgScreen'");
    target.mImgScreen = (ImageView) finder.castView(view, R.id.img_screen, "field 'mImgScreen'");
    view = finder.findRequiredView(source, R.id.rl_screen, "field 'mRlScreen' and method 'onClick'");
    target.mRlScreen = (RelativeLayout) finder.castView(view, R.id.rl_screen, "field 'mRlScreen'");
    unbinder.rlScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The swipe container and list get no listeners here; the activity attaches its own in
    // initView.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.list_parttime_job, "field 'mLvParttimeJob'");
    target.mLvParttimeJob = (LoadMoreListView) finder.castView(view, R.id.list_parttime_job, "field 'mLvParttimeJob'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return an unbinder that clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends MainSearchListActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks this binding as cleared.
     */
    private T target;

    View rlTypeView;

    View rlRegionView;

    View rlComprehensiveView;

    View rlScreenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of dereferencing the cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener before the field it belongs to, so the views stop calling back into the
     * activity.
     */
    protected void unbind(T target) {
      target.mLlayoutTop = null;
      target.mTvType = null;
      target.mImgType = null;
      rlTypeView.setOnClickListener(null);
      target.mRlType = null;
      target.mTvRegion = null;
      target.mImgRegion = null;
      rlRegionView.setOnClickListener(null);
      target.mRlRegion = null;
      target.mTvComprehensive = null;
      target.mImgComprehensive = null;
      rlComprehensiveView.setOnClickListener(null);
      target.mRlComprehensive = null;
      target.mTvScreen = null;
      target.mImgScreen = null;
      rlScreenView.setOnClickListener(null);
      target.mRlScreen = null;
      target.mSwipeContainer = null;
      target.mLvParttimeJob = null;
    }
  }
}
