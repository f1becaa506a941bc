/*
 * Wires the calendar screen's views into a JobMsgCalendarActivity and returns an object that later
 * undoes that wiring. bind looks up each required view by id and casts it into the matching
 * activity field. The left arrow, right arrow and cancel text also get a debouncing click listener
 * that forwards to the activity's onClick. Those three views are stored on the returned
 * InnerUnbinder, which clears their listeners; unbind may be called only once per bind.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyViewPager;

public class JobMsgCalendarActivity$$ViewBinder<T extends JobMsgCalendarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_calendar_left, "field 'mImgCalendarLeft' and method 'onClick'");
    target.mImgCalendarLeft = (ImageView) finder.castView(view, R.id.img_calendar_left, "field 'mImgCalendarLeft'");
    // Kept so unbind can detach this listener after the activity field has been nulled.
    unbinder.viewLeft = view;
    // The debouncing listener drops clicks that arrive too close together; all three listeners
    // share the one onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.img_calendar_right, "field 'mImgCalendarRight' and method 'onClick'");
    target.mImgCalendarRight = (ImageView) finder.castView(view, R.id.img_calendar_right, "field 'mImgCalendarRight'");
    unbinder.viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_calendar_exit, "field 'mRlCalendarExit'");
    target.mRlCalendarExit = (RelativeLayout) finder.castView(view, R.id.rl_calendar_exit, "field 'mRlCalendarExit'");
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mVpCalendar'");
    target.mVpCalendar = (MyViewPager) finder.castView(view, R.id.vp_calendar, "field 'mVpCalendar'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    unbinder.viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JobMsgCalendarActivity> implements Unbinder {
    private T target;

    View viewLeft;

    View viewRight;

    View viewCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the per-field unbind, so the overridable unbind(T) still receives a
      // live target.
      target = null;
    }

    /**
     * Listeners are removed before fields are dropped; the date text, exit layout and pager have
     * no listener, so only their fields are nulled.
     */
    protected void unbind(T target) {
      viewLeft.setOnClickListener(null);
      target.mImgCalendarLeft = null;
      target.mTvDate = null;
      viewRight.setOnClickListener(null);
      target.mImgCalendarRight = null;
      target.mRlCalendarExit = null;
      target.mVpCalendar = null;
      viewCancel.setOnClickListener(null);
      target.mTvCancel = null;
    }
  }
}
