/*
 * Looks up seven required views in a list row's view and stores them in the row holder's fields,
 * with no click handling. The returned unbinder nulls the same seven fields once. A second unbind
 * call throws.
 */
package cn.raltevo.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class JobMsgFragment$MyAdapter$ViewHolder$$ViewBinder<T extends JobMsgFragment.MyAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with its description if the row layout lacks the id, and castView converts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_user_content, "field 'mTvUserContent'");
    target.mTvUserContent = finder.castView(view, R.id.tv_user_content, "field 'mTvUserContent'");
    view = finder.findRequiredView(source, R.id.llayout_user, "field 'mLlayoutUser'");
    target.mLlayoutUser = finder.castView(view, R.id.llayout_user, "field 'mLlayoutUser'");
    view = finder.findRequiredView(source, R.id.tv_company_content, "field 'mTvCompanyContent'");
    target.mTvCompanyContent = finder.castView(view, R.id.tv_company_content, "field 'mTvCompanyContent'");
    view = finder.findRequiredView(source, R.id.llayout_company, "field 'mLlayoutCompany'");
    target.mLlayoutCompany = finder.castView(view, R.id.llayout_company, "field 'mLlayoutCompany'");
    view = finder.findRequiredView(source, R.id.llayout_main, "field 'llayout_main'");
    target.llayout_main = finder.castView(view, R.id.llayout_main, "field 'llayout_main'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds only the target, since no listeners are installed that would need their views kept for
   * removal.
   */
  protected static class InnerUnbinder<T extends JobMsgFragment.MyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws rather than silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvUserName = null;
      target.mTvDate = null;
      target.mTvUserContent = null;
      target.mLlayoutUser = null;
      target.mTvCompanyContent = null;
      target.mLlayoutCompany = null;
      target.llayout_main = null;
    }
  }
}
