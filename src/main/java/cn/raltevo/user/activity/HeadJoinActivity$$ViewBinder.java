/*
 * Connects HeadJoinActivity's view fields and click handling to its inflated layout. bind looks up
 * each id in source, casts the view into the matching field, and puts debounced click listeners on
 * the add, delete and invitation buttons, all of which call the activity's onClick. It returns an
 * unbinder that remembers those three buttons, so unbind can detach their listeners and then null
 * every field. bind must therefore run before any field is used, and unbind may run at most once.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

public class HeadJoinActivity$$ViewBinder<T extends HeadJoinActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click-bound view can be recorded on it as soon as
    // that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup is followed by a cast to the field's type. The quoted text names the
    // field for the error raised when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.llayout_level, "field 'mLlayoutLevel'");
    target.mLlayoutLevel = finder.castView(view, R.id.llayout_level, "field 'mLlayoutLevel'");
    view = finder.findRequiredView(source, R.id.tv_can_recommend_count, "field 'mTvCanRecommendCount'");
    target.mTvCanRecommendCount = finder.castView(view, R.id.tv_can_recommend_count, "field 'mTvCanRecommendCount'");
    view = finder.findRequiredView(source, R.id.llayout_can_recommend_count, "field 'mLlayoutCanRecommendCount'");
    target.mLlayoutCanRecommendCount = finder.castView(view, R.id.llayout_can_recommend_count, "field 'mLlayoutCanRecommendCount'");
    view = finder.findRequiredView(source, R.id.lv_join_head, "field 'mLvJoinHead'");
    target.mLvJoinHead = finder.castView(view, R.id.lv_join_head, "field 'mLvJoinHead'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.ll_no_person, "field 'mLlNoPerson'");
    target.mLlNoPerson = finder.castView(view, R.id.ll_no_person, "field 'mLlNoPerson'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    // The view is stored so that unbind can later clear the listener set on the next line.
    unbinder.addView = view;
    // The debounced listener drops repeated taps that arrive before it re-enables itself, then
    // forwards to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_join_invitation, "field 'mTvJoinInvitation' and method 'onClick'");
    target.mTvJoinInvitation = finder.castView(view, R.id.tv_join_invitation, "field 'mTvJoinInvitation'");
    unbinder.joinInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayou_bottom, "field 'mLlayouBottom'");
    target.mLlayouBottom = finder.castView(view, R.id.llayou_bottom, "field 'mLlayouBottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target plus the three views that received click listeners, because those
   * listeners have to be cleared explicitly.
   */
  protected static class InnerUnbinder<T extends HeadJoinActivity> implements Unbinder {
    private T target;

    View addView;

    View deleteView;

    View joinInvitationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The call is one-shot: target is nulled afterwards, so a second call ends up here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached from the stored views before the fields are nulled. Subclasses can
     * override this to clear more state.
     */
    protected void unbind(T target) {
      target.mTvLevel = null;
      target.mLlayoutLevel = null;
      target.mTvCanRecommendCount = null;
      target.mLlayoutCanRecommendCount = null;
      target.mLvJoinHead = null;
      target.mSwipeContainer = null;
      target.ll = null;
      target.mLlNoPerson = null;
      addView.setOnClickListener(null);
      target.mTvAdd = null;
      deleteView.setOnClickListener(null);
      target.mTvDelete = null;
      joinInvitationView.setOnClickListener(null);
      target.mTvJoinInvitation = null;
      target.mLlayouBottom = null;
    }
  }
}
