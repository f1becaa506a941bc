/*
 * Binds the registration-date screen's views into the activity's fields and sends clicks on seven
 * of them to the activity's single onClick method. bind looks up each view by id through the
 * Finder and casts it to the field's type. For each clickable view it also stores the view on an
 * InnerUnbinder and attaches a debouncing click listener. The InnerUnbinder it returns later
 * removes those listeners and nulls every bound field. It can be used once only, since a second
 * unbind throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyViewPager;

public class RegistrationDateActivity$$ViewBinder<T extends cn.raltevo.user.activity.RegistrationDateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Obtained through the overridable createUnbinder. Each clickable view found below is stored
    // on it so that unbind can later remove that view's listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error. A layout missing any of these ids therefore stops
    // binding at once.
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'mLlayoutBack' and method 'onClick'");
    target.mLlayoutBack = finder.castView(view, R.id.llayout_back, "field 'mLlayoutBack'");
    unbinder.llayoutBackView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while a previous one is
    // still being handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only assigned to their field and are not recorded on the
    // unbinder, because there is no listener to remove later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.llayout_title, "field 'mLlayoutTitle'");
    target.mLlayoutTitle = finder.castView(view, R.id.llayout_title, "field 'mLlayoutTitle'");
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
    view = finder.findRequiredView(source, R.id.llayout_join_continuation, "field 'mLlayoutJoinContinuation'");
    target.mLlayoutJoinContinuation = finder.castView(view, R.id.llayout_join_continuation, "field 'mLlayoutJoinContinuation'");
    // The checkbox uses a click listener rather than a checked-change listener. A click toggles
    // the box before the listener runs, so onClick sees the new checked state.
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'mCbSelectAll' and method 'onClick'");
    target.mCbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'mCbSelectAll'");
    unbinder.cbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_join_obey, "field 'mCbJoinObey'");
    target.mCbJoinObey = finder.castView(view, R.id.cb_join_obey, "field 'mCbJoinObey'");
    view = finder.findRequiredView(source, R.id.img_calendar_left, "field 'mImgCalendarLeft' and method 'onClick'");
    target.mImgCalendarLeft = finder.castView(view, R.id.img_calendar_left, "field 'mImgCalendarLeft'");
    unbinder.imgCalendarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.img_calendar_right, "field 'mImgCalendarRight' and method 'onClick'");
    target.mImgCalendarRight = finder.castView(view, R.id.img_calendar_right, "field 'mImgCalendarRight'");
    unbinder.imgCalendarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView casts to the field's declared type, here the custom pager, so a layout that
    // declares a different view class under this id fails during binding.
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mVpCalendar'");
    target.mVpCalendar = finder.castView(view, R.id.vp_calendar, "field 'mVpCalendar'");
    view = finder.findRequiredView(source, R.id.tv_registration_days, "field 'mTvRegistrationDays'");
    target.mTvRegistrationDays = finder.castView(view, R.id.tv_registration_days, "field 'mTvRegistrationDays'");
    view = finder.findRequiredView(source, R.id.tv_Prompt, "field 'mTvPrompt'");
    target.mTvPrompt = finder.castView(view, R.id.tv_Prompt, "field 'mTvPrompt'");
    view = finder.findRequiredView(source, R.id.tv_Determine, "field 'mTvDetermine' and method 'onClick'");
    target.mTvDetermine = finder.castView(view, R.id.tv_Determine, "field 'mTvDetermine'");
    unbinder.tvDetermineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    target.mLlayoutCalendar = finder.castView(view, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can return an InnerUnbinder subclass that
   * also clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the target plus the seven views that carry click listeners, because listeners are
   * removed from the views themselves, not from the target's fields.
   */
  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.RegistrationDateActivity> implements Unbinder {
    private T target;

    /**
     * These fields have package access so that bind in the enclosing class can fill them in
     * directly.
     */
    View llayoutBackView;

    View tvSureView;

    View tvCancelView;

    View cbSelectAllView;

    View imgCalendarLeftView;

    View imgCalendarRightView;

    View tvDetermineView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any later call throw here instead of reaching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, because the stored view reference, not
     * the field, is used for removal. Views without listeners only need their field cleared.
     */
    protected void unbind(T target) {
      llayoutBackView.setOnClickListener(null);
      target.mLlayoutBack = null;
      target.mTvTitle = null;
      target.mLlayoutTitle = null;
      tvSureView.setOnClickListener(null);
      target.mTvSure = null;
      tvCancelView.setOnClickListener(null);
      target.mTvCancel = null;
      target.mLlayoutJoinContinuation = null;
      cbSelectAllView.setOnClickListener(null);
      target.mCbSelectAll = null;
      target.mCbJoinObey = null;
      imgCalendarLeftView.setOnClickListener(null);
      target.mImgCalendarLeft = null;
      target.mTvDate = null;
      imgCalendarRightView.setOnClickListener(null);
      target.mImgCalendarRight = null;
      target.mVpCalendar = null;
      target.mTvRegistrationDays = null;
      target.mTvPrompt = null;
      tvDetermineView.setOnClickListener(null);
      target.mTvDetermine = null;
      target.mLlayoutCalendar = null;
    }
  }
}
