/*
 * Looks up each widget of AuthenticationActivity's layout by id inside source, casts it to the
 * field's declared type and stores it on the activity. It also gives eight clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. bind must run before the activity
 * touches any of these fields. bind returns an InnerUnbinder that keeps those eight views, so
 * unbind can later detach their listeners and null the activity's fields. That unbinder holds its
 * own reference to the target and accepts only one unbind call.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.AnimLinearLayout;
import cn.raltevo.user.view.AnimRelativeLayout;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView or castView call throws if the id is absent from source or the view has
   * another type. The quoted description names the field or method in that error, and binding
   * stops at the first failure, leaving later fields unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, so each clickable view is copied into the unbinder
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.<EditText>castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'mTvEducation'");
    target.mTvEducation = finder.<TextView>castView(view, R.id.tv_education, "field 'mTvEducation'");
    view = finder.findRequiredView(source, R.id.img_education, "field 'mImgEducation'");
    target.mImgEducation = finder.<ImageView>castView(view, R.id.img_education, "field 'mImgEducation'");
    view = finder.findRequiredView(source, R.id.llayout_education, "field 'mLlayoutEducation' and method 'onClick'");
    target.mLlayoutEducation = finder.<LinearLayout>castView(view, R.id.llayout_education, "field 'mLlayoutEducation'");
    // The unbinder keeps its own reference because unbind must still reach this view to remove the
    // listener while it nulls the matching activity field.
    unbinder.llayoutEducationView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick once; every clickable view shares the one onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_school, "field 'mEtSchool'");
    target.mEtSchool = finder.<EditText>castView(view, R.id.et_school, "field 'mEtSchool'");
    view = finder.findRequiredView(source, R.id.tv_enrollment_year, "field 'mTvEnrollmentYear'");
    target.mTvEnrollmentYear = finder.<TextView>castView(view, R.id.tv_enrollment_year, "field 'mTvEnrollmentYear'");
    view = finder.findRequiredView(source, R.id.img_enrollment_year, "field 'mImgEnrollmentYear'");
    target.mImgEnrollmentYear = finder.<ImageView>castView(view, R.id.img_enrollment_year, "field 'mImgEnrollmentYear'");
    view = finder.findRequiredView(source, R.id.rllayout_enrollment_year, "field 'mRllayoutEnrollmentYear' and method 'onClick'");
    target.mRllayoutEnrollmentYear = finder.<RelativeLayout>castView(view, R.id.rllayout_enrollment_year, "field 'mRllayoutEnrollmentYear'");
    unbinder.rllayoutEnrollmentYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ID, "field 'mEtID'");
    target.mEtID = finder.<EditText>castView(view, R.id.et_ID, "field 'mEtID'");
    view = finder.findRequiredView(source, R.id.img_has_pic, "field 'mImgHasPic' and method 'onClick'");
    target.mImgHasPic = finder.<ImageView>castView(view, R.id.img_has_pic, "field 'mImgHasPic'");
    unbinder.imgHasPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_has_pic_delete, "field 'mImgHasPicDelete' and method 'onClick'");
    target.mImgHasPicDelete = finder.<ImageView>castView(view, R.id.img_has_pic_delete, "field 'mImgHasPicDelete'");
    unbinder.imgHasPicDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_has_pic, "field 'mRlayoutHasPic'");
    target.mRlayoutHasPic = finder.<AnimRelativeLayout>castView(view, R.id.rlayout_has_pic, "field 'mRlayoutHasPic'");
    view = finder.findRequiredView(source, R.id.llayout_no_pic, "field 'mLlayoutNoPic'");
    target.mLlayoutNoPic = finder.<AnimLinearLayout>castView(view, R.id.llayout_no_pic, "field 'mLlayoutNoPic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.llayout_clear, "field 'mLlayoutClear' and method 'onClick'");
    target.mLlayoutClear = finder.<LinearLayout>castView(view, R.id.llayout_clear, "field 'mLlayoutClear'");
    unbinder.llayoutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.<Button>castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_authentication, "field 'mLlayoutAuthentication'");
    target.mLlayoutAuthentication = finder.<LinearLayout>castView(view, R.id.llayout_authentication, "field 'mLlayoutAuthentication'");
    // The back and upload views only trigger onClick and have no activity field, so the unbinder
    // is the only place that holds them.
    view = finder.findRequiredView(source, R.id.llayout_back, "method 'onClick'");
    unbinder.llayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_upload, "method 'onClick'");
    unbinder.imgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Being protected, this can be overridden in a subclass to return its own InnerUnbinder subtype;
   * bind uses whatever it returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus one reference per clickable view so their listeners can be cleared
   * without going through the activity's fields.
   */
  protected static class InnerUnbinder<T extends AuthenticationActivity> implements Unbinder {
    private T target;

    View llayoutEducationView;

    View rllayoutEnrollmentYearView;

    View imgHasPicView;

    View imgHasPicDeleteView;

    View llayoutClearView;

    View btnSubmitView;

    View llayoutBackView;

    View imgUploadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is set to null after the first call, so a second call hits the check and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view the stored view's listener is removed before the field is nulled;
     * the back and upload views have no field, so only their listeners are cleared.
     */
    protected void unbind(T target) {
      target.mEtName = null;
      target.mTvEducation = null;
      target.mImgEducation = null;
      llayoutEducationView.setOnClickListener(null);
      target.mLlayoutEducation = null;
      target.mEtSchool = null;
      target.mTvEnrollmentYear = null;
      target.mImgEnrollmentYear = null;
      rllayoutEnrollmentYearView.setOnClickListener(null);
      target.mRllayoutEnrollmentYear = null;
      target.mEtID = null;
      imgHasPicView.setOnClickListener(null);
      target.mImgHasPic = null;
      imgHasPicDeleteView.setOnClickListener(null);
      target.mImgHasPicDelete = null;
      target.mRlayoutHasPic = null;
      target.mLlayoutNoPic = null;
      target.mTvTitle = null;
      llayoutClearView.setOnClickListener(null);
      target.mLlayoutClear = null;
      btnSubmitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.mLlayoutAuthentication = null;
      llayoutBackView.setOnClickListener(null);
      imgUploadView.setOnClickListener(null);
    }
  }
}
