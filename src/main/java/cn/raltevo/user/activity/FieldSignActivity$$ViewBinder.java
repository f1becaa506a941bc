/*
 * Finds each view of FieldSignActivity's layout by resource ID, casts it to the type of the
 * matching activity field and stores it there. Five of those views also get a debounced click
 * listener that forwards to the activity's onClick. The returned InnerUnbinder keeps those five
 * views so that unbind can remove their listeners and null every field bind wrote. unbind may run
 * only once, because a second call throws.
 */
package cn.raltevo.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.RoundImageView;

/**
 * The type parameter lets the same binder fill any subclass of FieldSignActivity, since it writes
 * only the package-visible fields the activity declares.
 */
public class FieldSignActivity$$ViewBinder<T extends FieldSignActivity> implements ViewBinder<T> {

  /**
   * source is where views are looked up, and the Finder decides how. Each description string names
   * the field, and the method where there is one, and is used only in the error raised when a
   * required view is missing or has the wrong type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be recorded on it while it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every field follows the same two steps: findRequiredView fails if the ID is absent, then
    // castView fails if the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.llayout_no_job, "field 'mLlayoutNoJob'");
    target.mLlayoutNoJob = finder.castView(view, R.id.llayout_no_job, "field 'mLlayoutNoJob'");
    view = finder.findRequiredView(source, R.id.ll_has_job, "field 'mLlayoutHasJob'");
    target.mLlayoutHasJob = finder.castView(view, R.id.ll_has_job, "field 'mLlayoutHasJob'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    // This view is both a field and a click target, so its description names both, and the same
    // holds for the other four clickable views.
    view = finder.findRequiredView(source, R.id.rllayout_position, "field 'mRllayoutPosition' and method 'onClick'");
    target.mRllayoutPosition = finder.castView(view, R.id.rllayout_position, "field 'mRllayoutPosition'");
    // The view is stored on the unbinder because unbind nulls the activity field but still needs
    // the view to detach its listener.
    unbinder.rllayoutPositionClick = view;
    // DebouncingOnClickListener forwards to doClick. All five click views share target.onClick,
    // which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.llayout_sign, "field 'mLlayoutSign' and method 'onClick'");
    target.mLlayoutSign = finder.castView(view, R.id.llayout_sign, "field 'mLlayoutSign'");
    unbinder.llayoutSignClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    unbinder.tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_see_detail, "field 'mTvSeeDetail' and method 'onClick'");
    target.mTvSeeDetail = finder.castView(view, R.id.tv_see_detail, "field 'mTvSeeDetail'");
    unbinder.tvSeeDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_num, "field 'mLlayoutNum'");
    target.mLlayoutNum = finder.castView(view, R.id.llayout_num, "field 'mLlayoutNum'");
    view = finder.findRequiredView(source, R.id.tv_time_1, "field 'mTvTime1'");
    target.mTvTime1 = finder.castView(view, R.id.tv_time_1, "field 'mTvTime1'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onClick'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    unbinder.tvMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_data, "field 'mRlayoutData'");
    target.mRlayoutData = finder.castView(view, R.id.rlayout_data, "field 'mRlayoutData'");
    // The RecyclerView is bound only as a field. Its adapter and layout manager are set later by
    // the activity's initView.
    view = finder.findRequiredView(source, R.id.recy_time, "field 'mRecyTime'");
    target.mRecyTime = finder.castView(view, R.id.recy_time, "field 'mRecyTime'");
    view = finder.findRequiredView(source, R.id.llayout_sign_root, "field 'mLlayoutSignRoot'");
    target.mLlayoutSignRoot = finder.castView(view, R.id.llayout_sign_root, "field 'mLlayoutSignRoot'");
    view = finder.findRequiredView(source, R.id.tv_sign_address, "field 'mTvSignAddress'");
    target.mTvSignAddress = finder.castView(view, R.id.tv_sign_address, "field 'mTvSignAddress'");
    view = finder.findRequiredView(source, R.id.img_sign, "field 'mImgSign'");
    target.mImgSign = finder.castView(view, R.id.img_sign, "field 'mImgSign'");
    view = finder.findRequiredView(source, R.id.llayout_sign_recorde, "field 'mLlayoutSignRecorde'");
    target.mLlayoutSignRecorde = finder.castView(view, R.id.llayout_sign_recorde, "field 'mLlayoutSignRecorde'");
    view = finder.findRequiredView(source, R.id.llayout_recorde, "field 'mLlayoutRecorde'");
    target.mLlayoutRecorde = finder.castView(view, R.id.llayout_recorde, "field 'mLlayoutRecorde'");
    view = finder.findRequiredView(source, R.id.llayout_data, "field 'mLlayoutData'");
    target.mLlayoutData = finder.castView(view, R.id.llayout_data, "field 'mLlayoutData'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'mTvMemo'");
    target.mTvMemo = finder.castView(view, R.id.tv_memo, "field 'mTvMemo'");
    view = finder.findRequiredView(source, R.id.tv_memo_02, "field 'mTvMemo02'");
    target.mTvMemo02 = finder.castView(view, R.id.tv_memo_02, "field 'mTvMemo02'");
    // The caller keeps this to release the bindings when the target goes away.
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own InnerUnbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five click views from bind until unbind.
   */
  protected static class InnerUnbinder<T extends FieldSignActivity> implements Unbinder {
    /**
     * Doubles as the cleared flag: null means the bindings were already released.
     */
    private T target;

    View rllayoutPositionClick;

    View llayoutSignClick;

    View tvAddressClick;

    View tvSeeDetailClick;

    View tvMonthClick;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Field cleanup runs through the overridable unbind(T) before the target reference is
      // dropped.
      unbind(target);
      target = null;
    }

    /**
     * Each click view loses its listener through the reference stored during bind, so this does
     * not depend on the activity field that is nulled right after it.
     */
    protected void unbind(T target) {
      target.mLlayoutNoJob = null;
      target.mLlayoutHasJob = null;
      target.mTvPosition = null;
      rllayoutPositionClick.setOnClickListener(null);
      target.mRllayoutPosition = null;
      target.mImgHead = null;
      target.mTvName = null;
      target.mTvCount = null;
      target.mTvSign = null;
      target.mTvTime = null;
      llayoutSignClick.setOnClickListener(null);
      target.mLlayoutSign = null;
      tvAddressClick.setOnClickListener(null);
      target.mTvAddress = null;
      target.mTvCurrentTime = null;
      tvSeeDetailClick.setOnClickListener(null);
      target.mTvSeeDetail = null;
      target.mLlayoutNum = null;
      target.mTvTime1 = null;
      tvMonthClick.setOnClickListener(null);
      target.mTvMonth = null;
      target.mRlayoutData = null;
      target.mRecyTime = null;
      target.mLlayoutSignRoot = null;
      target.mTvSignAddress = null;
      target.mImgSign = null;
      target.mLlayoutSignRecorde = null;
      target.mLlayoutRecorde = null;
      target.mLlayoutData = null;
      target.mTvMemo = null;
      target.mTvMemo02 = null;
    }
  }
}
