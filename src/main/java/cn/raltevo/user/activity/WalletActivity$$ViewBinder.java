/*
 * Connects the wallet screen's views to the matching fields of the activity and sends clicks on
 * seven views to the activity's single onClick method, returning an unbinder that can undo both.
 * bind looks up each view by id in the source, casts it into the target's field and, for each
 * clickable view, records it in the unbinder before attaching a listener. The unbinder holds the
 * target until unbind is called; unbind then clears the fields and detaches the recorded
 * listeners, and a second call throws IllegalStateException. Three of the clickable views
 * (tv_withdrawals and the two management rows) get a listener but no field.
 */
package cn.raltevo.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.MyListView;
import cn.raltevo.user.view.MyScrollView;

/**
 * Binding class tied to WalletActivity; T may be a subclass, so the field assignments below work
 * for any activity that extends it.
 */
public class WalletActivity$$ViewBinder<T extends cn.raltevo.user.activity.WalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // at the moment its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is the text the finder reports when a required view cannot be found
    // or cast, so it names the field or method that needed the id.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.<TextView>castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.rbtn_income, "field 'mRbtnIncome' and method 'onClick'");
    target.mRbtnIncome = finder.<RadioButton>castView(view, R.id.rbtn_income, "field 'mRbtnIncome'");
    unbinder.rbtnIncomeView = view;
    // Every listener here forwards to the same target.onClick, which tells the views apart by id;
    // the debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_withdrawals, "field 'mRbtnWithdrawals' and method 'onClick'");
    target.mRbtnWithdrawals = finder.<RadioButton>castView(view, R.id.rbtn_withdrawals, "field 'mRbtnWithdrawals'");
    unbinder.rbtnWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLvIncome, "field 'mLvIncome'");
    target.mLvIncome = finder.<MyListView>castView(view, R.id.mLvIncome, "field 'mLvIncome'");
    view = finder.findRequiredView(source, R.id.llayout_detail_income, "field 'mLlayoutDetailIncome'");
    target.mLlayoutDetailIncome = finder.<LinearLayout>castView(view, R.id.llayout_detail_income, "field 'mLlayoutDetailIncome'");
    view = finder.findRequiredView(source, R.id.mLvWithdrawals, "field 'mLvWithdrawals'");
    target.mLvWithdrawals = finder.<MyListView>castView(view, R.id.mLvWithdrawals, "field 'mLvWithdrawals'");
    view = finder.findRequiredView(source, R.id.llayout_detail_withdrawals, "field 'mLlayoutDetailWithdrawals'");
    target.mLlayoutDetailWithdrawals = finder.<LinearLayout>castView(view, R.id.llayout_detail_withdrawals, "field 'mLlayoutDetailWithdrawals'");
    view = finder.findRequiredView(source, R.id.scroll_details, "field 'mScrollDetails'");
    target.mScrollDetails = finder.<MyScrollView>castView(view, R.id.scroll_details, "field 'mScrollDetails'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.llayout_back, "field 'mLlayoutBack' and method 'onClick'");
    target.mLlayoutBack = finder.<LinearLayout>castView(view, R.id.llayout_back, "field 'mLlayoutBack'");
    unbinder.llayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onClick'");
    target.mTvSetting = finder.<TextView>castView(view, R.id.tv_setting, "field 'mTvSetting'");
    unbinder.tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_withdrawals is bound only for its click, so no field is set and only the view is kept,
    // purely so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.tv_withdrawals, "method 'onClick'");
    unbinder.tvWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_management_password, "method 'onClick'");
    unbinder.rllayoutManagementPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_management_account, "method 'onClick'");
    unbinder.rllayoutManagementAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and must call unbind once the views are no longer used, which
    // releases the activity reference held by every listener.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder subtype that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends cn.raltevo.user.activity.WalletActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is how a repeated unbind is detected.
     */
    private T target;

    /**
     * Each View field below holds a view that has a click listener, kept only so unbind can detach
     * it.
     */
    View rbtnIncomeView;

    View rbtnWithdrawalsView;

    View llayoutBackView;

    View tvSettingView;

    View tvWithdrawalsView;

    View rllayoutManagementPasswordView;

    View rllayoutManagementAccountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard, the clearing and the nulling of target always happen together and in
     * that order, even when a subclass overrides unbind(T).
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Assumes bind has filled all seven view fields; it nulls every field bound on the target and
     * sets each recorded listener to null so the views stop pointing back at the activity.
     */
    protected void unbind(T target) {
      target.mTvBalance = null;
      rbtnIncomeView.setOnClickListener(null);
      target.mRbtnIncome = null;
      rbtnWithdrawalsView.setOnClickListener(null);
      target.mRbtnWithdrawals = null;
      target.mLvIncome = null;
      target.mLlayoutDetailIncome = null;
      target.mLvWithdrawals = null;
      target.mLlayoutDetailWithdrawals = null;
      target.mScrollDetails = null;
      target.mSwipeRefreshLayout = null;
      llayoutBackView.setOnClickListener(null);
      target.mLlayoutBack = null;
      target.mTvTitle = null;
      tvSettingView.setOnClickListener(null);
      target.mTvSetting = null;
      tvWithdrawalsView.setOnClickListener(null);
      rllayoutManagementPasswordView.setOnClickListener(null);
      rllayoutManagementAccountView.setOnClickListener(null);
    }
  }
}
