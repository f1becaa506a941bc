/*
 * Binds the member list screen's views onto the matching fields of a MemberListActivity. Each view
 * is looked up by id as a required view and then cast to its field's type. The delete and add
 * buttons also get debounced click listeners that forward to the activity's onClick. bind returns
 * an InnerUnbinder that keeps those two button views, so unbind can later detach their listeners
 * and null every bound field on the activity. An unbinder can be used only once; a second unbind
 * throws.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

public class MemberListActivity$$ViewBinder<T extends MemberListActivity> implements ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout without any one of these ids makes binding fail
   * instead of leaving a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = (TextView) finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_recommend_number, "field 'mTvRecommendNumber'");
    target.mTvRecommendNumber = (TextView) finder.castView(view, R.id.tv_recommend_number, "field 'mTvRecommendNumber'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    // Keeps the button view itself, because the local variable is reused for the next lookup and
    // unbind needs this exact view to clear its listener.
    unbinder.view2131558866 = view;
    // The debouncing listener drops extra taps that arrive before the first one is handled, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    unbinder.view2131558865 = view;
    // Uses the same forwarding as the delete button; the activity's onClick tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'mLvMember'");
    target.mLvMember = (LoadMoreListView) finder.castView(view, R.id.lv_member, "field 'mLvMember'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberListActivity> implements Unbinder {
    private T target;

    View view2131558866;

    View view2131558865;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard turns a repeat call into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvLevel = null;
      target.mTvRecommendNumber = null;
      // The listener is cleared through the view kept at bind time, because the activity's field
      // for that view is nulled on the next line.
      view2131558866.setOnClickListener(null);
      target.mTvDelete = null;
      view2131558865.setOnClickListener(null);
      target.mTvAdd = null;
      target.mSwipeContainer = null;
      target.mLvMember = null;
    }
  }
}
