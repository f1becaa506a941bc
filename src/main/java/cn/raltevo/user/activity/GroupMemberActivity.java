/*
 * Shows one chat group's avatar, name, member count and member grid, opens a chat or profile for a
 * tapped member, and lets a member leave the group. onCreate binds the views and reads the user's
 * own tag. initView then sets up the grid before getData requests the group, because getData's
 * callback refills the list the adapter was given. mList (the first 15 members, shown by default)
 * and mListAll (every member) are shared by the grid, the 'more' button and the item click
 * handler, and mInGroup decides whether quitting is offered. Leaving runs from showQuitDialog to
 * exitGroup, which asks the server first and then clears the local group conversation.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.GroupMemberAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.GroupMemberEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyGridView;
import cn.raltevo.user.view.RoundImageView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 群组成员
 */
public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.img_logo)            RoundImageView mImgLogo;//群头像
    @BindView(R.id.tv_name)             TextView mTvName;//群名称
    @BindView(R.id.tv_number)           TextView mTvNumber;//群成员数量
    @BindView(R.id.gv_member)           MyGridView mGvMember;//群一些成员
    @BindView(R.id.llayout_more)        LinearLayout mLlayoutMore;//更多
    @BindView(R.id.tv_quit)             TextView mTvQuit;//退出该群

    /**
     * Compared with each member's tag in getData to decide mInGroup; it stays empty when nothing
     * is stored under TAG.
     */
    private String mMyTag = "";//我的唯一标识
    /**
     * Only ever set to true, by getData; it decides whether the quit button opens the dialog or
     * shows a toast.
     */
    private boolean mInGroup = false;//是否在该群
    /**
     * Built on the first showQuitDialog and reused afterwards.
     */
    private Dialog mDialog;
    /**
     * Filled from the group info; showQuitDialog may shorten it in place.
     */
    private String mGroupName = "";
    /**
     * Taken from the launching extras under group_id. It is sent as rongyunid when loading, as
     * group_rongyun_id when leaving, and used as the group conversation id when clearing messages.
     */
    private String mGroupId = "";
    private GroupMemberAdapter mAdapter;
    /**
     * Holds the first entries of mListAll in the same order, so a grid position indexes mListAll
     * correctly whether the grid shows this list or all members.
     */
    private List<GroupMemberEntity> mList = new ArrayList<>();//显示的成员
    private List<GroupMemberEntity> mListAll = new ArrayList<>();//所有成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);

        ButterKnife.bind(this);
        new TitleUtils(this, "群成员");

        // Read before getData so the membership check in its callback has a tag to compare
        // against.
        mMyTag = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "TAG", "");

        // initView must run first because it sets mGroupId and creates the adapter that getData's
        // response updates.
        initView();
        getData();
    }

    @OnClick({R.id.llayout_more, R.id.tv_quit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.llayout_more://更多
                // Swaps the adapter to the full list; the row is hidden because nothing more
                // remains to show.
                mAdapter.replace(mListAll);
                mLlayoutMore.setVisibility(View.GONE);
                break;
            case R.id.tv_quit://退出该群
                // For non-members getData only greys the button and leaves it enabled, so this
                // check gives them a toast instead of the dialog.
                if(mInGroup){
                    showQuitDialog();
                }else{
                    showToast("你不在该群");
                }
                break;
        }
    }

    /**
     * 初始化
     */
    private void initView(){
        mGroupId = getTextFromBundle("group_id");
        // The adapter is handed mList, which getData later refills before calling
        // notifyDataSetChanged.
        mAdapter = new GroupMemberAdapter(this, mList);
        mGvMember.setAdapter(mAdapter);
        mGvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.e("Main", "onItemClick: " + mListAll.get(position).getId());
                if(checkNet()){
                    // Asks the server about the tapped member relative to the current user,
                    // identifying the member by tag rather than id.
                    OkHttpUtils
                            .get()
                            .url(Url.FRIEND_INFO + getToken() + "&friend_user_tag="+mListAll.get(position).getTag())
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
                                    // errorCode 0 means success and -1 means the session is no
                                    // longer valid; any other code only shows the server message.
                                    if (errorCode.equals("0")) {
                                        JsonData data = jsonData.optJson("data");
                                        if(data != null && data.length() > 0){
                                            // is_company 0 is a person: with friend_status 2 a
                                            // private chat opens; otherwise the user's own entry
                                            // opens ResumeActivity and anyone else's opens
                                            // SearchPeopleDetailActivity. is_company 1 opens
                                            // ResumeActivity, and any other value does nothing.
                                            if (data.optString("is_company").equals("0")) {
                                                String mFriendStatus = data.optString("friend_status");
                                                String name = data.optString("name");
                                                if (mFriendStatus.equals("2")) {
                                                    if(!StringUtils.isEmpty(mListAll.get(position).getTag()) &&
                                                            !StringUtils.isEmpty(name)){
                                                        // The cache is refreshed before the chat starts so
                                                        // the chat screen has this name and avatar; this is
                                                        // skipped when the tag or name is empty.
                                                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mListAll.get(position).getTag(),
                                                                name, Uri.parse(Url.IMAGE_ROOT+mListAll.get(position).getAvatar())));
                                                    }
                                                    RongIM.getInstance().startPrivateChat(context, mListAll.get(position).getTag(), name);
                                                    Log.e("main", mListAll.get(position).getTag()+" "+name);
                                                } else {
                                                    // Read again from preferences under the same key
                                                    // that filled mMyTag.
                                                    String my_tag = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "TAG", "");
                                                    if (my_tag.equals(mListAll.get(position).getTag())) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("tag", mListAll.get(position).getTag());
                                                        bundle.putString("from", "2");
                                                        openActivity(ResumeActivity.class, bundle);
                                                    } else {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("tag", mListAll.get(position).getTag());
                                                        Intent intent = new Intent(GroupMemberActivity.this,
                                                                SearchPeopleDetailActivity.class);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }
                                            } else if (data.optString("is_company").equals("1")) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("tag", mListAll.get(position).getTag());
                                                bundle.putString("from", "2");
                                                openActivity(ResumeActivity.class, bundle);
                                            }
                                        }
                                    } else if (errorCode.equals("-1")) {
                                        ToastUtils.show(GroupMemberActivity.this, jsonData.optString("message"));
                                        // Marks the user as logged out before sending them to the
                                        // login screen.
                                        PreferenceHelper.write(
                                                GroupMemberActivity.this,
                                                SPConstants.SHARED_PREFERENCE_NAME,
                                                SPConstants.HAS_LOGGED,
                                                false);
                                        openActivity(LoginActivity.class);
                                    } else {
                                        ToastUtils.show(GroupMemberActivity.this, jsonData.optString("message"));
                                    }
                                    closeProgress();
                                }
                            });

                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Without network nothing is requested and no progress is shown, so the page stays empty.
        if (checkNet()) {
            showProgress();
            String url = Url.GET_GROUP_INFO + getToken() +
                    "&rongyunid=" + mGroupId +
                    "&is_member=1";
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the page stays empty, and the quit button is
                            // disabled and greyed.
                            mLlayoutMore.setVisibility(View.GONE);
                            mTvQuit.setEnabled(false);
                            mTvQuit.setBackgroundResource(R.color.line_color);
                            closeProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            closeProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            if(errorCode.equals("0")){
                                // Enabled on success; the network-error and other-error branches
                                // disable it.
                                mTvQuit.setEnabled(true);

                                JsonData data = jsonData.optJson("data");
                                JsonData info = data.optJson("info");
                                String rongyun_id = info.optString("rongyun_id");
                                mGroupName = info.optString("name");
                                String avatar = info.optString("avatar");
                                mTvName.setText(mGroupName);
                                // Picasso falls back to the default group logo if the avatar fails
                                // to load.
                                Picasso.with(context)
                                        .load(avatar)
                                        .error(R.mipmap.logo_default_qun)
                                        .into(mImgLogo);
                                // Both lists are cleared before refilling so that a repeated
                                // response cannot duplicate members.
                                mList.clear();
                                mListAll.clear();
                                JsonData member_list = data.optJson("member_list");
                                if(member_list != null && member_list.length() > 0){
                                    // The count shown is the size of the returned list, and more
                                    // than 15 members shows the 'more' row. For example, with 20
                                    // members the count reads 20, mList gets indices 0 to 14,
                                    // mListAll gets all 20, and 'more' is visible.
                                    int number = member_list.length();
                                    mTvNumber.setText(number+"");
                                    if(number <= 15){
                                        mLlayoutMore.setVisibility(View.GONE);
                                    }else{
                                        mLlayoutMore.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < member_list.length(); i++) {
                                        JsonData member = member_list.optJson(i);
                                        String member_id = member.optString("id");
                                        String member_avatar = member.optString("avatar");
                                        String is_company = member.optString("is_company");
                                        String name = member.optString("name");
                                        String tag = member.optString("tag");
                                        // Membership is decided by matching the stored tag against
                                        // each member's tag.
                                        if(tag.equals(mMyTag)){
                                            mInGroup = true;//我在群里
                                        }
                                        GroupMemberEntity entity = new GroupMemberEntity(member_id, name, member_avatar, tag, is_company);
                                        mListAll.add(entity);
                                        if(i < 15){
                                            mList.add(entity);
                                        }
                                    }
                                }
                                // Runs even when the member list is empty, so the grid is redrawn
                                // after the clear.
                                mAdapter.notifyDataSetChanged();

                                // For non-members this group id goes into a shared constant and
                                // the quit button is greyed, but the button stays enabled.
                                if(!mInGroup){
                                    Constant.NOT_IN_GROUP_ID = mGroupId;
                                    mTvQuit.setBackgroundResource(R.color.line_color);
                                }
                            }else if(errorCode.equals("-1")){
                                // Session expired: hide 'more', mark the user as logged out and go
                                // to login.
                                mLlayoutMore.setVisibility(View.GONE);
                                ToastUtils.show(context, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            }else{
                                mTvQuit.setEnabled(false);
                                mTvQuit.setBackgroundResource(R.color.line_color);

                                mLlayoutMore.setVisibility(View.GONE);
                                ToastUtils.show(context, jsonData.optString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * 退出该群对话框
     */
    private void showQuitDialog(){
        // A name longer than 15 characters becomes its first 15 plus '...'. mGroupName itself is
        // overwritten, and a later call shortens it to the same result.
        if(mGroupName.length() > 15){
            mGroupName = mGroupName.substring(0, 15) + "...";
        }
        String content = "提醒\n\n您确定要退出 "+ mGroupName +" 吗？";
        SpannableString sb = new SpannableString(content);
        // The name starts at index 11, because '提醒', two newlines, the six characters before the
        // name and a space fill indices 0 to 10. For example, a 20-character name becomes 18
        // characters, so the orange span covers 11 to 29.
        sb.setSpan(new TextAppearanceSpan(context, R.style.textStyle_orange_large), 11, 11 + mGroupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dialog and its text are built only once; later calls just show the existing dialog.
        if(mDialog == null){
            mDialog = new Dialog(this, R.style.MyDialogStyleBottom);
            View view = View.inflate(this, R.layout.dialog_head_join_recommend, null);
            TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);

            mTvContent.setText(sb, TextView.BufferType.SPANNABLE);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            // Confirm does nothing without network. The dialog stays open until exitGroup succeeds
            // or the session expires.
            mTvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNet()) {
                        exitGroup();
                    }
                }
            });
            // The content is 250dp wide, converted to pixels for this screen, with height fitted
            // to the content.
            mDialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.dpToPxInt(context, 250), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mDialog.show();
    }

    /**
     * 退出该群
     */
    private void exitGroup(){
        // The progress shown here is closed on every path below: network error, server error,
        // session expiry and each RongIM callback.
        showProgress();
        String url = Url.EXIT_GROUP + getToken() + "&group_rongyun_id=" + mGroupId;
        OkHttpUtils
                .get()
                .url(url)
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
                        // Once the server accepts, local messages are cleared and then the
                        // conversation is removed. Only when both report true does the user see
                        // success and go to HomeActivity.
                        if(errorCode.equals("0")){
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if(aBoolean){
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Boolean>() {

                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                closeProgress();
                                                if(aBoolean){
                                                    showToast("您已成功退出该群");
                                                    mDialog.dismiss();
                                                    // Reset to empty now that the group has been left.
                                                    Constant.NOT_IN_GROUP_ID = "";
                                                    openActivity(HomeActivity.class);
                                                }
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                closeProgress();
                                            }
                                        });
                                    }else{
                                        closeProgress();
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    closeProgress();
                                }
                            });
                        }else if(errorCode.equals("-1")){
                            // The dialog is dismissed before the user is sent to login; in the
                            // other error branch it stays open.
                            mDialog.dismiss();
                            closeProgress();
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        }else{
                            closeProgress();
                            ToastUtils.show(context, jsonData.optString("message"));
                        }
                    }
                });
    }
}
