/*
 * Wires a ChatFriendFragment to its layout: bind looks up each required view in the source by id,
 * stores the count label and list into the fragment's fields, and gives the two clickable rows
 * listeners that forward to the fragment's onClick. The returned unbinder keeps those two rows so
 * that unbind can later clear the fields and detach both listeners.
 */
package cn.raltevo.user.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

// Generated code from Butter Knife. Do not modify!
public class ChatFriendFragment$$ViewBinder<T extends ChatFriendFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error Butter Knife raises when the id is
    // absent from the inflated source.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'mLvChat'");
    target.mLvChat = finder.castView(view, R.id.lv_chat, "field 'mLvChat'");
    view = finder.findRequiredView(source, R.id.rl_new_friend, "method 'onClick'");
    // Kept on the unbinder because the fragment has no field for this row, yet its listener must
    // be removed on unbind.
    unbinder.rlNewFriend = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_chat, "method 'onClick'");
    unbinder.llGroupChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChatFriendFragment> implements Unbinder {
    private T target;

    View rlNewFriend;

    View llGroupChat;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is nulled after the first unbind, so any second call throws instead of touching
      // stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so that a subclass unbinder can clear extra bindings and then call this one.
     */
    protected void unbind(T target) {
      target.mTvCount = null;
      target.mLvChat = null;

      rlNewFriend.setOnClickListener(null);
      llGroupChat.setOnClickListener(null);
    }
  }
}
