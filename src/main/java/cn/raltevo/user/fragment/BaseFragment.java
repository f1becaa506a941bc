/*
 * Gives subclasses a Context captured in onAttach, plus network, login and token checks, one
 * reusable progress dialog, toasts and activity launches. Every helper goes through that context,
 * so calls made before onAttach see it as null.
 */
package cn.raltevo.user.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.SystemUtils;
import cn.raltevo.user.utils.ToastUtils;

/** Base of the app's fragments, with the same helpers as BaseActivity. */
public class BaseFragment extends Fragment {

    protected Context context;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a field so helpers can run outside lifecycle callbacks; nothing here clears it
        // on detach.
        this.context = context;
    }

    /**
     * Shows the no-network toast itself, so callers only need to stop their own work on false.
     */
    public Boolean checkNet() {
        if (SystemUtils.checkNet(context)) {
            return true;
        }
        ToastUtils.show(context, "无网络");
        return false;
    }

    public String getToken() {
        // The token sits under the plain key "token", not an SPConstants key; "" when absent.
        return PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
    }

    public Boolean checkLogged() {
        return PreferenceHelper.readBoolean(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
    }

    public void showProgress() {
        showProgress("正在加载...");
    }

    public void showProgress(String message) {
        // Created once and reused, so later calls only change the message; setCancelable(false)
        // stops the back key from dismissing it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void closeProgress() {
        // Does nothing when no dialog was ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    public void showToast(String text) {
        ToastUtils.show(context, text);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** null, "null", "false" and "" become "". */
    public String checkNull(String text) {
        // Whitespace-only text has a non-zero length and is returned unchanged.
        if (text == null || text.equals("null") || text.equals("false") || text.length() <= 0) {
            return "";
        }
        return text;
    }
}
