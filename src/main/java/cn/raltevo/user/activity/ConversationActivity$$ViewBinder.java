/*
 * Binds ConversationActivity's title text, group-member icon and back area to their views, and
 * sends taps on the icon and the back area to the activity's onClick. bind looks up each view by
 * id and lets the Finder fail if one is missing. It returns an unbinder that holds the two
 * clickable views so their listeners can be cleared later.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class ConversationActivity$$ViewBinder<T extends cn.raltevo.user.activity.ConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.img_group_member, "field 'mImgGroupMember' and method 'onClick'");
    target.mImgGroupMember = finder.castView(view, R.id.img_group_member, "field 'mImgGroupMember'");
    unbinder.imgGroupMemberView = view;
    // Both clickable views send taps to the one target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back area gets no field on the activity; only the unbinder keeps it, so that its
    // listener can be cleared.
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'onClick'");
    unbinder.llayoutBackView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.ConversationActivity> implements Unbinder {
    private T target;

    View imgGroupMemberView;

    View llayoutBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: a second unbind call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      imgGroupMemberView.setOnClickListener(null);
      target.mImgGroupMember = null;
      llayoutBackView.setOnClickListener(null);
    }
  }
}
