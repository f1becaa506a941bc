/*
 * Wires the personal centre activity's layout views into its fields and sends their clicks to its
 * single onClick handler, then returns an unbinder that undoes that wiring. bind looks up each id
 * in source through the Finder. Where the activity has a field, it casts the view into that field.
 * For every clickable view it keeps the raw View in an InnerUnbinder field and attaches a
 * debouncing listener that forwards to target.onClick. InnerUnbinder.unbind later removes those
 * same listeners and nulls the fields, and it may run only once per bind.
 */
package cn.raltevo.user.activity;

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

/**
 * Generic in T so that the same binding code works for the activity and for any subclass of it.
 */
public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ViewBinder<T> {

    /**
     * Every lookup goes through findRequiredView, so an id missing from the layout stops the bind
     * with an error instead of leaving a null field. The quoted description passed with each id
     * names the field and/or method that needed the view, and it goes into that error message.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Goes through the protected createUnbinder hook so that a subclass binder can return its
        // own InnerUnbinder subtype with extra views to clear.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description names both a field and onClick, so this view is assigned to the target
        // and also gets a click listener.
        view = finder.findRequiredView(source, R.id.llayout_not_login, "field 'mLlayoutNotLogin' and method 'onClick'");
        target.mLlayoutNotLogin = finder.castView(view, R.id.llayout_not_login, "field 'mLlayoutNotLogin'");
        // Keeps the View itself, not just the target field, so unbind can still detach the
        // listener after the field has been nulled.
        unbinder.llayoutNotLoginView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables
        // clicking, so a fast double tap produces one onClick instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target.onClick, which tells the rows apart
                // by view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_head, "field 'mImgAvatar' and method 'onClick'");
        target.mImgAvatar = finder.castView(view, R.id.img_head, "field 'mImgAvatar'");
        unbinder.imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next four views are field-only: they get no listener, so the unbinder keeps no View
        // for them and only nulls the fields.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_not_authentication, "field 'mTvNotAuthentication'");
        target.mTvNotAuthentication = finder.castView(view, R.id.tv_not_authentication, "field 'mTvNotAuthentication'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.llayout_login, "field 'mLlayoutLogin'");
        target.mLlayoutLogin = finder.castView(view, R.id.llayout_login, "field 'mLlayoutLogin'");
        view = finder.findRequiredView(source, R.id.rllayout_recruit, "field 'mRllayoutRecruit' and method 'onClick'");
        target.mRllayoutRecruit = finder.castView(view, R.id.rllayout_recruit, "field 'mRllayoutRecruit'");
        unbinder.rllayoutRecruitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_head_function, "field 'mRllayoutHeadFunction' and method 'onClick'");
        target.mRllayoutHeadFunction = finder.castView(view, R.id.rllayout_head_function, "field 'mRllayoutHeadFunction'");
        unbinder.rllayoutHeadFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are click-only: nothing is assigned on the target, and the View
        // is kept solely so its listener can be removed later.
        view = finder.findRequiredView(source, R.id.llayout_share, "method 'onClick'");
        unbinder.llayoutShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llayout_resume, "method 'onClick'");
        unbinder.llayoutResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llayout_wallet, "method 'onClick'");
        unbinder.llayoutWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_collection, "method 'onClick'");
        unbinder.rllayoutCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_invitation, "method 'onClick'");
        unbinder.rllayoutInvitationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_authentication, "method 'onClick'");
        unbinder.rllayoutAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_sign, "method 'onClick'");
        unbinder.rllayoutSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_opinion, "method 'onClick'");
        unbinder.rllayoutOpinionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rllayout_more, "method 'onClick'");
        unbinder.rllayoutMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The returned unbinder is the only handle that can reverse these bindings, so the caller
        // must keep it to clean up.
        return unbinder;
    }

    /**
     * Protected factory that bind calls once per binding; overriding it is how a subclass supplies
     * a larger unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the bound target plus one View for each of the 13 views that got a click listener.
     */
    protected static class InnerUnbinder<T extends PersonalCenterActivity> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; null afterwards marks the bindings as
         * cleared.
         */
        private T target;

        View llayoutNotLoginView;

        View imgHeadView;

        View rllayoutRecruitView;

        View rllayoutHeadFunctionView;

        View llayoutShareView;

        View llayoutResumeView;

        View llayoutWalletView;

        View rllayoutCollectionView;

        View rllayoutInvitationView;

        View rllayoutAuthenticationView;

        View rllayoutSignView;

        View rllayoutOpinionView;

        View rllayoutMoreView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so that the guard and the clearing of target cannot be skipped by an override. A
         * second call throws instead of touching views that were already released.
         */
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after unbind(target) finishes, so the overridable method still receives
            // a live target.
            target = null;
        }

        /**
         * Must mirror bind exactly: each View stored in bind has its listener set to null, and
         * each field bind assigned is nulled. A view added to bind but not here would keep its
         * listener and its reference to the target.
         */
        protected void unbind(T target) {
            llayoutNotLoginView.setOnClickListener(null);
            target.mLlayoutNotLogin = null;

            imgHeadView.setOnClickListener(null);
            target.mImgAvatar = null;
            target.mTvName = null;
            target.mTvNotAuthentication = null;
            target.mTvPhone = null;
            target.mLlayoutLogin = null;

            rllayoutRecruitView.setOnClickListener(null);
            target.mRllayoutRecruit = null;

            rllayoutHeadFunctionView.setOnClickListener(null);
            target.mRllayoutHeadFunction = null;

            // The remaining views were never assigned to target fields, so removing their
            // listeners is all the cleanup they need.
            llayoutShareView.setOnClickListener(null);
            llayoutResumeView.setOnClickListener(null);
            llayoutWalletView.setOnClickListener(null);
            rllayoutCollectionView.setOnClickListener(null);
            rllayoutInvitationView.setOnClickListener(null);
            rllayoutAuthenticationView.setOnClickListener(null);
            rllayoutSignView.setOnClickListener(null);
            rllayoutOpinionView.setOnClickListener(null);
            rllayoutMoreView.setOnClickListener(null);
        }
    }
}
