/*
 * Shows the withdrawal settings screen with two rows. The withdrawal-password row opens a bottom
 * dialog that offers change, retrieve or cancel. The withdrawal-account row opens the account
 * screen and passes along the "hasAlipay" value this activity received in its own bundle. Both
 * rows reach the same onClick through the generated binder, and the view id selects the branch.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.utils.TitleUtils;

/**
 * 学生 - 设置
 */
public class SeetingActivity extends BaseActivity {

    @BindView(R.id.rllayout_management_password)
    RelativeLayout mRllayoutManagementPassword;//提现密码布局
    @BindView(R.id.rllayout_management_account)
    RelativeLayout mRllayoutManagementAccount;//提现账户布局
    /**
     * Starts at "0" but is overwritten in onCreate by whatever the bundle holds under "hasAlipay".
     */
    private String mHasAlipay = "0";  //是否绑定了支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        new TitleUtils(this, "设置");

        mHasAlipay = this.getTextFromBundle("hasAlipay");

    }

    /**
     * Both row ids must be listed here, because the generated binder attaches a listener only to
     * the ids named.
     */
    @OnClick({R.id.rllayout_management_password, R.id.rllayout_management_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllayout_management_password://管理提现密码
                showManagementPwdDialog();
                break;

            case R.id.rllayout_management_account://管理提现账户
                // The value is passed on under the same "hasAlipay" key it was read with, so the
                // next screen can read it the same way.
                Bundle bundle = new Bundle();
                bundle.putString("hasAlipay", mHasAlipay);
                openActivity(WithdrawalsAccounActivity.class, bundle);
                break;
        }
    }

    /**
     * 管理提现密码对话框
     */
    private void showManagementPwdDialog() {

        View   view   = View.inflate(this, R.layout.dialog_management_withdrawals_password, null);
        // The dialog's style comes from MyDialogStyleBottom, and the window code below positions
        // it.
        Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // With bottom gravity, params.y is an offset up from the bottom edge, so the dialog sits
        // 40 pixels above it.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 40;
        window.setAttributes(params);


        final TextView mTvChange     = (TextView) dialog.findViewById(R.id.tv_change);//修改提现密码
        TextView       mTvRetrieve   = (TextView) dialog.findViewById(R.id.tv_retrieve);//找回提现密码
        TextView       mTvCancle     = (TextView) dialog.findViewById(R.id.tv_cancel);//取消

        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the dialog before opening the next screen, so returning
                // from that screen does not show the dialog again.
                dialog.dismiss();
                openActivity(ChangeWithdrawalsPwdActivity.class);
            }
        });
        mTvRetrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openActivity(RetrieveWithdrawalsPwdActivity.class);
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
