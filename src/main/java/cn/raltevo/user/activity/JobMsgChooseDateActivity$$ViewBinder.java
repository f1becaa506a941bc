/*
 * Binds JobMsgChooseDateActivity's view fields to its layout and sends clicks from five of those
 * views to its single onClick method. bind looks up each required view by id and casts it into the
 * activity field. For each clickable view it also stores the view in an InnerUnbinder and attaches
 * a debouncing listener. The InnerUnbinder it returns later clears every field and listener, and
 * it can be used only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyViewPager;

public class JobMsgChooseDateActivity$$ViewBinder<T extends JobMsgChooseDateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, so a failure to find this id reports
    // both.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    // The raw view is kept on the unbinder so unbind can still reach it to remove the listener
    // after the activity field has been set to null.
    unbinder.tvSureView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been
    // released, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only assigned to their field, so the unbinder stores nothing
    // for them.
    view = finder.findRequiredView(source, R.id.llayout_join_continuation, "field 'mLlayoutJoinContinuation'");
    target.mLlayoutJoinContinuation = finder.castView(view, R.id.llayout_join_continuation, "field 'mLlayoutJoinContinuation'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'mCbSelectAll' and method 'onClick'");
    target.mCbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'mCbSelectAll'");
    unbinder.cbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_join_obey, "field 'mCbJoinObey'");
    target.mCbJoinObey = finder.castView(view, R.id.cb_join_obey, "field 'mCbJoinObey'");
    view = finder.findRequiredView(source, R.id.img_calendar_left, "field 'mImgCalendarLeft' and method 'onClick'");
    target.mImgCalendarLeft = finder.castView(view, R.id.img_calendar_left, "field 'mImgCalendarLeft'");
    unbinder.imgCalendarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mVpCalendar'");
    target.mVpCalendar = finder.castView(view, R.id.vp_calendar, "field 'mVpCalendar'");
    view = finder.findRequiredView(source, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    target.mLlayoutCalendar = finder.castView(view, R.id.llayout_calendar, "field 'mLlayoutCalendar'");
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass of this binder supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the five clickable views from bind until unbind.
   */
  protected static class InnerUnbinder<T extends JobMsgChooseDateActivity> implements Unbinder {
    private T target;

    View tvSureView;

    View tvCancelView;

    View cbSelectAllView;

    View imgCalendarLeftView;

    View imgCalendarRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Because target is set to null after the first call, a second unbind throws instead of
     * touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed as well as fields cleared, because each anonymous listener captures
     * the target and would otherwise keep it reachable from its view.
     */
    protected void unbind(T target) {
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
      target.mLlayoutCalendar = null;
    }
  }
}
