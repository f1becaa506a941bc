/*
 * Wires InternshipTypeUserActivity's view fields and click handling from its layout, and returns
 * an unbinder that undoes the wiring. bind looks up each required view by id and casts it into the
 * matching field on the target. For the four clickable views it installs a listener that forwards
 * to target.onViewClicked, and records each of those views on the InnerUnbinder. unbind may run
 * once: it nulls every bound field, removes the stored listeners and then drops its target.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyExpandableListView;

public class InternshipTypeUserActivity$$ViewBinder<T extends InternshipTypeUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound. createUnbinder is the hook a subclass could override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error. A layout missing any of these views therefore fails at bind
    // time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.lv_type, "field 'lvType'");
    target.lvType = finder.castView(view, R.id.lv_type, "field 'lvType'");
    view = finder.findRequiredView(source, R.id.tv_date_start, "field 'mTvDateStart'");
    target.mTvDateStart = finder.castView(view, R.id.tv_date_start, "field 'mTvDateStart'");
    view = finder.findRequiredView(source, R.id.llayout_choose_calendar, "field 'mLlayoutChooseCalendar' and method 'onViewClicked'");
    target.mLlayoutChooseCalendar = finder.castView(view, R.id.llayout_choose_calendar, "field 'mLlayoutChooseCalendar'");
    unbinder.viewChooseCalendar = view;
    // The debounced listener ignores a click that follows another too quickly. All four listeners
    // pass the clicked view to the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date_end, "field 'mTvDateEnd'");
    target.mTvDateEnd = finder.castView(view, R.id.tv_date_end, "field 'mTvDateEnd'");
    view = finder.findRequiredView(source, R.id.llayout_choose_calendar_end, "field 'mLlayoutChooseCalendarEnd' and method 'onViewClicked'");
    target.mLlayoutChooseCalendarEnd = finder.castView(view, R.id.llayout_choose_calendar_end, "field 'mLlayoutChooseCalendarEnd'");
    unbinder.viewChooseCalendarEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onViewClicked'");
    target.mTvReset = finder.castView(view, R.id.tv_reset, "field 'mTvReset'");
    unbinder.viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    unbinder.viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_start_time, "field 'mLlayoutStartTime'");
    target.mLlayoutStartTime = finder.castView(view, R.id.llayout_start_time, "field 'mLlayoutStartTime'");
    view = finder.findRequiredView(source, R.id.llayout_end_time, "field 'mLlayoutEndTime'");
    target.mLlayoutEndTime = finder.castView(view, R.id.llayout_end_time, "field 'mLlayoutEndTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the four views that received listeners, because the target's fields are nulled during
   * unbind and could no longer be used to reach those views.
   */
  protected static class InnerUnbinder<T extends InternshipTypeUserActivity> implements Unbinder {
    private T target;

    View viewChooseCalendar;

    View viewChooseCalendarEnd;

    View viewReset;

    View viewCommit;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind call throws
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvType = null;
      target.mTvDateStart = null;
      // Listeners are removed through the saved view references, so the anonymous listeners stop
      // holding the target once unbound.
      viewChooseCalendar.setOnClickListener(null);
      target.mLlayoutChooseCalendar = null;
      target.mTvDateEnd = null;
      viewChooseCalendarEnd.setOnClickListener(null);
      target.mLlayoutChooseCalendarEnd = null;
      viewReset.setOnClickListener(null);
      target.mTvReset = null;
      viewCommit.setOnClickListener(null);
      target.mTvCommit = null;
      target.mLlayoutStartTime = null;
      target.mLlayoutEndTime = null;
    }
  }
}
