/*
 * Lets the user search for other users by name and pages through the results in a list that loads
 * more as it scrolls. A search tap clears the list, resets the page counter to 1 and calls
 * searchResume. searchResume sends a GET request with the token, the encoded query, the page and a
 * fixed page size of 20, then appends each returned entry to mList, which the adapter displays.
 * Scrolling to the end raises mPage and calls searchResume again, and a failed later page steps
 * mPage back so that page is requested again. Tapping a result opens the detail screen with that
 * entry's tag.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.ChatSearchAdapter;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.ChatSearchFriendEntity;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChatSearchActivity extends BaseActivity {
    @BindView(R.id.llayout_back)
    LinearLayout mLlayoutBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.lv_chat)
    LoadMoreListView mLvChat;
    /**
     * The adapter was built with this exact list, and searchResume fills it in place, so it must
     * stay the same object; item clicks also index into it.
     */
    private List<ChatSearchFriendEntity> mList = new ArrayList<>();
    private ChatSearchAdapter mAdapter;
    /**
     * Page number sent with each request: it starts at 1, is reset to 1 on a new search, is raised
     * by load-more and is lowered again when a later page fails.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search);
        // bind must run before initAdapter, which uses mEtSearch and mLvChat.
        ButterKnife.bind(this);
        initAdapter();
    }
    @OnClick({R.id.llayout_back,R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_back:
                finish();
                break;
            case R.id.tv_search:
                // With no network nothing is searched, but the keyboard is still hidden below. A
                // query that is empty after trim shows a toast and leaves through break before the
                // keyboard step.
                if (checkNet()) {
                    if(StringUtils.isEmpty(mEtSearch.getText().toString().trim())){
                        ToastUtils.show(context,"请输入搜索信息");
                        break;
                    }else{
                        // onResponse only appends, so clearing and notifying here keeps results of
                        // an earlier query from staying above the new ones.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mPage = 1;
                        searchResume();
                    }
                }
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Returning "" drops an insertion that is exactly one space, and returning null keeps the
     * input as typed. A longer insertion, such as a paste containing spaces, passes through, so
     * the query is still trimmed before use.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) // 禁止输入空格
                return "";
            else
                return null;
        }
    };
    private void initAdapter(){
        mEtSearch.setFilters(new InputFilter[]{filter});
        mAdapter = new ChatSearchAdapter(this, mList);
        mLvChat.setAdapter(mAdapter);
        // mPage is raised before the call so searchResume sends the next page number.
        mLvChat.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                searchResume();
            }
        });
        mLvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is used as the index into mList. A negative id, which a ListView's header
                // and footer wrapper reports for its added rows, is skipped.
                if (id >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", mList.get((int)id).getTag());
                    Intent intent = new Intent(ChatSearchActivity.this, SearchPeopleDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
    private void searchResume(){
        showProgress();
        // For example, the query "ann" on page 2 ends the url with &name=ann&page=2&rows=20, and
        // Uri.encode escapes any characters that are not safe in a url.
        String url=Url.SEARCH_RESUME+getToken()+"&name="+Uri.encode(mEtSearch.getText().toString().trim())+"&page="+mPage +"&rows="+20;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        ToastUtils.show(context, "网络请求失败");
                        // Only later pages are rolled back. If page 3 fails, mPage returns to 2
                        // and the list is marked as having more, so the next scroll asks for page
                        // 3 again. A failed first page leaves mPage at 1.
                        if (mPage > 1) {
                            mPage--;
                            mLvChat.setHasMore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // errorCode "0" is success. "-1" clears the logged-in flag and opens the
                        // login screen. Any other code only shows the server message.
                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            if (data != null && data.length() > 0) {
                                for(int i=0;i<data.length();i++){
                                    JsonData jd = data.optJson(i);
                                    String user_id = jd.optString("user_id");
                                    String avatar = jd.optString("avatar");
                                    String name = jd.optString("name");
                                    String age = jd.optString("age");
                                    String tag = jd.optString("tag");
                                    ChatSearchFriendEntity friendEntity=new ChatSearchFriendEntity(user_id,avatar,name,age,tag);
                                    mList.add(friendEntity);
                                }
                                mAdapter.notifyDataSetChanged();
                                // A page shorter than the 20 rows requested counts as the last
                                // one, so 13 items stops loading. Exactly 20 leaves load-more on,
                                // so a final full page costs one extra request that returns
                                // nothing.
                                if (data.length() < 20)
                                    mLvChat.setNoMore();
                                else
                                    mLvChat.setHasMore();
                            }else {
                                // An empty first page shows a no-results message in the list,
                                // while an empty later page only stops further loading.
                                if(mPage ==1)
                                    mLvChat.setNoMore("没有相关内容");
                                else
                                    mLvChat.setNoMore();
                            }
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            ToastUtils.show(context, jsonData.optString("message"));
                        }
                    }
                });
    }
}
