/*
 * Binds the nine view fields of a CollectionAdapter.ViewHolder by id from a source view and
 * returns an unbinder that nulls the same nine fields. Every lookup is required, so the bind list,
 * the unbind list, the holder's fields and the row layout's ids must stay in step. Adding a field
 * means adding a matching lookup here and a matching null in unbind.
 */
package cn.raltevo.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends cn.raltevo.user.adapter.CollectionAdapter.ViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field description if the id is missing. castView fails if
    // the found view's class does not fit the field's type, e.g. if img_company_type were not an
    // ImageView.
    view = finder.findRequiredView(source, R.id.tv_work_type, "field 'mTvWorkType'");
    target.mTvWorkType = finder.castView(view, R.id.tv_work_type, "field 'mTvWorkType'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'mTvWorkName'");
    target.mTvWorkName = finder.castView(view, R.id.tv_work_name, "field 'mTvWorkName'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'mTvPlace'");
    target.mTvPlace = finder.castView(view, R.id.tv_place, "field 'mTvPlace'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_salary_unit, "field 'mTvSalaryUnit'");
    target.mTvSalaryUnit = finder.castView(view, R.id.tv_salary_unit, "field 'mTvSalaryUnit'");
    view = finder.findRequiredView(source, R.id.img_company_type, "field 'mImgCompanyType'");
    target.mImgCompanyType = finder.castView(view, R.id.img_company_type, "field 'mImgCompanyType'");
    view = finder.findRequiredView(source, R.id.tv_look_count, "field 'mTvLookCount'");
    target.mTvLookCount = finder.castView(view, R.id.tv_look_count, "field 'mTvLookCount'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.adapter.CollectionAdapter.ViewHolder>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check and the nulling of target always wrap the per-field
     * unbind.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the view references so the holder no longer keeps the row's views reachable.
     */
    protected void unbind(T target) {
      target.mTvWorkType = null;
      target.mTvWorkName = null;
      target.mTvPlace = null;
      target.mTvDate = null;
      target.mTvPrice = null;
      target.mTvSalaryUnit = null;
      target.mImgCompanyType = null;
      target.mTvLookCount = null;
      target.mTvState = null;
    }
  }
}
