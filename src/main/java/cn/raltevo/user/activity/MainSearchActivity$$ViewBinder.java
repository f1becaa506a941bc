/*
 * Binds MainSearchActivity's layout views into its fields by resource ID and wires four filter
 * headers (type, region, sort, screen) to the activity's onClick through debounced listeners. bind
 * looks up every view as required, casts it to the field's type, and returns an InnerUnbinder that
 * keeps the four clickable views. Calling unbind on that object detaches those listeners and nulls
 * every bound field; it works once, and a second call throws. bind must run after the content view
 * is set, since it searches the source for each ID.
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

public class MainSearchActivity$$ViewBinder<T extends MainSearchActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the ID is absent from source, and the description string
   * names the field in that error; castView reports a type mismatch with the same text. Views are
   * bound in layout order, reusing one local.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llayout_top, "field 'mLlayoutTop'");
    target.mLlayoutTop = finder.castView(view, R.id.llayout_top, "field 'mLlayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'mImgType'");
    target.mImgType = finder.castView(view, R.id.img_type, "field 'mImgType'");
    view = finder.findRequiredView(source, R.id.rl_type, "field 'mRlType' and method 'onClick'");
    target.mRlType = finder.castView(view, R.id.rl_type, "field 'mRlType'");
    // Kept on the unbinder so unbind can remove the listener through the view itself, independent
    // of the target's field.
    unbinder.rlTypeView = view;
    // The debouncing listener ignores clicks that arrive before a re-enable posted to the main
    // thread runs, so a double tap on a header opens only one screen or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.list_parttime_job, "field 'mLvParttimeJob'");
    target.mLvParttimeJob = finder.castView(view, R.id.list_parttime_job, "field 'mLvParttimeJob'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return its own unbinder type that also clears its extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the clicked views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends MainSearchActivity> implements Unbinder {
    private T target;

    View rlTypeView;

    View rlRegionView;

    View rlComprehensiveView;

    View rlScreenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran; the guard makes a repeat call fail loudly instead
      // of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views, then the matching fields are nulled, so the
     * activity no longer references its views after unbinding.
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
