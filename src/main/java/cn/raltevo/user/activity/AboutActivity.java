/*
 * Shows the About screen: a page titled 关于应用 whose version line reads 版本 V followed by the value
 * SystemUtils.getVersion returns for this context.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.utils.SystemUtils;
import cn.raltevo.user.utils.TitleUtils;

/**
 * 关于应用
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        new TitleUtils(this, "关于应用");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 V" + SystemUtils.getVersion(context));
    }
}
