/*
 * Attaches JobCompanyActivity's views to its fields, sends their clicks to its onClick, and
 * returns an unbinder that undoes both. bind finds each required view by id in source through the
 * Finder and casts it into the matching target field. For views that take clicks, it also records
 * the view in the unbinder and attaches a debouncing listener. unbind later detaches those
 * listeners and nulls the fields. So bind must run once, after a layout holding all these ids is
 * in place, and unbind only after that.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class JobCompanyActivity$$ViewBinder<T extends JobCompanyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be stored in it as soon as it is
    // found; createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what ButterKnife puts in its error when no view with this id
    // exists in source.
    view = finder.findRequiredView(source, R.id.rlayout_back, "field 'mRlayoutBack' and method 'onClick'");
    target.mRlayoutBack = finder.castView(view, R.id.rlayout_back, "field 'mRlayoutBack'");
    unbinder.rlayoutBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a second tap that arrives while the first is
    // still pending, so onClick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_job_msg, "field 'mBtnJobMsg' and method 'onClick'");
    target.mBtnJobMsg = finder.castView(view, R.id.btn_job_msg, "field 'mBtnJobMsg'");
    unbinder.btnJobMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_company_msg, "field 'mBtnCompanyMsg' and method 'onClick'");
    target.mBtnCompanyMsg = finder.castView(view, R.id.btn_company_msg, "field 'mBtnCompanyMsg'");
    unbinder.btnCompanyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onClick'");
    target.mImgShare = finder.castView(view, R.id.img_share, "field 'mImgShare'");
    unbinder.imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'mCbCollect' and method 'onClick'");
    target.mCbCollect = finder.castView(view, R.id.cb_collect, "field 'mCbCollect'");
    unbinder.cbCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only get fields and no listener, so the unbinder keeps no reference to
    // them and only nulls their fields.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.ll_no_job, "field 'mLlNoJob'");
    target.mLlNoJob = finder.castView(view, R.id.ll_no_job, "field 'mLlNoJob'");
    view = finder.findRequiredView(source, R.id.ll_has_job, "field 'mLlHasJob'");
    target.mLlHasJob = finder.castView(view, R.id.ll_has_job, "field 'mLlHasJob'");
    // btn_find binds a click handler but no field; the view is kept in btnFindView only so unbind
    // can detach its listener.
    view = finder.findRequiredView(source, R.id.btn_find, "method 'onClick'");
    unbinder.btnFindView = view;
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

  protected static class InnerUnbinder<T extends JobCompanyActivity> implements Unbinder {
    private T target;

    /**
     * Each of these holds a view that got a listener in bind; unbind reads all six, so bind must
     * have set every one of them first.
     */
    View rlayoutBackView;

    View btnJobMsgView;

    View btnCompanyMsgView;

    View imgShareView;

    View cbCollectView;

    View btnFindView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks the bindings as cleared, so a second call to unbind throws
     * IllegalStateException instead of clearing again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching the listeners drops the views' references to target held through the anonymous
     * listener classes; btnFindView has no field to null.
     */
    protected void unbind(T target) {
      rlayoutBackView.setOnClickListener(null);
      target.mRlayoutBack = null;
      btnJobMsgView.setOnClickListener(null);
      target.mBtnJobMsg = null;
      btnCompanyMsgView.setOnClickListener(null);
      target.mBtnCompanyMsg = null;
      imgShareView.setOnClickListener(null);
      target.mImgShare = null;
      cbCollectView.setOnClickListener(null);
      target.mCbCollect = null;
      target.mContent = null;
      target.mLlNoJob = null;
      target.mLlHasJob = null;
      btnFindView.setOnClickListener(null);
    }
  }
}
