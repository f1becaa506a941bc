/*
 * Connects EditResumeActivity to its layout. bind looks up each required view by resource id and
 * casts it into the matching activity field. For six clickable rows it also installs a listener
 * that forwards taps to the activity's onClick. bind returns an InnerUnbinder that holds the
 * target and those six rows; its unbind nulls every field and detaches the listeners. The expected
 * order is one bind after the content view is set, then at most one unbind, since a second unbind
 * throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MarqueeTextView;
import cn.raltevo.user.view.RoundImageView;

public class EditResumeActivity$$ViewBinder<T extends EditResumeActivity> implements ViewBinder<T> {
  /**
   * source is the object the views are searched in, which is the activity when called through
   * ButterKnife.bind(this). A required lookup that finds no view fails, so a layout missing any of
   * these ids stops binding at that view. The description string passed with each call names the
   * field or method and appears only in that failure message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view, then casts it to the field's declared type, e.g. RoundImageView
    // for mImgHead; a view of another type makes castView fail with the same description.
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.rbtn_male, "field 'mRbtnMale'");
    target.mRbtnMale = finder.castView(view, R.id.rbtn_male, "field 'mRbtnMale'");
    view = finder.findRequiredView(source, R.id.rbtn_female, "field 'mRbtnFemale'");
    target.mRbtnFemale = finder.castView(view, R.id.rbtn_female, "field 'mRbtnFemale'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.rbtn_student, "field 'mRbtnStudent'");
    target.mRbtnStudent = finder.castView(view, R.id.rbtn_student, "field 'mRbtnStudent'");
    view = finder.findRequiredView(source, R.id.rbtn_not_student, "field 'mRbtnNotStudent'");
    target.mRbtnNotStudent = finder.castView(view, R.id.rbtn_not_student, "field 'mRbtnNotStudent'");
    view = finder.findRequiredView(source, R.id.et_height, "field 'mEtHeight'");
    target.mEtHeight = finder.castView(view, R.id.et_height, "field 'mEtHeight'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'mTvDistrict'");
    target.mTvDistrict = finder.castView(view, R.id.tv_district, "field 'mTvDistrict'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.et_school, "field 'mEtSchool'");
    target.mEtSchool = finder.castView(view, R.id.et_school, "field 'mEtSchool'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'mTvEducation'");
    target.mTvEducation = finder.castView(view, R.id.tv_education, "field 'mTvEducation'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.et_QQ, "field 'mEtQQ'");
    target.mEtQQ = finder.castView(view, R.id.et_QQ, "field 'mEtQQ'");
    view = finder.findRequiredView(source, R.id.et_wechat, "field 'mEtWeChat'");
    target.mEtWeChat = finder.castView(view, R.id.et_wechat, "field 'mEtWeChat'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.et_email, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.et_self_evaluation, "field 'mEtSelfEvaluation'");
    target.mEtSelfEvaluation = finder.castView(view, R.id.et_self_evaluation, "field 'mEtSelfEvaluation'");
    view = finder.findRequiredView(source, R.id.et_school_name, "field 'mEtSchoolName'");
    target.mEtSchoolName = finder.castView(view, R.id.et_school_name, "field 'mEtSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_specialty_type, "field 'mTvSpecialtyType'");
    target.mTvSpecialtyType = finder.castView(view, R.id.tv_specialty_type, "field 'mTvSpecialtyType'");
    // This row is both a field and a click target, so its view is cast into
    // rllayout_specialty_type and is also kept in the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.rllayout_specialty_type, "field 'rllayout_specialty_type' and method 'onClick'");
    target.rllayout_specialty_type = finder.castView(view, R.id.rllayout_specialty_type, "field 'rllayout_specialty_type'");
    unbinder.rllayoutSpecialtyTypeView = view;
    // DebouncingOnClickListener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap reaches target.onClick once; onClick then branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'");
    target.mTvMajor = finder.castView(view, R.id.tv_major, "field 'mTvMajor'");
    view = finder.findRequiredView(source, R.id.et_specialty_name, "field 'mEtSpecialtyName'");
    target.mEtSpecialtyName = finder.castView(view, R.id.et_specialty_name, "field 'mEtSpecialtyName'");
    view = finder.findRequiredView(source, R.id.rllayout_district, "field 'mRllayoutDistrict'");
    target.mRllayoutDistrict = finder.castView(view, R.id.rllayout_district, "field 'mRllayoutDistrict'");
    // The remaining five rows have no field in the activity; the unbinder's reference is the only
    // one kept, and it is used to clear the listener later.
    view = finder.findRequiredView(source, R.id.rllayout_changeavatar, "method 'onClick'");
    unbinder.rllayoutChangeavatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_birthday, "method 'onClick'");
    unbinder.rllayoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_address, "method 'onClick'");
    unbinder.llayoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_education, "method 'onClick'");
    unbinder.rllayoutEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_phone, "method 'onClick'");
    unbinder.rllayoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subclass that also clears its
   * own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind, plus the six views that got listeners; five of them
   * have no activity field, so these references are the only way to remove their listeners.
   */
  protected static class InnerUnbinder<T extends EditResumeActivity> implements Unbinder {
    private T target;

    View rllayoutSpecialtyTypeView;

    View rllayoutChangeavatarView;

    View rllayoutBirthdayView;

    View llayoutAddressView;

    View rllayoutEducationView;

    View rllayoutPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes a repeated unbind throw IllegalStateException
     * instead of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the activity no longer points at its views, and sets each stored
     * click view's listener to null so no further tap reaches onClick. The six stored view
     * references themselves are left in place.
     */
    protected void unbind(T target) {
      target.mImgHead = null;
      target.mEtName = null;
      target.mRbtnMale = null;
      target.mRbtnFemale = null;
      target.mTvBirthday = null;
      target.mRbtnStudent = null;
      target.mRbtnNotStudent = null;
      target.mEtHeight = null;
      target.mTvProvince = null;
      target.mTvCity = null;
      target.mTvDistrict = null;
      target.mEtAddress = null;
      target.mEtSchool = null;
      target.mTvEducation = null;
      target.mTvPhone = null;
      target.mEtQQ = null;
      target.mEtWeChat = null;
      target.mEtEmail = null;
      target.mEtSelfEvaluation = null;
      target.mEtSchoolName = null;
      target.mTvSpecialtyType = null;
      rllayoutSpecialtyTypeView.setOnClickListener(null);
      target.rllayout_specialty_type = null;
      target.mTvMajor = null;
      target.mEtSpecialtyName = null;
      target.mRllayoutDistrict = null;
      rllayoutChangeavatarView.setOnClickListener(null);
      rllayoutBirthdayView.setOnClickListener(null);
      llayoutAddressView.setOnClickListener(null);
      rllayoutEducationView.setOnClickListener(null);
      rllayoutPhoneView.setOnClickListener(null);
    }
  }
}
