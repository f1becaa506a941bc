/*
 * Shows one searched user's profile and a single action button whose label also decides its
 * action. onCreate reads the user's tag from the bundle and calls getResumeData. When the reply
 * holds a student record, getResumeData fills mAvatar, mName, mUserId and mTag, loads the round
 * avatar, shows name and age, and calls showAddFriendBtnState to set the button text from the
 * friend status. A click then compares that text: "加好友" sends a friend request through addFriend,
 * and "发消息" opens a private chat keyed by mTag.
 */
package cn.raltevo.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PicassoCircleTransform;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;

/**
 * 学生 - 按条件搜索 - 搜索人 详情页
 */
public class SearchPeopleDetailActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView mImgHead;//显示用户头像的ImageView
    @BindView(R.id.tv_name_age)
    TextView  mTvNameAge;//显示姓名与年龄的TextView
    @BindView(R.id.btn_send)
    Button    mBtnSend;//发消息/申请中/加好友 按钮
    /**
     * Holds the raw friend_status text from the profile reply and is read only by
     * showAddFriendBtnState.
     */
    private String mFriendStatus;//好友关系
    private String mAvatar = "";//用户头像的服务器相对路径
    private String mName   = "";//用户姓名
    /**
     * Starts as the bundle value and is replaced by the server's tag once the profile loads, so
     * later requests and chats use the server value.
     */
    private String mTag;//用户唯一标志 从搜索人 列表页传过来
    private String mUserId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people);
        ButterKnife.bind(this);
        new TitleUtils(this, "详情信息");

        //获取从搜索人 列表页传过来的用户唯一标志
        mTag = this.getTextFromBundle("tag");

        //获取详情信息数据
        getResumeData();

        //加好友按钮 / 发消息 按钮 兼 申请中 按钮
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the only state consulted, so any other label, such as "申请中",
                // makes a click do nothing. For example, friend_status "2" sets "发消息", and the
                // next click opens a chat.
                if (mBtnSend.getText().toString().trim().equals("加好友")) {
                    //申请加好友
                    addFriend();
                } else if (mBtnSend.getText().toString().trim().equals("发消息")) {
                    //与该用户发起聊天
                    if (!StringUtils.isEmpty(mTag) && !StringUtils.isEmpty(mName)) {//若用户名和唯一标志不为空
                        // The chat user cache is refreshed only when both tag and name are
                        // present. The avatar URI is IMAGE_ROOT followed by the relative path.
                        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(mTag, mName,
                                Uri.parse(Url.IMAGE_ROOT + mAvatar));

                        RongIM.getInstance().refreshUserInfoCache(userInfo);//刷新缓存
                    }
                    Log.e("TAG", mTag);
                    //启动聊天界面
                    RongIM.getInstance().startPrivateChat(SearchPeopleDetailActivity.this, mTag, mName);
                }

            }
        });
    }

    /**
     * 加好友
     */
    private void addFriend() {
        //检测网络
        if (this.checkNet()) {
            this.showProgress("正在提交...");
            // The token goes straight after the base URL, then type=0 and the target's tag are
            // added as query parameters.
            OkHttpUtils.get().url(Url.UPDATE_FRIEND_STATUS + this.getToken() + "&type=0" + "&friend_user_tag=" +
                    mTag).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeProgress();
                    ToastUtils.show(SearchPeopleDetailActivity.this, "提交失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The dialog is closed first so it goes away on every reply code, even when
                    // the code matches no branch.
                    closeProgress();

                    JsonData res       = JsonData.create(response);
                    String   errorCode = res.optString("errorCode");
                    String   message   = res.optString("message");
                    ToastUtils.show(SearchPeopleDetailActivity.this, message);

                    // On success the button is restyled with white text and made unclickable,
                    // while its label stays as it was.
                    if (errorCode.equals("0")) {//成功提交申请
                        mBtnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bafter_add_friend_shape));
                        mBtnSend.setTextColor(0xffffffff);
                        mBtnSend.setClickable(false);
                    } else if (errorCode.equals("-1")) {//登录超时
                        PreferenceHelper.write(SearchPeopleDetailActivity.this, SPConstants
                                .SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * 获取详情信息数据
     */
    private void getResumeData() {
        //检测网络
        if (this.checkNet()) {
            this.showProgress();
            // The profile is requested by the tag from the bundle. The token is joined to the URL
            // the same way as in addFriend.
            OkHttpUtils.get().url(Url.FRIEND_INFO + this.getToken() + "&friend_user_tag=" + mTag).build().execute(
                    new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //关闭dlog
                    closeProgress();
                    ToastUtils.show(SearchPeopleDetailActivity.this, "加载失败，请稍后重试");

                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData res       = JsonData.create(response);
                    String   errorCode = res.optString("errorCode");
                    if (errorCode.equals("0")) {
                        JsonData data = res.optJson("data");
                        // Only a non-empty data object with is_company "0" updates the screen. Any
                        // other record leaves all fields at their defaults and the button text
                        // unset by this code.
                        if (data != null && data.length() > 0) {
                            if (data.optString("is_company").equals("0")) {//学生数据

                                mAvatar = data.optString("avatar");//头像相对路径
                                mName = data.optString("name");//姓名
                                mUserId = data.optString("user_id");//用户id
                                mTag = data.optString("tag");//圈聊用户唯一表示
                                String age = data.optString("age");//年龄

                                mFriendStatus = data.optString("friend_status");//好友关系： 0：不是，1:待同意，2:是
                                // This runs before the avatar and name are shown, so the button
                                // state is set as soon as the status is known.
                                showAddFriendBtnState();//显示'加好友' 按钮状态

                                //加载头像
                                Picasso.with(context)
                                        .load(Url.IMAGE_ROOT + mAvatar)
                                        .transform(new PicassoCircleTransform())
                                        .error(R.mipmap.resume_103)
                                        .into(mImgHead);

                                //显示姓名与年龄
                                if (age != null && age.length() > 0 && !age.equals("null")) {
                                    mTvNameAge.setText(mName + "   " + age + "岁");
                                } else {
                                    mTvNameAge.setText(mName);
                                }
                            }
                        }
                    } else if (errorCode.equals("5")) {
                        ToastUtils.show(SearchPeopleDetailActivity.this, res.optString("message"));
                        PreferenceHelper.write(SearchPeopleDetailActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        ToastUtils.show(SearchPeopleDetailActivity.this, res.optString("message"));
                    }

                    //关闭dlog
                    closeProgress();

                }
            });
        }
    }

    /**
     * 显示'加好友' 按钮状态
     */
    private void showAddFriendBtnState() {
        //好友关系： 0：不是，1:待同意，2:是

        if (mFriendStatus.equals("1") || mFriendStatus.equals("4")) {
            // Statuses "1" and "4" both show the pending label and disable clicks. "2" enables
            // chat. Every other value, including "0" or an empty string, offers a friend request.
            mBtnSend.setText("申请中");
            mBtnSend.setClickable(false);
        } else if (mFriendStatus.equals("2")) {
            mBtnSend.setText("发消息");
            mBtnSend.setClickable(true);
        } else {
            mBtnSend.setText("加好友");
            mBtnSend.setClickable(true);
        }
    }
}
