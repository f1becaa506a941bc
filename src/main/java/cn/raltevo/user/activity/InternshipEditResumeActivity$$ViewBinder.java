/*
 * Connects the fields and click handlers of InternshipEditResumeActivity to the inflated layout,
 * and later removes those connections. bind looks up each view by id in source and casts it into
 * the matching field of the target. For the six clickable rows it also installs a debounced
 * listener that forwards to target.onClick, and it stores those six views on the returned
 * InnerUnbinder. Calling unbind on that object removes the listeners and nulls the fields. It may
 * be called only once per bind, because a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

/**
 * The bound T lets this binder serve subclasses of the activity, since every write goes through
 * fields and the onClick method declared on the activity itself.
 */
public class InternshipEditResumeActivity$$ViewBinder<T extends InternshipEditResumeActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored on it as soon as
        // its listener is attached; unbind later needs those exact views to remove the listeners.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, so every id here must exist in
        // the inflated layout. The quoted description only feeds the error message. castView then
        // converts the view to the field's declared type, for example RoundImageView for mImgHead.
        view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
        target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
        view = finder.findRequiredView(source, R.id.rllayout_changeavatar, "field 'mRllayoutChangeavatar' and method 'onClick'");
        target.mRllayoutChangeavatar = finder.castView(view, R.id.rllayout_changeavatar, "field 'mRllayoutChangeavatar'");
        unbinder.changeAvatarView = view;
        // The debounced listener collapses rapid repeat taps and forwards the tapped row to the
        // activity's single onClick, which chooses what to do by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.rbtn_male, "field 'mRbtnMale'");
        target.mRbtnMale = finder.castView(view, R.id.rbtn_male, "field 'mRbtnMale'");
        view = finder.findRequiredView(source, R.id.rbtn_female, "field 'mRbtnFemale'");
        target.mRbtnFemale = finder.castView(view, R.id.rbtn_female, "field 'mRbtnFemale'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.rllayout_birthday, "field 'mRllayoutBirthday' and method 'onClick'");
        target.mRllayoutBirthday = finder.castView(view, R.id.rllayout_birthday, "field 'mRllayoutBirthday'");
        unbinder.birthdayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_height, "field 'mEtHeight'");
        target.mEtHeight = finder.castView(view, R.id.et_height, "field 'mEtHeight'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
        target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
        view = finder.findRequiredView(source, R.id.rllayout_city, "field 'mTvDistrict'");
        target.mTvDistrict = finder.castView(view, R.id.rllayout_city, "field 'mTvDistrict'");
        view = finder.findRequiredView(source, R.id.llayout_address, "field 'mLlayoutAddress' and method 'onClick'");
        target.mLlayoutAddress = finder.castView(view, R.id.llayout_address, "field 'mLlayoutAddress'");
        unbinder.addressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
        target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
        view = finder.findRequiredView(source, R.id.rbtn_student, "field 'mRbtnStudent'");
        target.mRbtnStudent = finder.castView(view, R.id.rbtn_student, "field 'mRbtnStudent'");
        view = finder.findRequiredView(source, R.id.rbtn_not_student, "field 'mRbtnNotStudent'");
        target.mRbtnNotStudent = finder.castView(view, R.id.rbtn_not_student, "field 'mRbtnNotStudent'");
        view = finder.findRequiredView(source, R.id.et_school_name, "field 'mEtSchoolName'");
        target.mEtSchoolName = finder.castView(view, R.id.et_school_name, "field 'mEtSchoolName'");
        view = finder.findRequiredView(source, R.id.tv_specialty_type, "field 'mTvSpecialtyType'");
        target.mTvSpecialtyType = finder.castView(view, R.id.tv_specialty_type, "field 'mTvSpecialtyType'");
        view = finder.findRequiredView(source, R.id.rllayout_specialty_type, "field 'mRllayoutSpecialtyType' and method 'onClick'");
        target.mRllayoutSpecialtyType = finder.castView(view, R.id.rllayout_specialty_type, "field 'mRllayoutSpecialtyType'");
        unbinder.specialtyTypeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_specialty_name, "field 'mEtSpecialtyName'");
        target.mEtSpecialtyName = finder.castView(view, R.id.et_specialty_name, "field 'mEtSpecialtyName'");
        view = finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'");
        target.mTvMajor = finder.castView(view, R.id.tv_major, "field 'mTvMajor'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.rllayout_phone, "field 'mRllayoutPhone' and method 'onClick'");
        target.mRllayoutPhone = finder.castView(view, R.id.rllayout_phone, "field 'mRllayoutPhone'");
        unbinder.phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_QQ, "field 'mEtQQ'");
        target.mEtQQ = finder.castView(view, R.id.et_QQ, "field 'mEtQQ'");
        view = finder.findRequiredView(source, R.id.et_wechat, "field 'mEtWechat'");
        target.mEtWechat = finder.castView(view, R.id.et_wechat, "field 'mEtWechat'");
        view = finder.findRequiredView(source, R.id.et_self_evaluation, "field 'mEtSelfEvaluation'");
        target.mEtSelfEvaluation = finder.castView(view, R.id.et_self_evaluation, "field 'mEtSelfEvaluation'");
        // This row is looked up only for its click handler and no activity field receives it, so
        // unbind clears its listener but has no field to null.
        view = finder.findRequiredView(source, R.id.rllayout_education, "method 'onClick'");
        unbinder.educationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The returned object is the only handle that can release these bindings.
        return unbinder;
    }

    /**
     * A subclass of this binder can override this hook to return its own InnerUnbinder subtype,
     * whose unbind(T) override then runs from the final unbind().
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the six views that received listeners; a null target marks bindings
     * that were already cleared.
     */
    protected static class InnerUnbinder<T extends cn.raltevo.user.activity.InternshipEditResumeActivity>
            implements Unbinder {
        private T target;

        /**
         * These package-private view fields are written directly by bind in the outer class, one
         * for each row given a click listener.
         */
        View changeAvatarView;

        View birthdayLayoutView;

        View addressLayoutView;

        View specialtyTypeLayoutView;

        View phoneLayoutView;

        View educationLayoutView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws because target is set to null right after the first unbind(target)
         * pass; nulling it before that pass would make even the first call throw.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed before the matching activity field is nulled, following bind's
         * order. The anonymous listeners capture target, so clearing them drops the views'
         * references to the activity.
         */
        protected void unbind(T target) {
            target.mImgHead = null;

            changeAvatarView.setOnClickListener(null);
            target.mRllayoutChangeavatar = null;

            target.mEtName = null;
            target.mRbtnMale = null;
            target.mRbtnFemale = null;
            target.mTvBirthday = null;

            birthdayLayoutView.setOnClickListener(null);
            target.mRllayoutBirthday = null;

            target.mEtHeight = null;
            target.mTvProvince = null;
            target.mTvCity = null;
            target.mTvDistrict = null;

            addressLayoutView.setOnClickListener(null);
            target.mLlayoutAddress = null;

            target.mEtAddress = null;
            target.mRbtnStudent = null;
            target.mRbtnNotStudent = null;
            target.mEtSchoolName = null;
            target.mTvSpecialtyType = null;

            specialtyTypeLayoutView.setOnClickListener(null);
            target.mRllayoutSpecialtyType = null;

            target.mEtSpecialtyName = null;
            target.mTvMajor = null;
            target.mTvPhone = null;

            phoneLayoutView.setOnClickListener(null);
            target.mRllayoutPhone = null;

            target.mEtQQ = null;
            target.mEtWechat = null;
            target.mEtSelfEvaluation = null;

            educationLayoutView.setOnClickListener(null);
        }
    }
}
