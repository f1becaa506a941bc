/*
 * Connects the calendar date-picker activity's views to its fields and sends taps on the two arrow
 * images and on the confirm and cancel texts to the activity's onClick. bind looks up each view by
 * id in the source and casts it into the matching field. For the four clickable views it also
 * keeps the view in an InnerUnbinder and attaches a click listener. Calling unbind on the returned
 * unbinder later detaches those listeners and nulls every bound field; a second call is rejected.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyViewPager;

@SuppressWarnings("ALL")
public class InternshipSendJobChooseDateActivity$$ViewBinder<T extends InternshipSendJobChooseDateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, so the error raised for a missing id says
    // what needed that view.
    view = finder.findRequiredView(source, R.id.img_calendar_left, "field 'mImgLeft' and method 'onClick'");
    target.mImgLeft = finder.castView(view, R.id.img_calendar_left, "field 'mImgLeft'");
    // The view is kept here so unbind can clear its listener through this reference, because the
    // activity field is nulled in the same pass.
    unbinder.imgLeftView = view;
    // The debouncing listener drops further taps until the main thread resets it, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_calendar_right, "field 'mImgRight' and method 'onClick'");
    target.mImgRight = finder.castView(view, R.id.img_calendar_right, "field 'mImgRight'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no listener, so the unbinder keeps no reference to them and only nulls
    // their fields.
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mVpCalendar'");
    target.mVpCalendar = finder.castView(view, R.id.vp_calendar, "field 'mVpCalendar'");
    view = finder.findRequiredView(source, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    target.mLlayoutCalendar = finder.castView(view, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass can return its own InnerUnbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InternshipSendJobChooseDateActivity> implements Unbinder {
    private T target;

    View imgLeftView;

    View imgRightView;

    View tvSureView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so calling it again reaches this throw instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, which drops the anonymous listeners
     * that hold the activity.
     */
    protected void unbind(T target) {
      imgLeftView.setOnClickListener(null);
      target.mImgLeft = null;
      imgRightView.setOnClickListener(null);
      target.mImgRight = null;
      tvSureView.setOnClickListener(null);
      target.mTvSure = null;
      tvCancelView.setOnClickListener(null);
      target.mTvCancel = null;
      target.mVpCalendar = null;
      target.mLlayoutCalendar = null;
      target.mTvDate = null;
    }
  }
}
