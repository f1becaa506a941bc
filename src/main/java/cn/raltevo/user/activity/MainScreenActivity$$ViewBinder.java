/*
 * Binds the views of MainScreenActivity's layout to its fields through ButterKnife's Finder, and
 * sends clicks from sixteen of those views to the activity's single onClick(View) method. bind()
 * looks up each id, casts the view to the field's type and assigns it. Each clickable view is also
 * stored on an InnerUnbinder, which bind() returns. Calling unbind() on that object once removes
 * those listeners and nulls all 23 target fields. A second call throws instead of touching the
 * activity.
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

/**
 * Binder for MainScreenActivity and its subclasses; bind() must run after the content view is set,
 * because every lookup is a required one.
 */
public class MainScreenActivity$$ViewBinder<T extends cn.raltevo.user.activity.MainScreenActivity>
    implements ViewBinder<T> {
  /**
   * Walks the ids in a fixed order, each with find, cast, assign and, for clickable views, record
   * and listen. It stops at the first id absent from the source view tree. The description string
   * names the field, or the field and method, for that failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A single local is reused for every lookup; only the target fields and unbinder fields keep
    // the references.
    View view;
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    // castView converts the view to the declared field type, so a layout element of another type
    // fails here rather than at first use.
    target.mTvReset = finder.castView(view, R.id.tv_reset, "field 'mTvReset'");
    // Kept separately from the target field so unbind can still clear the listener after nulling
    // the target field.
    unbinder.tvResetView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current click has been handled and the main thread has moved on. Two quick taps therefore
    // produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards to the same onClick; the activity tells the views apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_no_limit, "field 'mTvSexNoLimit' and method 'onClick'");
    target.mTvSexNoLimit = finder.castView(view, R.id.tv_sex_no_limit, "field 'mTvSexNoLimit'");
    unbinder.tvSexNoLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_man, "field 'mTvSexMan' and method 'onClick'");
    target.mTvSexMan = finder.castView(view, R.id.tv_sex_man, "field 'mTvSexMan'");
    unbinder.tvSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_woman, "field 'mTvSexWoman' and method 'onClick'");
    target.mTvSexWoman = finder.castView(view, R.id.tv_sex_woman, "field 'mTvSexWoman'");
    unbinder.tvSexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_no_limit, "field 'mTvTimeNoLimit' and method 'onClick'");
    target.mTvTimeNoLimit = finder.castView(view, R.id.tv_time_no_limit, "field 'mTvTimeNoLimit'");
    unbinder.tvTimeNoLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_morning, "field 'mTvTimeMorning' and method 'onClick'");
    target.mTvTimeMorning = finder.castView(view, R.id.tv_time_morning, "field 'mTvTimeMorning'");
    unbinder.tvTimeMorningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_afternoon, "field 'mTvTimeAfternoon' and method 'onClick'");
    target.mTvTimeAfternoon = finder.castView(view, R.id.tv_time_afternoon, "field 'mTvTimeAfternoon'");
    unbinder.tvTimeAfternoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_evening, "field 'mTvTimeEvening' and method 'onClick'");
    target.mTvTimeEvening = finder.castView(view, R.id.tv_time_evening, "field 'mTvTimeEvening'");
    unbinder.tvTimeEveningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_choose_calendar, "field 'mRlayoutChooseCalendar' and method 'onClick'");
    target.mRlayoutChooseCalendar = finder.castView(view, R.id.llayout_choose_calendar, "field 'mRlayoutChooseCalendar'");
    unbinder.llayoutChooseCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_calendar_left, "field 'mImgCalendarLeft' and method 'onClick'");
    target.mImgCalendarLeft = finder.castView(view, R.id.img_calendar_left, "field 'mImgCalendarLeft'");
    unbinder.imgCalendarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date text gets no listener and no unbinder slot; it is only assigned to the field.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.img_calendar_right, "field 'mImgCalendarRight' and method 'onClick'");
    target.mImgCalendarRight = finder.castView(view, R.id.img_calendar_right, "field 'mImgCalendarRight'");
    unbinder.imgCalendarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit image gets a field but no click listener; exit clicks are bound on rl_calendar_exit
    // further down.
    view = finder.findRequiredView(source, R.id.img_calendar_exit, "field 'mImgCalendarExit'");
    target.mImgCalendarExit = finder.castView(view, R.id.img_calendar_exit, "field 'mImgCalendarExit'");
    // vp_calendar is cast to MyViewPager, which the activity uses for its paging and selection
    // calls.
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mVpCalendar'");
    target.mVpCalendar = finder.castView(view, R.id.vp_calendar, "field 'mVpCalendar'");
    view = finder.findRequiredView(source, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    target.mLlayoutCalendar = finder.castView(view, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    view = finder.findRequiredView(source, R.id.tv_work_type_no_limit, "field 'mTvWorkTypeNoLimit' and method 'onClick'");
    target.mTvWorkTypeNoLimit = finder.castView(view, R.id.tv_work_type_no_limit, "field 'mTvWorkTypeNoLimit'");
    unbinder.tvWorkTypeNoLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_type_no_interrupt, "field 'mTvWorkTypeNoInterrupt' and method 'onClick'");
    target.mTvWorkTypeNoInterrupt = finder.castView(view, R.id.tv_work_type_no_interrupt, "field 'mTvWorkTypeNoInterrupt'");
    unbinder.tvWorkTypeNoInterruptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_type_can_interrupt, "field 'mTvWorkTypeCanInterrupt' and method 'onClick'");
    target.mTvWorkTypeCanInterrupt = finder.castView(view, R.id.tv_work_type_can_interrupt, "field 'mTvWorkTypeCanInterrupt'");
    unbinder.tvWorkTypeCanInterruptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both check boxes get fields only; their change listeners are attached by the activity itself
    // in initCheck.
    view = finder.findRequiredView(source, R.id.cb_prove_company, "field 'mCbProveCompany'");
    target.mCbProveCompany = finder.castView(view, R.id.cb_prove_company, "field 'mCbProveCompany'");
    view = finder.findRequiredView(source, R.id.cb_walks_work, "field 'mCbWalksWork'");
    target.mCbWalksWork = finder.castView(view, R.id.cb_walks_work, "field 'mCbWalksWork'");
    view = finder.findRequiredView(source, R.id.ll_company_type, "field 'mLlCompanyType'");
    target.mLlCompanyType = finder.castView(view, R.id.ll_company_type, "field 'mLlCompanyType'");
    view = finder.findRequiredView(source, R.id.rl_calendar_exit, "field 'mRlCalendarExit' and method 'onClick'");
    target.mRlCalendarExit = finder.castView(view, R.id.rl_calendar_exit, "field 'mRlCalendarExit'");
    unbinder.rlCalendarExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object to call unbind later; it is the only holder of the sixteen
    // listener views.
    return unbinder;
  }

  /**
   * Protected factory hook, so a subclass binder can return its own InnerUnbinder carrying extra
   * state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus one view per click binding, which is just what unbind needs to detach
   * the listeners.
   */
  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.MainScreenActivity> implements Unbinder {
    /**
     * Non-null until the first unbind; null afterwards, which marks the bindings as already
     * cleared.
     */
    private T target;

    /**
     * Each of these sixteen fields holds a view that got a DebouncingOnClickListener in bind, in
     * the same order.
     */
    View tvResetView;

    View tvSureView;

    View tvSexNoLimitView;

    View tvSexManView;

    View tvSexWomanView;

    View tvTimeNoLimitView;

    View tvTimeMorningView;

    View tvTimeAfternoonView;

    View tvTimeEveningView;

    View llayoutChooseCalendarView;

    View imgCalendarLeftView;

    View imgCalendarRightView;

    View tvWorkTypeNoLimitView;

    View tvWorkTypeNoInterruptView;

    View tvWorkTypeCanInterruptView;

    View rlCalendarExitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard and the nulling of target always wrap the per-field work. A second call
     * throws IllegalStateException instead of nulling an activity's fields twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Set after the field clearing, so the subclass hook still receives a non-null target.
      target = null;
    }

    /**
     * For each clickable view the listener is removed before the field is nulled. The seven views
     * without listeners, such as mTvDate, only have their fields cleared.
     */
    protected void unbind(T target) {
      // Removing the listener drops the anonymous class that captured target, so the view no
      // longer keeps the activity reachable.
      tvResetView.setOnClickListener(null);
      target.mTvReset = null;
      tvSureView.setOnClickListener(null);
      target.mTvSure = null;
      tvSexNoLimitView.setOnClickListener(null);
      target.mTvSexNoLimit = null;
      tvSexManView.setOnClickListener(null);
      target.mTvSexMan = null;
      tvSexWomanView.setOnClickListener(null);
      target.mTvSexWoman = null;
      tvTimeNoLimitView.setOnClickListener(null);
      target.mTvTimeNoLimit = null;
      tvTimeMorningView.setOnClickListener(null);
      target.mTvTimeMorning = null;
      tvTimeAfternoonView.setOnClickListener(null);
      target.mTvTimeAfternoon = null;
      tvTimeEveningView.setOnClickListener(null);
      target.mTvTimeEvening = null;
      llayoutChooseCalendarView.setOnClickListener(null);
      target.mRlayoutChooseCalendar = null;
      imgCalendarLeftView.setOnClickListener(null);
      target.mImgCalendarLeft = null;
      // mTvDate had no listener, so only the field is cleared.
      target.mTvDate = null;
      imgCalendarRightView.setOnClickListener(null);
      target.mImgCalendarRight = null;
      target.mImgCalendarExit = null;
      target.mVpCalendar = null;
      target.mLlayoutCalendar = null;
      tvWorkTypeNoLimitView.setOnClickListener(null);
      target.mTvWorkTypeNoLimit = null;
      tvWorkTypeNoInterruptView.setOnClickListener(null);
      target.mTvWorkTypeNoInterrupt = null;
      tvWorkTypeCanInterruptView.setOnClickListener(null);
      target.mTvWorkTypeCanInterrupt = null;
      // The check boxes' change listeners come from the activity and are left in place here; only
      // the fields are nulled.
      target.mCbProveCompany = null;
      target.mCbWalksWork = null;
      target.mLlCompanyType = null;
      rlCalendarExitView.setOnClickListener(null);
      target.mRlCalendarExit = null;
    }
  }
}
