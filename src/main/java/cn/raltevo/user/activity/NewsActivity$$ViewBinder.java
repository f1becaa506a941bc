/*
 * Binds the NewsActivity layout to the activity's fields and sends clicks on the two tab buttons
 * and the search icon to the activity's single onClick. bind looks up each required view by id and
 * casts it into its field. For each clickable view it also keeps the view in an InnerUnbinder and
 * attaches a debouncing listener. The returned unbinder undoes this once, clearing fields and
 * listeners, and a second unbind throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class NewsActivity$$ViewBinder<T extends cn.raltevo.user.activity.NewsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method this view serves, so a failed lookup or
    // cast can say which binding broke.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.btn_chat_msg, "field 'mBtnChatMsg' and method 'onClick'");
    target.mBtnChatMsg = finder.castView(view, R.id.btn_chat_msg, "field 'mBtnChatMsg'");
    // The view is kept in the unbinder so its listener can still be removed after the target's
    // field is nulled.
    unbinder.chatMsgView = view;
    // All three listeners call the same onClick, and the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat_friend, "field 'mBtnChatFriend' and method 'onClick'");
    target.mBtnChatFriend = finder.castView(view, R.id.btn_chat_friend, "field 'mBtnChatFriend'");
    unbinder.chatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    // The search icon has no field on the target, so the unbinder's reference is the only handle
    // used to detach its listener.
    view = finder.findRequiredView(source, R.id.img_search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.NewsActivity> implements Unbinder {
    private T target;

    View searchView;

    View chatMsgView;

    View chatFriendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any later call fail here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContent = null;

      // Listeners are removed through the saved views because the target's fields are being set to
      // null.
      chatMsgView.setOnClickListener(null);
      target.mBtnChatMsg = null;

      chatFriendView.setOnClickListener(null);
      target.mBtnChatFriend = null;
      target.mTvCount = null;

      searchView.setOnClickListener(null);
    }
  }
}
