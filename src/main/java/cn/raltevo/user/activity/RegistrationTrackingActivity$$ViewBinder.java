/*
 * Connects each view field of the tracking screen to its view from the layout, and later undoes
 * that connection. bind looks up every required id in the source, casts the view to the field's
 * type and assigns it to the target, and it hooks a debounced click handler onto the detail link.
 * It returns an InnerUnbinder that keeps the clicked view so unbind can remove the listener and
 * then null every field. unbind may be called once per bind.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class RegistrationTrackingActivity$$ViewBinder<T extends RegistrationTrackingActivity>
    implements ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView show up in Butter Knife's
   * error message when an id is missing from the layout or its view has the wrong type, so a
   * layout change that drops any of these ids makes bind fail.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_work_type, "field 'tvWorkType'");
    target.tvWorkType = finder.castView(view, R.id.tv_work_type, "field 'tvWorkType'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_work_name, "field 'tvDate'");
    // The tv_look_detail view serves both as a field and as a click source, which is why its
    // description names the method as well.
    view = finder.findRequiredView(source, R.id.tv_look_detail, "field 'tvLookDetail' and method 'onViewClicked'");
    target.tvLookDetail = finder.castView(view, R.id.tv_look_detail, "field 'tvLookDetail'");
    // Stored so that unbind can clear the listener from the exact view it was set on.
    unbinder.lookDetailView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a double
    // tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_sign_up, "field 'imgSignUp'");
    target.imgSignUp = finder.castView(view, R.id.img_sign_up, "field 'imgSignUp'");
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp'");
    target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'");
    view = finder.findRequiredView(source, R.id.img_arrow_one, "field 'imgArrowOne'");
    target.imgArrowOne = finder.castView(view, R.id.img_arrow_one, "field 'imgArrowOne'");
    view = finder.findRequiredView(source, R.id.img_arrow_two, "field 'imgArrowTwo'");
    target.imgArrowTwo = finder.castView(view, R.id.img_arrow_two, "field 'imgArrowTwo'");
    view = finder.findRequiredView(source, R.id.img_arrow_three, "field 'imgArrowThree'");
    target.imgArrowThree = finder.castView(view, R.id.img_arrow_three, "field 'imgArrowThree'");
    view = finder.findRequiredView(source, R.id.img_sign, "field 'imgSign'");
    target.imgSign = finder.castView(view, R.id.img_sign, "field 'imgSign'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.img_unsign, "field 'imgUnsign'");
    target.imgUnsign = finder.castView(view, R.id.img_unsign, "field 'imgUnsign'");
    view = finder.findRequiredView(source, R.id.tv_unsign, "field 'tvUnsign'");
    target.tvUnsign = finder.castView(view, R.id.tv_unsign, "field 'tvUnsign'");
    view = finder.findRequiredView(source, R.id.img_end, "field 'imgEnd'");
    target.imgEnd = finder.castView(view, R.id.img_end, "field 'imgEnd'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.lv_tracking, "field 'lvTracking'");
    target.lvTracking = finder.castView(view, R.id.lv_tracking, "field 'lvTracking'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_times, "field 'tvTimes'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RegistrationTrackingActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind; unbind dereferences it, so it must not be null by then.
     */
    View lookDetailView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard cannot be skipped by a subclass; subclasses extend the
     * protected unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after clearing the fields is what makes a second call throw instead of
      // touching the activity again.
      target = null;
    }

    protected void unbind(T target) {
      target.tvWorkType = null;
      target.tvDate = null;
      // Removing the listener keeps the view from holding a reference back to the activity through
      // the anonymous click handler.
      lookDetailView.setOnClickListener(null);
      target.tvLookDetail = null;
      target.imgSignUp = null;
      target.tvSignUp = null;
      target.imgArrowOne = null;
      target.imgArrowTwo = null;
      target.imgArrowThree = null;
      target.imgSign = null;
      target.tvSign = null;
      target.imgUnsign = null;
      target.tvUnsign = null;
      target.imgEnd = null;
      target.tvEnd = null;
      target.lvTracking = null;
      target.tvTime = null;
      target.tvTimes = null;
    }
  }
}
