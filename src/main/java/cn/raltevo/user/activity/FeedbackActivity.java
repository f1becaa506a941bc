/*
 * Lets a user send feedback. On create it starts fetching the feedback types, which fills mList
 * and preselects the first type. It also removes newly inserted text from the feedback box when
 * that text contains characters outside the accepted ranges. Tapping the type row opens a popup
 * list backed by the same adapter and list, and choosing an item sets mType. Submit first checks
 * the network, then checkNull reads and validates the inputs into fields, and submit posts them
 * with the token; errorCode "0" shows a success toast and closes the screen, while any other code
 * shows the server message.
 */
package cn.raltevo.user.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.FeedbackTypeAdapter;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*@意见反馈*/

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rllayout_type)
    RelativeLayout mRllayoutType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;

    /**
     * These are the values submit sends. mType is set by the type fetch or by the popup selection,
     * while mEmail and mContent are refreshed only in checkNull.
     */
    private String mType = "";
    private String mEmail = "";
    private String mContent = "";

    /**
     * Shared by the popup adapter and the type lookups. Each fetch clears and refills it in place,
     * so mAdapter keeps seeing the same list.
     */
    private List<PublicEntity> mList = new ArrayList<>();
    private FeedbackTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        new TitleUtils(this, "意见反馈");
        mAdapter = new FeedbackTypeAdapter(context, mList);
        getFeedbackType();
        mEtFeedback.addTextChangedListener(new TextWatcher() {
            int startPos = 0;//起始位置
            int changeCount = 0;//长度变化值

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the edit starts and how many characters replace the old text, so
                // afterTextChanged checks only the inserted slice. E.g. pasting 3 chars at
                // position 5 gives startPos 5 and changeCount 3, and the slice 5..8 is deleted as
                // a whole if any of its chars fails the check.
                startPos = start;
                changeCount = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                String str = editable.substring(startPos, startPos + changeCount);
                if (containsEmoji(str)) {
                    Editable edit = mEtFeedback.getText();//获取EditText的文字
                    // The delete fires the watcher again with after set to 0, so the next slice is
                    // empty and nothing more is removed.
                    edit.delete(startPos, startPos + changeCount);//删除有问题的字符串
                }
            }
        });
    }

    @OnClick({R.id.rllayout_type, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllayout_type:
                // If an earlier fetch failed or returned nothing, tapping retries it. The popup
                // still opens at once with whatever mList holds.
                if (mList.isEmpty()) {
                    getFeedbackType();
                }
                selectFeedbackType();
                break;
            case R.id.btn_submit:
                if (!checkNet()) {
                    return;
                }
                if (checkNull()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("email", mEmail);
        map.put("content", mContent);
        map.put("type", mType);
        OkHttpUtils.post()
                .url(Url.FEEDBACK + getToken())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                JsonData res = JsonData.create(response);
                String errorCode = res.optString("errorCode");
                String message = res.optString("message");
                if (errorCode.equals("0")) {
                    Toast toast = Toast.makeText(context, "意见反馈已提交成功！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void getFeedbackType() {
        OkHttpUtils.get().url(Url.FEEDBACK_TYPE + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showToast("获取反馈意见类型失败，请点击类型重试");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                mList.clear();
                // The reply is read as a top-level array of {id, name} objects. When it is
                // non-empty, the first entry becomes both the shown text and the selected mType,
                // so a submit without opening the popup sends that type.
                if (jsonData != null && jsonData.length() > 0) {
                    for (int i = 0; i < jsonData.length(); i++) {
                        JsonData type = jsonData.optJson(i);
                        String type_id = type.optString("id");
                        String type_name = type.optString("name");
                        PublicEntity entity = new PublicEntity(type_id, type_name);
                        mList.add(entity);
                    }
                    mTvType.setText(mList.get(0).getText());
                    mType = mList.get(0).getId();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void selectFeedbackType() {
        int width = mRllayoutType.getWidth();
        int height;
        // Popup height is 45 dp per row plus 1, capped at 181 dp from 4 rows up. E.g. 2 types give
        // 91 dp, 4 or more give 181 dp, and an empty list still gets one 45 dp row.
        if (mList.size() >= 4) {
            height = ScreenUtils.dpToPxInt(context, 181);
        } else if (mList.size() >= 1) {
            height = ScreenUtils.dpToPxInt(context, 45 * mList.size() + 1);
        } else {
            height = ScreenUtils.dpToPxInt(context, 45);
        }
        PopupWindow popupWindow;
        View view = View.inflate(this, R.layout.popupwindow_feedback_type, null);
        popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mRllayoutType);
        ListView mLvType = (ListView) view.findViewById(R.id.lv_type);
        mLvType.setAdapter(mAdapter);
        mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvType.setText(mList.get(position).getText());
                mType = mList.get(position).getId();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Runs on each submit. It trims both inputs into the fields submit sends, then checks in order
     * that the email is present, that it has a valid format, that a type is chosen and that
     * content is present. It toasts the first failure and returns false.
     */
    private boolean checkNull() {
        mEmail = mEtEmail.getText().toString().trim();
        mContent = mEtFeedback.getText().toString().trim();
        if (StringUtils.isEmpty(mEmail)) {
            showToast("请输入邮箱");
            return false;
        }
        if (!StringUtils.isEmail(mEmail)) {
            showToast("请输入正确的邮箱");
            return false;
        }
        if (StringUtils.isEmpty(mType)) {
            showToast("请选择反馈意见类型");
            return false;
        }
        if (StringUtils.isEmpty(mContent)) {
            showToast("请输入您的反馈意见");
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as one char is rejected by isEmojiCharacter; an empty string returns
     * false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. A
     * char tops out at 0xFFFF, so supplementary characters such as emoji arrive here as surrogate
     * halves in 0xD800–0xDFFF and are rejected.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
