/*
 * Shows the sign-in records for one job date. It takes user_job_date_id from the launching bundle,
 * posts it with the session token to the day-details endpoint, and fills a header with name and
 * avatar, a month label, a one-item horizontal date strip and a list of sign entries from the JSON
 * reply. onCreate binds views and runs initView before the request because the response callback
 * writes into the adapters created there. mListDate is the same list the date adapter shows, so
 * the callback changes what the strip displays by adding to it.
 */
package cn.raltevo.user.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.DateAdapter;
import cn.raltevo.user.adapter.SignDetailsAlreadyAdapter;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.SignEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PicassoCircleTransform;
import cn.raltevo.user.utils.TitleUtils;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.rlayout_data)
    RelativeLayout mRlayoutData;
    @BindView(R.id.recy_time)
    RecyclerView mRecyTime;
    @BindView(R.id.img_sign_detail_head)
    ImageView mImgSignDetailHead;
    @BindView(R.id.tv_sign_detail_name)
    TextView mTvSignDetailName;
    @BindView(R.id.tv_sign_detail_num)
    TextView mTvSignDetailNum;
    @BindView(R.id.tv_already)
    TextView mTvAlready;
    @BindView(R.id.rlayout_already)
    RelativeLayout mRlayoutAlready;
    @BindView(R.id.tv_wait)
    TextView mTvWait;
    @BindView(R.id.rlayout_wait)
    RelativeLayout mRlayoutWait;
    @BindView(R.id.view_already)
    View mViewAlready;
    @BindView(R.id.list_sign)
    ListView mListSign;
    @BindView(R.id.grid_sign)
    GridView mGridSign;
    @BindView(R.id.tv_sign_tip)
    TextView mTvSignTip;
    @BindView(R.id.tv_map)
    TextView mTvMap;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private SignDetailsAlreadyAdapter mAdapter;

    /**
     * Collects the sign entries from a reply; the callback appends to it and then hands the whole
     * list to mAdapter.
     */
    private List<SignEntity.UserEntity> mList = new ArrayList<>();
    /**
     * Passed by reference to DateAdapter in initView, so an item added here appears in the strip
     * after notifyDataSetChanged.
     */
    private List<String> mListDate = new ArrayList<>();
    private DateAdapter mAdapterDate;

    /**
     * Starts empty and is replaced from the bundle in onCreate before the request reads it.
     */
    private String mUserJobDateId = "";
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_details);
        ButterKnife.bind(this);
        new TitleUtils(SignDetailsActivity.this, "签到详情");

        // Read before getJobSignDetails so the request carries the id of the date to show.
        mUserJobDateId = getTextFromBundle("user_job_date_id");

        initView();

        // Must follow initView, since onResponse calls mAdapter.replace and mAdapterDate methods,
        // which need both adapters to exist.
        getJobSignDetails();
    }


    private void initView() {
        // loading
        mProgressDialog = new ProgressDialog(this);
        // The loading dialog is set up here with a message and no dismissal on outside touches.
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCanceledOnTouchOutside(false);


        mRecyTime.setHasFixedSize(true);
        // One span with horizontal orientation lays the dates out in a single row that scrolls
        // sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyTime.setLayoutManager(layoutManager);
        mAdapterDate = new DateAdapter(SignDetailsActivity.this, mListDate);
        mRecyTime.setAdapter(mAdapterDate);


        // The sign list adapter starts with no items; onResponse supplies them through replace.
        mAdapter = new SignDetailsAlreadyAdapter(SignDetailsActivity.this);
        mListSign.setAdapter(mAdapter);


    }


    /**
     * 获取日期的详情
     */
    private void getJobSignDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("user_job_date_id", checkNull(mUserJobDateId));
        OkHttpUtils
                .post()
                .url(Url.SIGN_DETAILS_DAY + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // On a network failure a toast is shown; nothing is retried, and the views keep
                    // their layout defaults.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        final JsonData jsonData = JsonData.create(response);
                        String code = jsonData.optString("errorCode");
                        // Only errorCode "0" counts as success; any other code shows the server's
                        // message text as a toast and leaves the views unchanged.
                        if (code.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            String month = data.optString("date");
                            // 头部信息
                            JsonData user = data.optJson("user");
                            String mName = user.optString("name");
                            String mAvatar = user.optString("avatar");

                            mTvSignDetailName.setText(checkNull(mName));
                            // An avatar path that is non-empty and not the literal text "null" is
                            // loaded from IMAGE_ROOT plus the path and cropped to a circle, with
                            // user_80 shown if loading fails; otherwise user_80 is shown directly
                            // with no circle crop.
                            if (mAvatar.length() > 0 && mAvatar != null && !mAvatar.equals("null")) {
                                Picasso.with(context)
                                        .load(Url.IMAGE_ROOT + mAvatar)
                                        .error(R.mipmap.user_80)
                                        .transform(new PicassoCircleTransform())
                                        .into(mImgSignDetailHead);
                            } else {
                                Picasso.with(context)
                                        .load(R.mipmap.user_80)
                                        .into(mImgSignDetailHead);
                            }


                            // 签到信息
                            JsonData signs_data = data.optJson("sign");
                            // The count shown is the number of entries in the sign array, so it
                            // matches the number of rows added to mList below.
                            mTvSignDetailNum.setText(signs_data.length() + "");
                            // For a date string shaped yyyy-MM-dd, characters 0 to 7 give yyyy-MM
                            // for the month label and characters 8 to 10 give dd for the strip; a
                            // string shorter than 10 characters makes substring throw.
                            mTvMonth.setText(month.substring(0, 7));
                            mListDate.add(month.substring(8, 10));
                            for (int i = 0; i < signs_data.length(); i++) {
                                JsonData item_data = signs_data.optJson(i);
                                String created_at = item_data.optString("created_at");
                                String address = item_data.optString("address");
                                double lng = item_data.optDouble("lng");
                                double lat = item_data.optDouble("lat");
                                String job_sign_image = item_data.optString("job_sign_image");
                                String remark = item_data.optString("remark");

                                // The entity is built from the creation time, address, image and
                                // remark of each entry, with an empty string as its first
                                // argument.
                                SignEntity.UserEntity entity = new SignEntity.UserEntity("", created_at, address, job_sign_image, remark);
                                mList.add(entity);
                            }

                            mAdapter.replace(mList);

                            // Clearing the selection and marking position 0 highlights the one
                            // date just added before the strip redraws.
                            mAdapterDate.getmSelectArray().clear();
                            mAdapterDate.getmSelectArray().put(0, true);
                            mAdapterDate.notifyDataSetChanged();

                        } else {
                            showToast(jsonData.optString("message"));
                        }
                    }
                });
    }
}
