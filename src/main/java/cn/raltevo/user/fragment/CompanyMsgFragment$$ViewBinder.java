/*
 * Binds the fragment's swipe container and job list by finding their ids in the source view and
 * casting each onto the matching field of the target. bind returns an unbinder that keeps the
 * target and later sets the same two fields back to null. bind must run before either field is
 * used, and the unbinder can clear the fields only once.
 */
package cn.raltevo.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

public class CompanyMsgFragment$$ViewBinder<T extends CompanyMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field, so the error raised for a missing view says
    // which field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = (View) finder.findRequiredView(source, R.id.lv_company_msg, "field 'mLvCompanyMsg'");
    target.mLvCompanyMsg = (LoadMoreListView) finder.castView(view, R.id.lv_company_msg, "field 'mLvCompanyMsg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CompanyMsgFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call the target reference is dropped, so any later call reaches this check
      // and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSwipeContainer = null;
      target.mLvCompanyMsg = null;
    }
  }
}
