/*
 * Connects each view field of ResumeActivity to the layout view with the matching id, and routes
 * clicks on four of those views to the activity's single onClick method. bind creates the unbinder
 * first, then looks up each view through the Finder and casts it to the field's declared type; it
 * stores each clickable view on the unbinder as it goes. The returned InnerUnbinder is the only
 * handle that can undo the work: its unbind removes the four listeners and nulls every field. A
 * second call to unbind throws. The fields are assigned directly from this class, so they must
 * stay non-private in ResumeActivity.
 */
package cn.raltevo.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

/**
 * The type parameter lets a subclass of ResumeActivity, which inherits the same fields, be bound
 * by this class; every assignment writes straight into a field of target.
 */
public class ResumeActivity$$ViewBinder<T extends ResumeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it at the moment it
    // is found; unbind later reaches those views only through these references.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView searches source for the id and fails with an error that includes the quoted
    // description, so a layout missing llayout_no_resume points directly at the mLlNoResume field
    // instead of failing later with a null.
    view = finder.findRequiredView(source, R.id.llayout_no_resume, "field 'mLlNoResume'");
    // castView converts the found view to the field's type, here LinearLayout. A layout that uses
    // another widget class for this id fails here, and the error names the field.
    target.mLlNoResume = finder.castView(view, R.id.llayout_no_resume, "field 'mLlNoResume'");
    view = finder.findRequiredView(source, R.id.scroll_has_resume, "field 'mScrollHasResume'");
    target.mScrollHasResume = finder.castView(view, R.id.scroll_has_resume, "field 'mScrollHasResume'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.tv_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_student, "field 'mTvStudent'");
    target.mTvStudent = finder.castView(view, R.id.tv_student, "field 'mTvStudent'");
    // The description names both the field and the onClick method because this one view backs a
    // field and also carries a click listener.
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'mBtnAddFriend' and method 'onClick'");
    target.mBtnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'mBtnAddFriend'");
    // Kept on the unbinder because nulling target.mBtnAddFriend alone would leave the listener
    // attached to the view; unbind needs this reference to clear it.
    unbinder.btnAddFriendView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, then forwards
    // the view to target.onClick. The activity tells the four sources apart by view id, so they
    // can all share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight'");
    target.mTvHeight = finder.castView(view, R.id.tv_height, "field 'mTvHeight'");
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'mTvIdentity'");
    target.mTvIdentity = finder.castView(view, R.id.tv_identity, "field 'mTvIdentity'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'mTvEducation'");
    target.mTvEducation = finder.castView(view, R.id.tv_education, "field 'mTvEducation'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_school, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'mTvQQ'");
    target.mTvQQ = finder.castView(view, R.id.tv_qq, "field 'mTvQQ'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'mTvWeChat'");
    target.mTvWeChat = finder.castView(view, R.id.tv_wechat, "field 'mTvWeChat'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    view = finder.findRequiredView(source, R.id.tv_self_evaluation, "field 'mTvSelfEvaluation'");
    target.mTvSelfEvaluation = finder.castView(view, R.id.tv_self_evaluation, "field 'mTvSelfEvaluation'");
    view = finder.findRequiredView(source, R.id.lv_experience, "field 'mLvExperience'");
    target.mLvExperience = finder.castView(view, R.id.lv_experience, "field 'mLvExperience'");
    view = finder.findRequiredView(source, R.id.llayout_more, "field 'mLlayoutMore' and method 'onClick'");
    target.mLlayoutMore = finder.castView(view, R.id.llayout_more, "field 'mLlayoutMore'");
    unbinder.llayoutMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'mImgMore'");
    target.mImgMore = finder.castView(view, R.id.img_more, "field 'mImgMore'");
    view = finder.findRequiredView(source, R.id.lv_evaluate, "field 'mLvEvaluate'");
    target.mLvEvaluate = finder.castView(view, R.id.lv_evaluate, "field 'mLvEvaluate'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'mImgRight'");
    target.mImgRight = finder.castView(view, R.id.img_right, "field 'mImgRight'");
    view = finder.findRequiredView(source, R.id.rl_authentication, "field 'mRlAuthentication' and method 'onClick'");
    target.mRlAuthentication = finder.castView(view, R.id.rl_authentication, "field 'mRlAuthentication'");
    unbinder.rlAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_short_name, "field 'mTvShortName'");
    target.mTvShortName = finder.castView(view, R.id.tv_short_name, "field 'mTvShortName'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_type, "field 'mTvCompanyType'");
    target.mTvCompanyType = finder.castView(view, R.id.tv_company_type, "field 'mTvCompanyType'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'mTvContactName'");
    target.mTvContactName = finder.castView(view, R.id.tv_contact_name, "field 'mTvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    target.mTvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_company_scale, "field 'mTvCompanyScale'");
    target.mTvCompanyScale = finder.castView(view, R.id.tv_company_scale, "field 'mTvCompanyScale'");
    view = finder.findRequiredView(source, R.id.tv_office_location, "field 'mTvOfficeLocation'");
    target.mTvOfficeLocation = finder.castView(view, R.id.tv_office_location, "field 'mTvOfficeLocation'");
    view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'mTvAddressDetail'");
    target.mTvAddressDetail = finder.castView(view, R.id.tv_address_detail, "field 'mTvAddressDetail'");
    view = finder.findRequiredView(source, R.id.tv_company_introduction, "field 'mTvCompanyIntroduction'");
    target.mTvCompanyIntroduction = finder.castView(view, R.id.tv_company_introduction, "field 'mTvCompanyIntroduction'");
    view = finder.findRequiredView(source, R.id.scroll_company, "field 'mScrollCompany'");
    target.mScrollCompany = finder.castView(view, R.id.scroll_company, "field 'mScrollCompany'");
    view = finder.findRequiredView(source, R.id.tv_education_status, "field 'mTvEducationStatus'");
    target.mTvEducationStatus = finder.castView(view, R.id.tv_education_status, "field 'mTvEducationStatus'");
    view = finder.findRequiredView(source, R.id.tv_career_objective, "field 'mTvCareerObjective'");
    target.mTvCareerObjective = finder.castView(view, R.id.tv_career_objective, "field 'mTvCareerObjective'");
    view = finder.findRequiredView(source, R.id.grid_day, "field 'mGridDay'");
    target.mGridDay = finder.castView(view, R.id.grid_day, "field 'mGridDay'");
    view = finder.findRequiredView(source, R.id.tv_specialty_type, "field 'mTvSpecialtyType'");
    target.mTvSpecialtyType = finder.castView(view, R.id.tv_specialty_type, "field 'mTvSpecialtyType'");
    view = finder.findRequiredView(source, R.id.tv_specialty_name, "field 'mTvSpecialtyName'");
    target.mTvSpecialtyName = finder.castView(view, R.id.tv_specialty_name, "field 'mTvSpecialtyName'");
    view = finder.findRequiredView(source, R.id.tv_internship_intention, "field 'mTvInternshipIntention'");
    target.mTvInternshipIntention = finder.castView(view, R.id.tv_internship_intention, "field 'mTvInternshipIntention'");
    view = finder.findRequiredView(source, R.id.tv_internship_time, "field 'mTvInternshipTime'");
    target.mTvInternshipTime = finder.castView(view, R.id.tv_internship_time, "field 'mTvInternshipTime'");
    view = finder.findRequiredView(source, R.id.llayout_career_objective, "field 'mLlayoutCareerObjective'");
    target.mLlayoutCareerObjective = finder.castView(view, R.id.llayout_career_objective, "field 'mLlayoutCareerObjective'");
    view = finder.findRequiredView(source, R.id.llayout_free_time, "field 'mLlayoutFreeTime'");
    target.mLlayoutFreeTime = finder.castView(view, R.id.llayout_free_time, "field 'mLlayoutFreeTime'");
    // mView7 is declared as a plain View, so the found view is assigned without a cast; the same
    // holds for the other mView fields below.
    view = finder.findRequiredView(source, R.id.view_7, "field 'mView7'");
    target.mView7 = view;
    view = finder.findRequiredView(source, R.id.view_8, "field 'mView8'");
    target.mView8 = view;
    view = finder.findRequiredView(source, R.id.view_9, "field 'mView9'");
    target.mView9 = view;
    view = finder.findRequiredView(source, R.id.view_10, "field 'mView10'");
    target.mView10 = view;
    view = finder.findRequiredView(source, R.id.llayout_01, "field 'mLlayout01'");
    target.mLlayout01 = finder.castView(view, R.id.llayout_01, "field 'mLlayout01'");
    view = finder.findRequiredView(source, R.id.view_01, "field 'mView01'");
    target.mView01 = view;
    view = finder.findRequiredView(source, R.id.llayout_02, "field 'mLlayout02'");
    target.mLlayout02 = finder.castView(view, R.id.llayout_02, "field 'mLlayout02'");
    view = finder.findRequiredView(source, R.id.view_02, "field 'mView02'");
    target.mView02 = view;
    view = finder.findRequiredView(source, R.id.view_03, "field 'mView03'");
    target.mView03 = view;
    view = finder.findRequiredView(source, R.id.tv_authentication, "field 'mTvAuthentication'");
    target.mTvAuthentication = finder.castView(view, R.id.tv_authentication, "field 'mTvAuthentication'");
    // btn_create has no field on the activity and is bound only for its click. The reference
    // stored on the unbinder is therefore the only way unbind can reach this view.
    view = finder.findRequiredView(source, R.id.btn_create, "method 'onClick'");
    unbinder.btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object to release the bindings; nothing else holds it.
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own InnerUnbinder subclass, which can then
   * clear extra fields in its unbind(T) override.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four views that received listeners. Its state moves from bound to
   * cleared exactly once.
   */
  protected static class InnerUnbinder<T extends ResumeActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is the marker that makes a second unbind
     * throw.
     */
    private T target;

    /**
     * This field and the next three are the views that got click listeners in bind, kept so their
     * listeners can be detached.
     */
    View btnAddFriendView;

    View llayoutMoreView;

    View rlAuthenticationView;

    View btnCreateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails here with a clear message instead of a NullPointerException inside
      // unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared while the reference is still held; only after that is the target
      // dropped.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, and detaches the four click
     * listeners. Each listener captures target, so a view left with its listener would still reach
     * the activity.
     */
    protected void unbind(T target) {
      target.mLlNoResume = null;
      target.mScrollHasResume = null;
      target.mImgHead = null;
      target.mTvName = null;
      target.mTvSex = null;
      target.mTvAge = null;
      target.mTvStudent = null;
      // Clearing the listener on the view is needed in addition to nulling the field, because the
      // view may outlive this binding.
      btnAddFriendView.setOnClickListener(null);
      target.mBtnAddFriend = null;
      target.mTvHeight = null;
      target.mTvIdentity = null;
      target.mTvEducation = null;
      target.mTvSchool = null;
      target.mTvLocation = null;
      target.mTvPhone = null;
      target.mTvQQ = null;
      target.mTvWeChat = null;
      target.mTvEmail = null;
      target.mTvSelfEvaluation = null;
      target.mLvExperience = null;
      llayoutMoreView.setOnClickListener(null);
      target.mLlayoutMore = null;
      target.mTvMore = null;
      target.mImgMore = null;
      target.mLvEvaluate = null;
      target.mImgRight = null;
      rlAuthenticationView.setOnClickListener(null);
      target.mRlAuthentication = null;
      target.mTvShortName = null;
      target.mTvCompanyName = null;
      target.mTvCompanyType = null;
      target.mTvContactName = null;
      target.mTvContactPhone = null;
      target.mTvCompanyScale = null;
      target.mTvOfficeLocation = null;
      target.mTvAddressDetail = null;
      target.mTvCompanyIntroduction = null;
      target.mScrollCompany = null;
      target.mTvEducationStatus = null;
      target.mTvCareerObjective = null;
      target.mGridDay = null;
      target.mTvSpecialtyType = null;
      target.mTvSpecialtyName = null;
      target.mTvInternshipIntention = null;
      target.mTvInternshipTime = null;
      target.mLlayoutCareerObjective = null;
      target.mLlayoutFreeTime = null;
      target.mView7 = null;
      target.mView8 = null;
      target.mView9 = null;
      target.mView10 = null;
      target.mLlayout01 = null;
      target.mView01 = null;
      target.mLlayout02 = null;
      target.mView02 = null;
      target.mView03 = null;
      target.mTvAuthentication = null;
      // btn_create's listener is detached last; it has no matching field to null.
      btnCreateView.setOnClickListener(null);
    }
  }
}
