/*
 * Binds the four views of a ChatSearchActivity into its fields and routes clicks on the back row
 * and the search button to the activity's onClick, returning an unbinder that undoes this. bind
 * looks up each view by resource id through the Finder and casts it into the target field. It also
 * stores the two clickable views in the unbinder so their listeners can be removed later. unbind
 * may run only once, because the target reference is cleared after the first call.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

public class ChatSearchActivity$$ViewBinder<T extends cn.raltevo.user.activity.ChatSearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field and method in the error Butter Knife raises when the
    // layout has no view with this id, so removing one of these ids from the layout breaks the
    // whole bind.
    View backView = finder.findRequiredView(source, R.id.llayout_back, "field 'mLlayoutBack' and method 'onClick'");
    target.mLlayoutBack = finder.castView(backView, R.id.llayout_back, "field 'mLlayoutBack'");
    // The view is kept in the unbinder so unbind can still clear its listener after the target's
    // field has been set to null.
    unbinder.view2131558580 = backView;
    // DebouncingOnClickListener ignores a repeat click that arrives before the earlier one has
    // been handled, so a quick double tap reaches onClick only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View searchInputView = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(searchInputView, R.id.et_search, "field 'mEtSearch'");
    View searchButtonView = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(searchButtonView, R.id.tv_search, "field 'mTvSearch'");
    unbinder.view2131558644 = searchButtonView;
    searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View listView = finder.findRequiredView(source, R.id.lv_chat, "field 'mLvChat'");
    target.mLvChat = finder.castView(listView, R.id.lv_chat, "field 'mLvChat'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.ChatSearchActivity> implements Unbinder {
    private T target;

    View view2131558580;

    View view2131558644;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails here instead of touching
      // views that may already be gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both click listeners are removed so the released views can no longer call back into the
     * activity.
     */
    protected void unbind(T target) {
      view2131558580.setOnClickListener(null);
      target.mLlayoutBack = null;
      target.mEtSearch = null;
      view2131558644.setOnClickListener(null);
      target.mTvSearch = null;
      target.mLvChat = null;
    }
  }
}
