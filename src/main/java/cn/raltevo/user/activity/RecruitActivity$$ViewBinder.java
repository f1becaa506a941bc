/*
 * Binds RecruitActivity's two header TextViews and its upgrade Button to the activity's fields,
 * and sends a button click to the activity's onClick. Only the button gets a listener, so only its
 * view is kept in the unbinder. unbind removes that listener and nulls all three fields; it can
 * run once, after which target is null and further calls throw.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class RecruitActivity$$ViewBinder<T extends RecruitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_privilege, "field 'mTvHeadPrivilege'");
    target.mTvHeadPrivilege = finder.castView(view, R.id.tv_head_privilege, "field 'mTvHeadPrivilege'");
    view = finder.findRequiredView(source, R.id.tv_head_upgrade_rules, "field 'mTvHeadUpgradeRules'");
    target.mTvHeadUpgradeRules = finder.castView(view, R.id.tv_head_upgrade_rules, "field 'mTvHeadUpgradeRules'");
    view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'mBtnUpgrade' and method 'onClick'");
    target.mBtnUpgrade = finder.castView(view, R.id.btn_upgrade, "field 'mBtnUpgrade'");
    unbinder.btnUpgradeView = view;
    // The debouncing listener ignores a second tap that arrives too quickly after the first, so a
    // quick double tap opens InvitationCodeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RecruitActivity> implements Unbinder {
    private T target;

    /**
     * Set in bind; unbind needs it to detach the listener from the button view.
     */
    View btnUpgradeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The two TextViews only need their fields nulled, since they were bound without listeners.
     */
    protected void unbind(T target) {
      target.mTvHeadPrivilege = null;
      target.mTvHeadUpgradeRules = null;
      btnUpgradeView.setOnClickListener(null);
      target.mBtnUpgrade = null;
    }
  }
}
