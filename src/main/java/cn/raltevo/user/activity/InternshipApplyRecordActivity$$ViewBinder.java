/*
 * Wires the application-record activity's views for Butter Knife. bind looks up each required view
 * by id in the source and casts it into the matching activity field. For the three radio buttons
 * it also installs a debouncing click listener that forwards to the activity's onClick. The
 * returned unbinder keeps those three button views so that unbind can detach their listeners and
 * null every bound field. Unbind may run only once per binding.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class InternshipApplyRecordActivity$$ViewBinder<T extends InternshipApplyRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so the
    // text names both the field and the handler the view serves.
    view = finder.findRequiredView(source, R.id.rbtn_all, "field 'mRbtnAll' and method 'onClick'");
    target.mRbtnAll = finder.castView(view, R.id.rbtn_all, "field 'mRbtnAll'");
    // Kept on the unbinder so the listener can be removed later without looking the view up again.
    unbinder.rbtnAllView = view;
    // Butter Knife's debouncing listener suppresses repeated clicks until the previous one has
    // been handled, then passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_employed, "field 'mRbtnEmployed' and method 'onClick'");
    target.mRbtnEmployed = finder.castView(view, R.id.rbtn_employed, "field 'mRbtnEmployed'");
    unbinder.rbtnEmployedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_not_employed, "field 'mRbtnNotEmployed' and method 'onClick'");
    target.mRbtnNotEmployed = finder.castView(view, R.id.rbtn_not_employed, "field 'mRbtnNotEmployed'");
    unbinder.rbtnNotEmployedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the refresh layout get no listener here, so the unbinder keeps no reference to
    // their views.
    view = finder.findRequiredView(source, R.id.lv_intership_apply, "field 'mLvIntershipApply'");
    target.mLvIntershipApply = finder.castView(view, R.id.lv_intership_apply, "field 'mLvIntershipApply'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InternshipApplyRecordActivity> implements Unbinder {
    private T target;

    View rbtnAllView;

    View rbtnEmployedView;

    View rbtnNotEmployedView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeat call throws instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners first, because each anonymous listener still holds the target; then
     * nulls every field that bind assigned.
     */
    protected void unbind(T target) {
      rbtnAllView.setOnClickListener(null);
      target.mRbtnAll = null;

      rbtnEmployedView.setOnClickListener(null);
      target.mRbtnEmployed = null;

      rbtnNotEmployedView.setOnClickListener(null);
      target.mRbtnNotEmployed = null;

      target.mLvIntershipApply = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
