/*
 * Attaches the fragment's swipe container, list, line layout, divider and four text views from a
 * root view to the target's fields. It also routes clicks on the four text views to the target's
 * single onClick through debouncing listeners. bind has to run before any of these fields is read.
 * The returned unbinder keeps the four clickable views so unbind can remove their listeners and
 * then null every field. A second unbind call throws, because the first one clears the stored
 * target.
 */
package cn.raltevo.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class JobMsgFragment$$ViewBinder<T extends JobMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.lv_leave_work, "field 'mLvLeaveWork'");
    target.mLvLeaveWork = finder.castView(view, R.id.lv_leave_work, "field 'mLvLeaveWork'");
    view = finder.findRequiredView(source, R.id.llayout_line, "field 'mLlayoutLine'");
    target.mLlayoutLine = finder.castView(view, R.id.llayout_line, "field 'mLlayoutLine'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // The field is a plain View, so it is assigned directly without castView.
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.tv_leave_msg, "field 'mTvLeaveMsg' and method 'onClick'");
    target.mTvLeaveMsg = finder.castView(view, R.id.tv_leave_msg, "field 'mTvLeaveMsg'");
    // The clickable view is kept on the unbinder so unbind can clear its listener even after the
    // target field has been nulled.
    unbinder.tvLeaveMsgView = view;
    // All four clickable views call the same target.onClick, which gets the clicked view and must
    // tell the views apart by it; DebouncingOnClickListener drops rapid repeat clicks before they
    // reach doDoClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onClick'");
    target.mTvChat = finder.castView(view, R.id.tv_chat, "field 'mTvChat'");
    unbinder.tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onClick'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    unbinder.tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_group, "field 'mTvSignGroup' and method 'onClick'");
    target.mTvSignGroup = finder.castView(view, R.id.tv_sign_group, "field 'mTvSignGroup'");
    unbinder.tvSignGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass can return its own InnerUnbinder that clears more
   * state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends JobMsgFragment> implements Unbinder {
    private T target;

    View tvLeaveMsgView;

    View tvChatView;

    View tvSignView;

    View tvSignGroupView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null from construction until the first unbind,
      // so a repeated unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSwipeContainer = null;
      target.mLvLeaveWork = null;
      target.mLlayoutLine = null;
      target.mViewLine = null;
      // Listeners are removed through the views saved at bind time, before the matching fields are
      // nulled.
      tvLeaveMsgView.setOnClickListener(null);
      target.mTvLeaveMsg = null;
      tvChatView.setOnClickListener(null);
      target.mTvChat = null;
      tvSignView.setOnClickListener(null);
      target.mTvSign = null;
      tvSignGroupView.setOnClickListener(null);
      target.mTvSignGroup = null;
    }
  }
}
