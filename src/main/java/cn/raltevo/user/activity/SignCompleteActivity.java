/*
 * Shows a confirmation screen whose title and message depend on the "type" extra: sign-in complete
 * for "1" or "3", sign-out complete for "2" or "4". The single button closes the screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.utils.TitleUtils;

public class SignCompleteActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;


    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_complete);
        ButterKnife.bind(this);

        mType = getTextFromBundle("type");
        // A type outside "1" to "4" sets no title and leaves the layout's default text.
        if (mType.equals("1") || mType.equals("3")) {
            new TitleUtils(this, "签到完成");
            mTvContent.setText("签到成功！");
        } else if (mType.equals("2") || mType.equals("4")) {
            new TitleUtils(this, "签退完成");
            mTvContent.setText("签退成功！");
        }
    }


    @OnClick(R.id.btn_sure)
    public void onClick() {
        // Only finishes this screen and passes no result back.
        finish();
    }
}
