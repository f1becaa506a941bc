/*
 * Connects a MainActivity's views to its fields and its click handler, and later disconnects them.
 * bind looks up each required view in source by resource id, casts it and stores it on the target.
 * Seven of those views also get a debouncing click listener that forwards to target.onClick, and
 * each of those seven is kept on the returned InnerUnbinder. Calling unbind on that unbinder
 * removes those listeners and nulls every bound field, and a second call throws. So bind must run
 * before unbind, and each unbinder serves exactly one bind.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

/**
 * The type bound lets this binder serve MainActivity or any subclass, writing the activity's
 * package-visible fields directly.
 */
public class MainActivity$$ViewBinder<T extends cn.raltevo.user.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field and handler in that failure message.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onClick'");
    target.mRlLocation = finder.castView(view, R.id.rl_location, "field 'mRlLocation'");
    // The raw view is kept on the unbinder so that unbind can clear its listener without going
    // through the activity's field.
    unbinder.rlLocationView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, and all seven
    // listeners reach the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rlayout_search, "field 'mRlayoutSearch' and method 'onClick'");
    target.mRlayoutSearch = finder.castView(view, R.id.rlayout_search, "field 'mRlayoutSearch'");
    unbinder.rlayoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    unbinder.tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'mImgType'");
    target.mImgType = finder.castView(view, R.id.img_type, "field 'mImgType'");
    view = finder.findRequiredView(source, R.id.rl_type, "field 'mRlType' and method 'onClick'");
    target.mRlType = finder.castView(view, R.id.rl_type, "field 'mRlType'");
    unbinder.rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'");
    target.mTvRegion = finder.castView(view, R.id.tv_region, "field 'mTvRegion'");
    view = finder.findRequiredView(source, R.id.img_region, "field 'mImgRegion'");
    target.mImgRegion = finder.castView(view, R.id.img_region, "field 'mImgRegion'");
    view = finder.findRequiredView(source, R.id.rl_region, "field 'mRlRegion' and method 'onClick'");
    target.mRlRegion = finder.castView(view, R.id.rl_region, "field 'mRlRegion'");
    unbinder.rlRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    target.mTvComprehensive = finder.castView(view, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    view = finder.findRequiredView(source, R.id.img_comprehensive, "field 'mImgComprehensive'");
    target.mImgComprehensive = finder.castView(view, R.id.img_comprehensive, "field 'mImgComprehensive'");
    view = finder.findRequiredView(source, R.id.rl_comprehensive, "field 'mRlComprehensive' and method 'onClick'");
    target.mRlComprehensive = finder.castView(view, R.id.rl_comprehensive, "field 'mRlComprehensive'");
    unbinder.rlComprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_screen, "field 'mTvScreen'");
    target.mTvScreen = finder.castView(view, R.id.tv_screen, "field 'mTvScreen'");
    view = finder.findRequiredView(source, R.id.img_screen, "field 'mImgScreen'");
    target.mImgScreen = finder.castView(view, R.id.img_screen, "field 'mImgScreen'");
    view = finder.findRequiredView(source, R.id.rl_screen, "field 'mRlScreen' and method 'onClick'");
    target.mRlScreen = finder.castView(view, R.id.rl_screen, "field 'mRlScreen'");
    unbinder.rlScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.ll_hover, "field 'mLlHover'");
    target.mLlHover = finder.castView(view, R.id.ll_hover, "field 'mLlHover'");
    view = finder.findRequiredView(source, R.id.list_parttime_job, "field 'mListParttimeJob'");
    target.mListParttimeJob = finder.castView(view, R.id.list_parttime_job, "field 'mListParttimeJob'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    return unbinder;
  }

  /**
   * Runs once per bind. A subclass can override it to return its own InnerUnbinder, whose
   * protected unbind(T) can then clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.MainActivity> implements Unbinder {
    private T target;

    /**
     * These seven views are filled in during bind, one for each view that received a click
     * listener.
     */
    View rlLocationView;

    View rlayoutSearchView;

    View tvSearchView;

    View rlTypeView;

    View rlRegionView;

    View rlComprehensiveView;

    View rlScreenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: null means unbind already ran, so a second call
      // throws instead of touching a cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are reset, so the unbinder no longer holds a reference to the
      // activity.
      target = null;
    }

    /**
     * Each listener is detached before the matching field is nulled. This relies on bind having
     * stored all seven views, because none of them is null-checked here.
     */
    protected void unbind(T target) {
      target.mTvAddress = null;
      rlLocationView.setOnClickListener(null);
      target.mRlLocation = null;
      target.mEtSearch = null;
      rlayoutSearchView.setOnClickListener(null);
      target.mRlayoutSearch = null;
      tvSearchView.setOnClickListener(null);
      target.mTvSearch = null;
      target.mTitle = null;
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
      target.mView = null;
      target.mLlHover = null;
      target.mListParttimeJob = null;
      target.mSwipeContainer = null;
    }
  }
}
