/*
 * Binds the views of ChangeJoinDateActivity into its fields with ButterKnife. It also connects
 * four clickable views to the activity's onClick method. bind looks up each view by id and assigns
 * the cast view to the target field. For the back, confirm and two arrow views, it installs a
 * debouncing click listener and records the view in an InnerUnbinder. A single later call to
 * unbind uses those records to detach the listeners and null every bound field.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyViewPager;

public class ChangeJoinDateActivity$$ViewBinder<T extends ChangeJoinDateActivity> implements ViewBinder<T> {
  /**
   * The local variable view is reused for every lookup. Each clickable view must therefore be
   * copied into the unbinder before the next lookup overwrites it. findRequiredView fails when the
   * id is absent from the layout. The quoted description only names the field and method for that
   * failure message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mVpCalendar'");
    target.mVpCalendar = finder.castView(view, R.id.vp_calendar, "field 'mVpCalendar'");
    view = finder.findRequiredView(source, R.id.img_calendar_left, "field 'mImgCalendarLeft' and method 'onClick'");
    target.mImgCalendarLeft = finder.castView(view, R.id.img_calendar_left, "field 'mImgCalendarLeft'");
    // The unbinder keeps this view so unbind can clear the listener later. It does not go through
    // the target field, because that field is nulled in the same pass.
    unbinder.mImgCalendarLeftView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession before it
    // forwards one to target.onClick. Each of the four listeners uses the same onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_calendar_right, "field 'mImgCalendarRight' and method 'onClick'");
    target.mImgCalendarRight = finder.castView(view, R.id.img_calendar_right, "field 'mImgCalendarRight'");
    unbinder.mImgCalendarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    unbinder.mBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_day, "field 'mTvApplyDay'");
    target.mTvApplyDay = finder.castView(view, R.id.tv_apply_day, "field 'mTvApplyDay'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'mTvPrompt'");
    target.mTvPrompt = finder.castView(view, R.id.tv_prompt, "field 'mTvPrompt'");
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'mLlayoutBack' and method 'onClick'");
    target.mLlayoutBack = finder.castView(view, R.id.llayout_back, "field 'mLlayoutBack'");
    unbinder.mLlayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own InnerUnbinder subtype
   * carrying extra view references.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The unbinder holds the target plus the four views that received click listeners. These are
   * exactly the ones whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends ChangeJoinDateActivity> implements Unbinder {
    private T target;

    View mImgCalendarLeftView;

    View mImgCalendarRightView;

    View mBtnSureView;

    View mLlayoutBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first successful unbind. Any second call therefore throws
     * instead of clearing fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvDate = null;
      target.mVpCalendar = null;
      mImgCalendarLeftView.setOnClickListener(null);
      target.mImgCalendarLeft = null;
      mImgCalendarRightView.setOnClickListener(null);
      target.mImgCalendarRight = null;
      mBtnSureView.setOnClickListener(null);
      target.mBtnSure = null;
      target.mTvApplyDay = null;
      target.mTvPrompt = null;
      mLlayoutBackView.setOnClickListener(null);
      target.mLlayoutBack = null;
      target.mTvTitle = null;
    }
  }
}
