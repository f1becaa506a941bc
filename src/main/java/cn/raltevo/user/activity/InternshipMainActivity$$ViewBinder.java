/*
 * Connects InternshipMainActivity's annotated view fields and its click handler to the views in
 * the activity's layout. bind looks up each required view by id, casts it and stores it on the
 * activity, then gives eight views a debouncing click listener that forwards to onViewClicked.
 * Those eight clickable views are recorded on an InnerUnbinder, which bind returns. Calling unbind
 * on that object nulls the activity's fields and detaches the listeners; a second call throws.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.LoadMoreListView;

/**
 * Implements Butter Knife's ViewBinder for the activity or any subclass of it, so the same lookups
 * serve both.
 */
public class InternshipMainActivity$$ViewBinder<T extends InternshipMainActivity> implements ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as its listener
        // is attached; createUnbinder is protected so a subclass binder can supply its own
        // unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field in that error; castView then checks the view against the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.rlayout_search, "field 'rlayoutSearch'");
        target.rlayoutSearch = finder.castView(view, R.id.rlayout_search, "field 'rlayoutSearch'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
        target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
        view = finder.findRequiredView(source, R.id.img_region, "field 'imgRegion'");
        target.imgRegion = finder.castView(view, R.id.img_region, "field 'imgRegion'");
        view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive'");
        target.tvComprehensive = finder.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'");
        view = finder.findRequiredView(source, R.id.img_comprehensive, "field 'imgComprehensive'");
        target.imgComprehensive = finder.castView(view, R.id.img_comprehensive, "field 'imgComprehensive'");
        view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen'");
        target.tvScreen = finder.castView(view, R.id.tv_screen, "field 'tvScreen'");
        view = finder.findRequiredView(source, R.id.img_screen, "field 'imgScreen'");
        target.imgScreen = finder.castView(view, R.id.img_screen, "field 'imgScreen'");
        // The view field is declared as plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        view = finder.findRequiredView(source, R.id.lv_internship_main, "field 'lvInternshipMain'");
        target.lvInternshipMain = finder.castView(view, R.id.lv_internship_main, "field 'lvInternshipMain'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        // tv_apply is bound both as the mTvApply field and as a click target, so its description
        // names both and the view is also kept on the unbinder.
        view = finder.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
        target.mTvApply = finder.castView(view, R.id.tv_apply, "field 'mTvApply'");
        unbinder.viewApply = view;
        // DebouncingOnClickListener passes one click to doClick and ignores further clicks until
        // it re-enables itself on the main thread, so a quick double tap reaches onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_location and the six views after it carry only a click binding, so no activity field
        // holds them; the unbinder's reference is what lets unbind remove their listeners.
        view = finder.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
        unbinder.viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        unbinder.viewSearchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
        unbinder.viewTypeRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_region, "method 'onViewClicked'");
        unbinder.viewRegionRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_comprehensive, "method 'onViewClicked'");
        unbinder.viewComprehensiveRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_screen, "method 'onViewClicked'");
        unbinder.viewScreenRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_job_intention, "method 'onViewClicked'");
        unbinder.viewIntention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the activity until unbind, plus every view that got a click listener in bind.
     */
    protected static class InnerUnbinder<T extends InternshipMainActivity> implements Unbinder {
        private T target;

        View viewSearchButton;
        View viewTypeRow;
        View viewRegionRow;
        View viewComprehensiveRow;
        View viewScreenRow;
        View viewLocation;
        View viewIntention;
        View viewApply;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so a second unbind throws
            // instead of touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The overload runs before target is nulled because it needs the activity to clear its
            // fields.
            unbind(target);
            target = null;
        }

        /**
         * Clearing the fields and listeners drops the views' references back to the activity
         * through the anonymous listeners, which capture target.
         */
        protected void unbind(T target) {
            target.tvTitle = null;
            target.etSearch = null;
            target.rlayoutSearch = null;
            target.rlTop = null;
            target.tvType = null;
            target.tvRegion = null;
            target.imgRegion = null;
            target.tvComprehensive = null;
            target.imgComprehensive = null;
            target.tvScreen = null;
            target.imgScreen = null;
            target.view = null;
            target.lvInternshipMain = null;
            target.refreshLayout = null;
            viewApply.setOnClickListener(null);
            target.mTvApply = null;
            viewLocation.setOnClickListener(null);
            viewSearchButton.setOnClickListener(null);
            viewTypeRow.setOnClickListener(null);
            viewRegionRow.setOnClickListener(null);
            viewComprehensiveRow.setOnClickListener(null);
            viewScreenRow.setOnClickListener(null);
            viewIntention.setOnClickListener(null);
        }
    }
}
