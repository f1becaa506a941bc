/*
 * Screen where the user writes a message for a job whose id arrives in the launch bundle under
 * "id". A text watcher keeps the send button enabled and orange only while the field holds text.
 * The same watcher deletes any just-inserted text that containsEmoji flags. Tapping send posts the
 * trimmed text with the token and job id in the query string. On errorCode "0" the screen sets the
 * static JobMsgFragment flag and closes, and on "-1" it opens the login screen. The back layout
 * simply closes the screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.fragment.JobMsgFragment;
import cn.raltevo.user.json.JsonData;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：写留言页
 */

public class LeaveMsgActivity extends BaseActivity {

    @BindView(R.id.llayout_back)
    LinearLayout mLlayoutBack;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.et_leave_msg)
    EditText mEtLeaveMsg;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg);
        ButterKnife.bind(this);
        // The job id is read once here and later appended as job_id to the post URL.
        mId = getTextFromBundle("id");

        mEtLeaveMsg.addTextChangedListener(new TextWatcher() {
            int changeStart = 0;
            int changeCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the edit starts and how many characters it inserts, so
                // afterTextChanged can cut out exactly the inserted run.
                changeStart = start;
                changeCount = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check is on the untrimmed text, so a field holding only spaces still enables
                // the button.
                if (!mEtLeaveMsg.getText().toString().equals("")) {
                    mBtnSend.setEnabled(true);
                    mBtnSend.setBackgroundResource(R.drawable.btn_orange_shape_5);
                    mBtnSend.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackgroundResource(R.drawable.btn_gray_shape_5);
                    mBtnSend.setTextColor(ContextCompat.getColor(context, R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: inserting a character stored as a surrogate pair at index 3 gives
                // changeStart 3 and changeCount 2. substring(3, 5) then holds two chars in
                // 0xD800–0xDFFF, containsEmoji returns true, and delete(3, 5) removes them. That
                // delete fires the watcher again with after 0, so the nested check sees an empty
                // substring and returns false.
                if (containsEmoji(s.toString().substring(changeStart, changeStart + changeCount))) {
                    Editable edit = mEtLeaveMsg.getText();
                    edit.delete(changeStart, changeStart + changeCount);
                }

            }
        });
    }

    /**
     * Returns true as soon as any char falls outside the ranges isEmojiCharacter accepts. An empty
     * string returns false.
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
     * Accepts NUL, tab, newline, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
     * Surrogate halves 0xD800–0xDFFF and the values 0xFFFE–0xFFFF are rejected.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


    @OnClick({R.id.llayout_back, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_back:
                finish();
                break;
            case R.id.btn_send:
                // Both callbacks close this progress indicator, so a reply or a failure each
                // dismisses it.
                showProgress("发送中...");
                Map<String, String> maps = new HashMap<>();
                maps.put("content", mEtLeaveMsg.getText().toString().trim());
                // The token and job id are concatenated into the URL as given. Only the content
                // goes in the form body.
                PostFormBuilder builder = OkHttpUtils.post().url(Url.LEVEL_MSG_ADD + getToken() + "&job_id=" + mId);
                builder.params(maps).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure hides the progress and shows a toast; the screen
                        // stays open.
                        e.printStackTrace();
                        closeProgress();
                        showToast("发送失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        JsonData res = JsonData.create(response);
                        String errorCode = res.optString("errorCode");
                        String message = res.optString("message");
                        // The server's message is toasted for every reply, before the code
                        // branches on errorCode.
                        showToast(message);

                        if (errorCode.equals("0")) {
                            // Sets the static JobMsgFragment flag to true before closing. An
                            // errorCode other than "0" or "-1" leaves the screen open with the
                            // text intact.
                            JobMsgFragment.mCanRefreshLeaveMsg = true;
                            finish();
                        } else if (errorCode.equals("-1")) {
                            // This screen is not finished, so it stays beneath the login screen.
                            openActivity(LoginActivity.class);
                        }
                    }
                });
                break;
        }
    }

}
