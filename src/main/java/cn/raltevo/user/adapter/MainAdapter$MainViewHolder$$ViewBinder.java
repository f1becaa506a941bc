/*
 * Links the thirteen views of a MainAdapter row to the matching MainViewHolder fields and returns
 * an Unbinder that sets all of them back to null. bind looks up each id with findRequiredView, so
 * a layout without any one of them fails during bind. Each view is cast to the type its field
 * declares. The InnerUnbinder keeps the holder until its single allowed unbind call.
 */
package cn.raltevo.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class MainAdapter$MainViewHolder$$ViewBinder<T extends MainAdapter.MainViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup; it only holds the target, and the fields are filled
    // after.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a description naming the field, which shows up in the error if the view
    // is missing or has the wrong type.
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
    view = finder.findRequiredView(source, R.id.tv_settling_method, "field 'mTvSettlingMethod'");
    target.mTvSettlingMethod = finder.castView(view, R.id.tv_settling_method, "field 'mTvSettlingMethod'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.img_company_type, "field 'mImgCompanyType'");
    target.mImgCompanyType = finder.castView(view, R.id.img_company_type, "field 'mImgCompanyType'");
    view = finder.findRequiredView(source, R.id.tv_look_count, "field 'mTvLookCount'");
    target.mTvLookCount = finder.castView(view, R.id.tv_look_count, "field 'mTvLookCount'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    // mViewBottom is declared as a plain View, so the found view is stored without a cast.
    target.mViewBottom = view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.img_calendar, "field 'mImgC'");
    target.mImgC = finder.castView(view, R.id.img_calendar, "field 'mImgC'");
    view = finder.findRequiredView(source, R.id.tv_admission_status, "field 'mTvAdmissionStatus'");
    target.mTvAdmissionStatus = finder.castView(view, R.id.tv_admission_status, "field 'mTvAdmissionStatus'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder between bind and unbind; a subclass of the binder can return its own
   * unbinder from createUnbinder.
   */
  protected static class InnerUnbinder<T extends MainAdapter.MainViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a repeat unbind throws instead of touching a
      // released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set, so the holder no longer refers to the row views; this list
     * has to match the assignments in bind.
     */
    protected void unbind(T target) {
      target.mTvWorkType = null;
      target.mTvWorkName = null;
      target.mTvPlace = null;
      target.mTvDate = null;
      target.mTvPrice = null;
      target.mTvSettlingMethod = null;
      target.mTvTime = null;
      target.mImgCompanyType = null;
      target.mTvLookCount = null;
      target.mViewBottom = null;
      target.mImg = null;
      target.mImgC = null;
      target.mTvAdmissionStatus = null;
    }
  }
}
