/*
 * Attaches the views of GroupMemberActivity's layout to its fields and wires its two clickable
 * views to the activity's onClick. bind fills every field in one pass and returns an
 * InnerUnbinder. The unbinder keeps its own references to the clickable views so it can remove
 * their listeners later. Its unbind reverses the binding and can run only once after bind.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyGridView;
import cn.raltevo.user.view.RoundImageView;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // inflated layout, so every listed id must exist.
    view = (View) finder.findRequiredView(source, R.id.img_logo, "field 'mImgLogo'");
    target.mImgLogo = (RoundImageView) finder.castView(view, R.id.img_logo, "field 'mImgLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = (View) finder.findRequiredView(source, R.id.gv_member, "field 'mGvMember'");
    target.mGvMember = (MyGridView) finder.castView(view, R.id.gv_member, "field 'mGvMember'");
    view = (View) finder.findRequiredView(source, R.id.llayout_more, "field 'mLlayoutMore' and method 'onClick'");
    target.mLlayoutMore = (LinearLayout) finder.castView(view, R.id.llayout_more, "field 'mLlayoutMore'");
    // Kept on the unbinder because unbind clears the listener through this reference, not through
    // the target field.
    unbinder.llayoutMoreView = view;
    // The debouncing listener forwards the click to the activity's single onClick, which tells the
    // two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_quit, "field 'mTvQuit' and method 'onClick'");
    target.mTvQuit = (TextView) finder.castView(view, R.id.tv_quit, "field 'mTvQuit'");
    unbinder.tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupMemberActivity> implements Unbinder {
    private T target;

    View llayoutMoreView;

    View tvQuitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgLogo = null;
      target.mTvName = null;
      target.mTvNumber = null;
      target.mGvMember = null;
      // Removing the listeners stops the views from holding the anonymous listeners, which
      // reference the activity.
      llayoutMoreView.setOnClickListener(null);
      target.mLlayoutMore = null;
      tvQuitView.setOnClickListener(null);
      target.mTvQuit = null;
    }
  }
}
