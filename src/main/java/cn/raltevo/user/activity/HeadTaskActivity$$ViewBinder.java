/*
 * Wires the views of the task-list screen into the activity's fields and sends clicks on its four
 * filter rows to the activity's onClick. bind looks up each view by id, casts it to the field's
 * type and stores it. The returned unbinder keeps the four clickable rows so their listeners can
 * be removed later. Calling unbind detaches those listeners and nulls every field, and it can run
 * only once per bind.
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

public class HeadTaskActivity$$ViewBinder<T extends cn.raltevo.user.activity.HeadTaskActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids makes
   * binding fail instead of leaving a field null. The quoted text names the field in that failure
   * message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable row can be recorded on it as soon as its listener is
    // attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llayout_top, "field 'mLlayoutTop'");
    target.mLlayoutTop = finder.castView(view, R.id.llayout_top, "field 'mLlayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'mImgType'");
    target.mImgType = finder.castView(view, R.id.img_type, "field 'mImgType'");
    // The description names both the field and onClick because this one view is the field and also
    // the click source.
    view = finder.findRequiredView(source, R.id.rl_type, "field 'mRlType' and method 'onClick'");
    target.mRlType = finder.castView(view, R.id.rl_type, "field 'mRlType'");
    // Kept on the unbinder rather than read back from the target, so unbind can still reach the
    // view to remove its listener.
    unbinder.rlTypeView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a
    // double tap opens at most one screen or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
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
      @Override public void doClick(View view) {
        target.onClick(view);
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
      @Override public void doClick(View view) {
        target.onClick(view);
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
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The refresh container and the list get no listeners here; the activity attaches its own in
    // initView.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.list_parttime_job, "field 'mLvParttimeJob'");
    target.mLvParttimeJob = finder.castView(view, R.id.list_parttime_job, "field 'mLvParttimeJob'");
    return unbinder;
  }

  /**
   * Protected so a subclass of the binder can return its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.HeadTaskActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private T target;

    View rlTypeView;

    View rlRegionView;

    View rlComprehensiveView;

    View rlScreenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check and the clearing of target always wrap the overridable
     * unbind(T). A second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from its stored view before the matching field is nulled, so those
     * views stop calling into the activity.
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
