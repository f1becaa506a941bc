/*
 * Shows a business licence image. onCreate binds the view and reads the business_licence_image
 * value passed in the launching bundle. Picasso then loads Url.IMAGE_ROOT plus that value into the
 * image view, falling back to the s_pic_upload image on error.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.utils.TitleUtils;

import com.squareup.picasso.Picasso;

/**
 * 营业执照
 */
public class BusinessLicenceActivity extends BaseActivity {

    /**
     * Empty until onCreate reads it from the bundle.
     */
    private String mBusinessLicenceImage = "";

    @BindView(R.id.img_business_license)
    ImageView mImgBusinessLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_licence);
        ButterKnife.bind(this);
        new TitleUtils(this, "企业认证");

        mBusinessLicenceImage = getTextFromBundle("business_licence_image");

        Picasso.with(this)
                .load(Url.IMAGE_ROOT + mBusinessLicenceImage)
                .error(R.mipmap.s_pic_upload)
                .into(mImgBusinessLicense);
    }
}
