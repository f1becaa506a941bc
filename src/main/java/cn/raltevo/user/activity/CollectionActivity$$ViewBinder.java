/*
 * Connects a CollectionActivity's four layout views to its fields and routes clicks on the find
 * button to its onClick, returning an unbinder that undoes both. bind looks up each id through the
 * Finder and casts it to the field's type. It keeps the button view inside the unbinder so the
 * listener can be detached later. The unbinder may be used once, because it drops its target
 * reference after clearing the fields.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, and
    // castView then checks the view against the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.llayout_no_collection, "field 'mLlayoutNoCollection'");
    target.mLlayoutNoCollection = (LinearLayout) finder.castView(view, R.id.llayout_no_collection, "field 'mLlayoutNoCollection'");
    view = (View) finder.findRequiredView(source, R.id.llayout_has_collection, "field 'mLlayoutHasCollection'");
    target.mLlayoutHasCollection = (LinearLayout) finder.castView(view, R.id.llayout_has_collection, "field 'mLlayoutHasCollection'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = (View) finder.findRequiredView(source, R.id.lv_collection, "field 'mLvCollection'");
    target.mLvCollection = (LoadMoreListView) finder.castView(view, R.id.lv_collection, "field 'mLvCollection'");
    view = (View) finder.findRequiredView(source, R.id.btn_find, "method 'onClick'");
    // The button view is kept here because unbind has to remove its click listener.
    unbinder.btnFindView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the home screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    View btnFindView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here, since the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLlayoutNoCollection = null;
      target.mLlayoutHasCollection = null;
      target.mSwipeContainer = null;
      target.mLvCollection = null;

      // Clearing the listener removes the anonymous listener's reference to the activity through
      // target.
      btnFindView.setOnClickListener(null);
    }
  }
}
