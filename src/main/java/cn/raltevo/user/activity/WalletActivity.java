/*
 * Runs the wallet screen: it shows the balance, two paged lists of income and withdrawal records,
 * and the steps of a withdrawal. Each onResume triggers a refresh, which empties both lists,
 * resets both page counters to 1, fetches the wallet summary (balance, account flag, first page of
 * income) and the first page of withdrawals. When the scroll view reaches its bottom it posts
 * message 1 to mHandler, which advances the page counter of the tab chosen by mWhich and appends
 * the next page. A withdrawal runs as a chain of steps: balance check, account check, password
 * dialog, password POST, account GET, handler message 2, amount dialog, cash POST, and finally
 * onResume to reload everything. The visible tab changes through the radio buttons or through an
 * EventBus event.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.WalletDetailAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.WalletDetailEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.interfaces.OnScrollViewListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyDialogTwo;
import cn.raltevo.user.view.MyListView;
import cn.raltevo.user.view.MyScrollView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletActivity extends BaseActivity {


    @BindView(R.id.llayout_back)
    LinearLayout mLlayoutBack;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.rbtn_income)
    RadioButton mRbtnIncome;
    @BindView(R.id.rbtn_withdrawals)
    RadioButton mRbtnWithdrawals;
    @BindView(R.id.mLvIncome)
    MyListView mLvIncome;
    @BindView(R.id.llayout_detail_income)
    LinearLayout mLlayoutDetailIncome;
    @BindView(R.id.mLvWithdrawals)
    MyListView mLvWithdrawals;
    @BindView(R.id.llayout_detail_withdrawals)
    LinearLayout mLlayoutDetailWithdrawals;
    @BindView(R.id.scroll_details)
    MyScrollView mScrollDetails;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;

    private WalletDetailAdapter mAdapterIncome;
    private WalletDetailAdapter mAdapterWithdrawals;
    private List<WalletDetailEntity> mListIncome = new ArrayList<>();
    private List<WalletDetailEntity> mListWithdrawals = new ArrayList<>();
    private Dialog mWithdrawalsPwdDialog;
    /**
     * Compared with equals and also passed to the scroll view's setType, so the scroll view and
     * the handler agree on which list loads the next page.
     */
    private String mWhich = "1";       //页面类型，1为收入明细，2为提现明细
    private static final int COUNT = 10;  //每页个数
    /**
     * Set from the wallet summary: "0" opens the bind-account prompt on withdraw, "1" opens the
     * password dialog, and any other value makes the withdraw button do nothing once the balance
     * check passes; it is also passed to the settings and account screens.
     */
    private String mHasAlipay = "0";
    /**
     * Page counters for the two lists; refresh resets both to 1, and the handler increments one
     * before each load-more request.
     */
    private int mPageIncome = 1;
    private int mPageWithdraw = 1;
    /**
     * Created during field initialisation, so it runs on the thread that builds the activity.
     * what=1 means load the next page of the current tab; what=2 carries the account name from
     * getWithdrawAccount in its data bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mWhich.equals("1")) {
                        // Page 1 of income comes from the wallet summary in initData, not from
                        // getIncome, so after a refresh the first load-more raises mPageIncome
                        // from 1 to 2 and asks for page 2.
                        mPageIncome++;
                        getIncome();
                    } else {
                        // Withdrawals page 1 is fetched by getWithdraw during refresh, so the same
                        // pattern applies: 1 becomes 2 on the first scroll to the bottom.
                        mPageWithdraw++;
                        getWithdraw();
                    }
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    String alipay_username = bundle.getString("alipay_username");
                    // Ends the progress indicator that the password dialog's confirm button
                    // started, before the amount dialog replaces the password dialog.
                    closeProgress();
                    showWithdrawalsDialog(alipay_username);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up views, and initView uses the
        // bound fields, so this order cannot change.
        setContentView(R.layout.activity_wallet);
        setImmersion();
        ButterKnife.bind(this);
        setTitleLayout(findViewById(R.id.llayout_title_1));
        initView();
        // Registered here and unregistered in onDestroy, so tab-switch events arrive for as long
        // as the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setRefreshing is posted so it runs after the layout pass and the spinner appears; the
        // refresh itself is started directly on the next line.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Every return to this screen refetches from scratch, including the return from the
        // password-setting and account screens opened below; withdrawals() also calls onResume to
        // reuse this path.
        mOnRefreshListener.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.llayout_back, R.id.tv_withdrawals, R.id.rllayout_management_password,
            R.id.rllayout_management_account, R.id.rbtn_income, R.id.rbtn_withdrawals
    , R.id.tv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_back:

                // Closes the wallet screen and goes back to the previous one.
                finish();
                break;
            case R.id.tv_setting:
                Bundle bundle1 = new Bundle();
                // The settings screen receives the current account flag under the key "hasAlipay".
                bundle1.putString("hasAlipay",mHasAlipay);
                openActivity(SeetingActivity.class,bundle1);
                break;
            case R.id.tv_withdrawals:  //提现
                // The balance is read from the displayed text, which initData formats as "0.00";
                // for example "19.99" parses below 20 and only shows the minimum-amount toast.
                if (Float.parseFloat(mTvBalance.getText().toString()) < 20) {
                    ToastUtils.show(WalletActivity.this, "提现金额不能小于20");
                } else {
                    if (checkNet()) {
                        // No account bound yet, so the user is offered the account screen instead
                        // of the password step.
                        if (mHasAlipay.equals("0")) {
                            final MyDialogTwo dialogNoAccount = new MyDialogTwo(WalletActivity.this, "提醒\n您还没有绑定提现账号", "立即绑定", 1.7f);
                            dialogNoAccount.setOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogNoAccount.dismiss();
                                }
                            });
                            dialogNoAccount.setOnSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogNoAccount.dismiss();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("hasAlipay",mHasAlipay);
                                    openActivity(WithdrawalsAccounActivity.class,bundle);
                                }
                            });
                            dialogNoAccount.show();


                        } else if (mHasAlipay.equals("1")) {
                            // Account is bound, so the withdrawal chain starts with the password
                            // dialog.
                            showWithdrawalsPwdDialog();
                        }
                    }
                }
                break;
            case R.id.rllayout_management_password:  //管理提现密码
                // Opens the bottom dialog that offers to change or recover the withdrawal
                // password.
                showManagementPwdDialog();
                break;
            case R.id.rllayout_management_account://管理提现账号
                Bundle bundle = new Bundle();
                bundle.putString("hasAlipay",mHasAlipay);
                openActivity(WithdrawalsAccounActivity.class,bundle);
                break;
            // Switching tabs only changes visibility and the scroll view's type; no request is
            // made, since both lists are already loaded during refresh.
            case R.id.rbtn_income://收入明细
                mWhich = "1";
                mScrollDetails.setType(mWhich);
                mLlayoutDetailIncome.setVisibility(View.VISIBLE);
                mLlayoutDetailWithdrawals.setVisibility(View.GONE);
                break;
            // Same as the income tab with the visibility reversed; later load-more messages now
            // advance mPageWithdraw.
            case R.id.rbtn_withdrawals://提现明细
                mWhich = "2";
                mScrollDetails.setType(mWhich);
                mLlayoutDetailIncome.setVisibility(View.GONE);
                mLlayoutDetailWithdrawals.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // 设置下拉框样式
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置下拉刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Each adapter wraps the list instance held in the field; the lists are later cleared and
        // appended in place, which is why notifyDataSetChanged alone updates the views. The third
        // argument (1 or 2) matches the income and withdrawal tabs.
        mAdapterIncome = new WalletDetailAdapter(this, mListIncome, 1);
        mAdapterWithdrawals = new WalletDetailAdapter(this, mListWithdrawals, 2);
        mLvIncome.setAdapter(mAdapterIncome);
        mLvWithdrawals.setAdapter(mAdapterWithdrawals);
        // The scroll view gets both lists and the current type so it can tell which list has
        // reached its end.
        mScrollDetails.setListView(mLvIncome, mLvWithdrawals);
        mScrollDetails.setType(mWhich);
        mScrollDetails.setOnScrollViewListener(new OnScrollViewListener() {
            @Override
            public void onScrollToBottom() {
                // The load-more work goes through mHandler rather than running here, so both
                // pagination paths share the same mWhich check.
                mHandler.sendEmptyMessage(1);
            }
        });

    }

    /**
     * 获取我的钱包数据
     */
    private void initData() {
        // Offline: the spinner is stopped and both adapters are notified, because the refresh that
        // called this has already cleared their lists.
        if (!checkNet()) {

            mSwipeRefreshLayout.setRefreshing(false);
            mAdapterIncome.notifyDataSetChanged();
            mAdapterWithdrawals.notifyDataSetChanged();
        } else {
            OkHttpUtils.get()
                    .url(Url.MY_WALLET + getToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapterIncome.notifyDataSetChanged();
                            mAdapterWithdrawals.notifyDataSetChanged();
                            Log.e("error", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            // errorCode "0" means success, "-1" means the login session has ended,
                            // and any other code shows the server's message; every request below
                            // uses the same three branches.
                            if (errorCode.equals("0")) {
                                JsonData data = jsonData.optJson("data");
                                String hasWithdrawPassword = data.optString("hasWithdrawPassword");
                                // With no withdrawal password set, only the set-password prompt
                                // appears; balance, account flag and income list are left as they
                                // are.
                                if (hasWithdrawPassword.equals("0")) {
                                    showSetPassword();

                                } else {
                                    // A missing or non-numeric balance leaves 0.00; for example
                                    // "12.5" is parsed to 12.5 and shown as "12.50" by the
                                    // formatter.
                                    String s = data.optString("balance");
                                    float balance = 0.00f;
                                    try {
                                        //转换成float方便格式化
                                        balance = Float.parseFloat(s);
                                    } catch (NumberFormatException e) {

                                    }
                                    //格式化
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    // Stored before the lists are filled; the withdraw, settings
                                    // and account actions read this flag.
                                    mHasAlipay = data.optString("hasAlipay");
                                    mTvBalance.setText(df.format(balance));
                                    // The summary response carries the first page of income
                                    // records, so refresh never calls getIncome.
                                    JsonData user_incomes = data.optJson("user_incomes");
                                    if (user_incomes != null && user_incomes.length() > 0) {
                                        for (int i = 0; i < user_incomes.length(); i++) {
                                            JsonData user_income = user_incomes.optJson(i);
                                            String income_source = user_income.optString("income_source");
                                            String amount = user_income.optString("amount");
                                            String created_at = user_income.optString("created_at");
                                            // The id is the index within this page, so ids start
                                            // again at 0 on every page.
                                            WalletDetailEntity entity = new WalletDetailEntity("" + i, income_source, amount, created_at);
                                            mListIncome.add(entity);

                                        }
                                        mAdapterIncome.notifyDataSetChanged();
                                        mScrollDetails.mIsUpload = true;
                                        // A full page of COUNT (10) entries signals there may be
                                        // another page; for example 10 entries gives
                                        // setHasMore("1"), and 7 gives setNoMore("1").
                                        if (user_incomes.length() == COUNT) {

                                            mScrollDetails.setHasMore("1");
                                        } else {
                                            mScrollDetails.setNoMore("1");
                                        }
                                    } else {
                                        mScrollDetails.setNoMore("1");
                                    }
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                                // Marks the user as logged out in preferences before opening the
                                // login screen.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            } else {
                                // Notifies the adapters so the lists, already emptied by the
                                // refresh, are redrawn as empty.
                                mAdapterIncome.notifyDataSetChanged();
                                mAdapterWithdrawals.notifyDataSetChanged();
                                ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                            }
                        }
                    });
        }

    }

    /**
     * 获取收入明细
     */
    private void getIncome() {
        // Offline, nothing is requested and the list stays as it is.
        if (checkNet()) {
            OkHttpUtils.get()
                    .url(Url.INCOME_DETAIL + getToken() + "&page=" + mPageIncome)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("error", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            if (errorCode.equals("0")) {
                                // Same record mapping as the income part of initData: source,
                                // amount and creation time, appended to the list behind
                                // mAdapterIncome.
                                JsonData user_incomes = jsonData.optJson("data").optJson("user_incomes");
                                if (user_incomes != null && user_incomes.length() > 0) {
                                    for (int i = 0; i < user_incomes.length(); i++) {
                                        JsonData user_income = user_incomes.optJson(i);
                                        String income_source = user_income.optString("income_source");
                                        String amount = user_income.optString("amount");
                                        String created_at = user_income.optString("created_at");
                                        WalletDetailEntity entity = new WalletDetailEntity("" + i, income_source, amount, created_at);
                                        mListIncome.add(entity);

                                    }
                                    mAdapterIncome.notifyDataSetChanged();
                                    mScrollDetails.mIsUpload = true;
                                    // Same rule as initData: a page of exactly 10 entries keeps
                                    // load-more enabled for the income list ("1").
                                    if (user_incomes.length() == COUNT) {

                                        mScrollDetails.setHasMore("1");
                                    } else {
                                        mScrollDetails.setNoMore("1");
                                    }
                                } else {
                                    mScrollDetails.setNoMore("1");
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            } else {
                                ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * 提现明细
     */
    private void getWithdraw() {
        if (checkNet()) {
            OkHttpUtils.get()
                    .url(Url.WITHDRAW_DETAIL + getToken() + "&page=" + mPageWithdraw)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("error", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            if (errorCode.equals("0")) {
                                // Withdrawal records put status in the slot where income records
                                // put their source; mAdapterWithdrawals was created with type 2
                                // for this layout.
                                JsonData user_withdraws = jsonData.optJson("data").optJson("user_withdraws");
                                if (user_withdraws != null && user_withdraws.length() > 0) {
                                    for (int i = 0; i < user_withdraws.length(); i++) {
                                        JsonData user_withdraw = user_withdraws.optJson(i);
                                        String amount = user_withdraw.optString("amount");
                                        String created_at = user_withdraw.optString("created_at");
                                        String status = user_withdraw.optString("status");
                                        WalletDetailEntity entity = new WalletDetailEntity("" + i, status, amount, created_at);
                                        mListWithdrawals.add(entity);

                                    }
                                    mAdapterWithdrawals.notifyDataSetChanged();
                                    mScrollDetails.mIsUpload = true;
                                    // A full page of 10 keeps load-more enabled for the withdrawal
                                    // list ("2"); a shorter or empty page turns it off.
                                    if (user_withdraws.length() == COUNT) {

                                        mScrollDetails.setHasMore("2");
                                    } else {
                                        mScrollDetails.setNoMore("2");
                                    }
                                } else {
                                    mScrollDetails.setNoMore("2");
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            } else {
                                ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * 提现密码Dialog
     */
    private void showWithdrawalsPwdDialog() {
        // Kept in a field, not a local, because showWithdrawalsDialog later dismisses it from the
        // handler path.
        View view = View.inflate(this, R.layout.dialog_withdrawals_password, null);
        mWithdrawalsPwdDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        mWithdrawalsPwdDialog.setContentView(view);
        Window dialogWindow = mWithdrawalsPwdDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindowManager().getDefaultDisplay();
        // Centred, shifted up by 100 pixels, and 80% of the display width; on a 1080-pixel-wide
        // display the width becomes 864.
        lp.y = -100;
        lp.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        final EditText mEtPassword = (EditText) mWithdrawalsPwdDialog.findViewById(R.id.et_password);
        TextView mTvCancle = (TextView) mWithdrawalsPwdDialog.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) mWithdrawalsPwdDialog.findViewById(R.id.tv_sure);
        mTvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWithdrawalsPwdDialog.dismiss();
            }
        });
        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String password = mEtPassword.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show(context, "请输入提现密码");
                } else if (checkNet()) {
                    // The progress shown here is closed by checkWithdrawalsPwd on failure, by
                    // getWithdrawAccount on failure or empty data, or by handler case 2 on
                    // success.
                    showProgress();
                    checkWithdrawalsPwd(password);
                    // The field is cleared whatever the outcome; the dialog stays open until
                    // showWithdrawalsDialog dismisses it after the account is fetched.
                    mEtPassword.setText("");
                }
            }
        });
        mWithdrawalsPwdDialog.show();
    }

    /**
     * 判断提现密码是否正确，正确后获取提现账号并弹出提现Dialog
     *
     * @param password 提现密码
     */
    private void checkWithdrawalsPwd(String password) {
        // The password goes as the form parameter withdraw_password in a POST to the check URL
        // with the token appended.
        Map<String, String> map = new HashMap<>();
        map.put("withdraw_password", password);
        OkHttpUtils.post()
                .url(Url.CHECK_WITHDRAW_PASSWORD + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {  //提现密码正确
                            // On a correct password the progress indicator stays on and the chain
                            // moves on to fetching the withdrawal account.
                            getWithdrawAccount();
                        } else if (errorCode.equals("-1")) {
                            closeProgress();
                            ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            closeProgress();
                            ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                        }
                    }
                });
    }

    /**
     * 获取提现账号
     */
    private void getWithdrawAccount() {
        OkHttpUtils.get()
                .url(Url.WITHDRAW_ACCOUNT + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error", e.toString());
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            // An empty or missing data object closes the progress and stops the
                            // chain, with no dialog and no message.
                            if (data != null && data.length() > 0) {
                                String alipay_username = data.optString("alipay_username");
                                Bundle bundle = new Bundle();
                                bundle.putString("alipay_username", alipay_username);
                                // The account name travels in a message bundle to mHandler, whose
                                // case 2 closes the progress and opens the amount dialog.
                                Message message = new Message();
                                message.setData(bundle);
                                message.what = 2;
                                mHandler.sendMessage(message);

                            } else {
                                closeProgress();
                            }
                        } else if (errorCode.equals("-1")) {
                            closeProgress();
                            ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            closeProgress();
                            ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                        }
                    }
                });
    }

    /**
     * 提现Dialog
     *
     * @param alipay_username 提现账号
     */
    private void showWithdrawalsDialog(String alipay_username) {
        // Relies on mWithdrawalsPwdDialog having been created by showWithdrawalsPwdDialog, which
        // always comes before this point in the withdrawal chain.
        mWithdrawalsPwdDialog.dismiss();
        View view = View.inflate(this, R.layout.dialog_withdrawals, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindowManager().getDefaultDisplay();
        // Same placement as the password dialog: centred, 100 pixels higher, and 80% of the
        // display width.
        lp.y = -100;
        lp.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        final EditText mEtMoney = (EditText) dialog.findViewById(R.id.et_money);
        TextView mTvAccount = (TextView) dialog.findViewById(R.id.tv_account);
        mTvAccount.setText(alipay_username);
        TextView mTvCancle = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        mTvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an amount made only of spaces gets the "enter amount" toast.
                String money = mEtMoney.getText().toString().trim();
                if (StringUtils.isEmpty(money)) {
                    ToastUtils.show(WalletActivity.this, "请输入提现金额");
                } else {
                    if (checkNet()) {

                        float amount;
                        try {
                            // Text that is not a number gets the same toast as empty input, and
                            // the dialog stays open.
                            amount = Float.parseFloat(money);
                        } catch (NumberFormatException e) {
                            ToastUtils.show(WalletActivity.this, "请输入提现金额");
                            return;
                        }
                        // With a displayed balance of "50.00": 15 fails the minimum of 20, 60 is
                        // above the balance and shows it, and 30 is sent. The original string is
                        // sent, not the parsed float.
                        if (amount < 20) {
                            ToastUtils.show(WalletActivity.this, "提现金额不能小于20");
                        } else if (amount > Float.parseFloat(mTvBalance.getText().toString())) {
                            ToastUtils.show(WalletActivity.this, "当前余额为" + mTvBalance.getText().toString());
                        } else {
                            withdrawals(money);
                            // The amount dialog closes right after the request starts; the result
                            // is reported through withdrawals' callback.
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 提现
     *
     * @param money 提现金额
     */
    private void withdrawals(String money) {
        // Progress shown while submitting, closed in both callbacks before any other handling.
        showProgress("正在提交..");
        Map<String, String> map = new HashMap<>();
        map.put("amount", money);
        OkHttpUtils.post()
                .url(Url.MY_CASH + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            // Success shows no message; calling onResume directly reruns the
                            // refresh so the new balance and withdrawal record appear.
                            onResume();
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                    SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            ToastUtils.show(WalletActivity.this, jsonData.optString("message"));
                        }
                    }
                });
    }

    /**
     * 管理提现密码，弹出修改提现密码、找回提现密码、取消Dialog
     */
    private void showManagementPwdDialog() {
        View view = View.inflate(this, R.layout.dialog_management_withdrawals_password, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Placed as a bottom sheet, centred horizontally and raised 40 pixels from the bottom
        // edge.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 40;
        dialogWindow.setAttributes(lp);

        TextView mTvChange = (TextView) dialog.findViewById(R.id.tv_change);
        TextView mTvRetrieve = (TextView) dialog.findViewById(R.id.tv_retrieve);
        TextView mTvCancle = (TextView) dialog.findViewById(R.id.tv_cancel);
        mTvChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each option closes the sheet first, so returning from the opened screen does not
                // show it again.
                openActivity(ChangeWithdrawalsPwdActivity.class);
            }
        });

        mTvRetrieve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openActivity(RetrieveWithdrawalsPwdActivity.class);
            }
        });

        mTvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹出设置提现密码的dialog
     */
    private void showSetPassword() {
        // The prompt appears when initData finds no withdrawal password; setCancelable(false)
        // below forces a choice between its two buttons.
        final MyDialogTwo dialogSetPwd = new MyDialogTwo(this, "提醒\n请设置您的提现密码", "立即设置", 1.7f);
        dialogSetPwd.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSetPwd.dismiss();

                // Declining to set a password closes the wallet screen entirely.
                finish();
            }
        });
        dialogSetPwd.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSetPwd.dismiss();
                // After the password screen returns, onResume refetches the summary, and the
                // prompt shows again if there is still no password.
                openActivity(SetWithdrawalsPwdActivity.class);
            }
        });
        dialogSetPwd.setCancelable(false);
        dialogSetPwd.show();
    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() { //初始化刷新监听

        @Override
        public void onRefresh() {
            // Both lists are marked as having no more pages before they are emptied; the responses
            // to initData and getWithdraw turn load-more on again when a page has 10 entries.
            mScrollDetails.setNoMore("1");
            mScrollDetails.setNoMore("2");
            mListIncome.clear();
            mListWithdrawals.clear();
            mAdapterIncome.notifyDataSetChanged();
            mAdapterWithdrawals.notifyDataSetChanged();
            // The counters go back to 1 to match the first pages fetched just below.
            mPageIncome = 1;
            mPageWithdraw = 1;
            // initData brings the summary plus income page 1, and getWithdraw brings withdrawals
            // page 1; the two requests run independently.
            initData();
            getWithdraw();
            // The spinner is stopped after a fixed 1000 ms whatever the state of the requests; the
            // offline and error paths of initData also stop it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
    };

    /**
     * 订阅EventBus,切换收入、提现明细页面
     *
     * @param event 1为收入，2为提现
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {

        // Only WORK_INDEX events are handled; an extra value of 1 shows income, 2 shows
        // withdrawals, and any other value is ignored.
        if (event.getEventType() == EventType.WORK_INDEX) {
            switch (event.getExtraData()) {
                case 1:
                    // Unlike a tap, an event must also check the matching radio button so the
                    // button matches the visible list.
                    mRbtnIncome.setChecked(true);
                    mWhich = "1";
                    mScrollDetails.setType(mWhich);
                    mLlayoutDetailIncome.setVisibility(View.VISIBLE);
                    mLlayoutDetailWithdrawals.setVisibility(View.GONE);
                    break;
                case 2:
                    mRbtnWithdrawals.setChecked(true);
                    mWhich = "2";
                    mScrollDetails.setType(mWhich);
                    mLlayoutDetailIncome.setVisibility(View.GONE);
                    mLlayoutDetailWithdrawals.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
