/*
 * Connects the activity's two TextView fields to views found by id in the source, and sends clicks
 * on three other views to the activity's onClick. It returns an Unbinder that undoes all of this.
 * bind looks up each required view through the Finder, then casts and assigns the text views. It
 * keeps the three clickable views in the InnerUnbinder so unbind can clear their listeners later.
 * Each bind allows one unbind; a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class InvitationCodeActivity$$ViewBinder<T extends InvitationCodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method that needs the view, and findRequiredView
    // uses it when it reports an absent view.
    view = finder.findRequiredView(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'");
    target.mTvInvitationCode = finder.castView(view, R.id.tv_invitation_code, "field 'mTvInvitationCode'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_code_instructions, "method 'onClick'");
    unbinder.codeInstructionsView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // runs onClick once; all three listeners call the same onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_function_instructions, "method 'onClick'");
    unbinder.functionInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InvitationCodeActivity> implements Unbinder {
    private T target;

    /**
     * These views have no field on the activity, so unbind can reach them only through these
     * references.
     */
    View codeInstructionsView;

    View functionInstructionsView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target serves as the bound flag: it is nulled after the first unbind, so a repeated call
     * throws instead of clearing the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvInvitationCode = null;
      target.mTvNumber = null;

      codeInstructionsView.setOnClickListener(null);

      functionInstructionsView.setOnClickListener(null);

      shareView.setOnClickListener(null);
    }
  }
}
