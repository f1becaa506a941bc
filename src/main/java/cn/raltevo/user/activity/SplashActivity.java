/*
 * Shows the splash image for three seconds, then opens the guide screen on the first launch and
 * the home screen after that, finishing itself in both cases. onCreate also loads the saved token
 * into Constant.TOKEN, stops push delivery, sets the push alias to an empty string, and writes an
 * empty area_pcd cache entry. The timing comes from an animation whose end callback decides the
 * next screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;

import java.util.Set;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.img_splash)
    ImageView mImgSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the immersive setting is in place before the layout is
        // added.
        setImmersion();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
        // A missing token is read as an empty string, so later code sees "" rather than null.
        Constant.TOKEN = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, "token", "");

        // 停掉极光推送
        JPushInterface.stopPush(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });

        // Stores an empty string under area_pcd with a lifetime argument of 24*3600 = 86400.
        mAcache.put("area_pcd", "", 24*3600);
    }

    protected void initView() {
        mImgSplash.setMaxWidth(ScreenUtils.getScreenWidth(this));
        mImgSplash.setMaxHeight(ScreenUtils.getScreenHeight(this));

        // Alpha runs from 1 to 1, so the image never visibly fades; the animation serves only as a
        // 3000 ms timer whose end starts navigation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(3000);
        mImgSplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The default of true makes a missing flag count as a first launch, so a fresh
                // install goes to the guide.
                Boolean isFirstLaunch = PreferenceHelper.readBoolean(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, true);
                if (isFirstLaunch) {
                    openActivity(GuideActivity.class);
                    finish();
                    // The flag is written false once the guide is opened, so later launches take
                    // the home branch.
                    PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, false);
                } else {
                    openActivity(HomeActivity.class);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
