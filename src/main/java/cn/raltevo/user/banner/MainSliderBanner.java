/*
 * Turns a JSON banner array into ImageViews and hands them to SliderBanner.setPages. Each page's
 * click listener captures that banner's url and type. It reads mListener at tap time, so the
 * listener may be set before or after play.
 */
package cn.raltevo.user.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;

/**
 * Fills a SliderBanner from the home page's banners [{image, url, type}]: each image (a path
 * under Url.IMAGE_ROOT) becomes a page whose tap reports (url, type).
 */
public class MainSliderBanner {

    public interface OnPicClickListener {
        void onClick(String url, String type);
    }

    private final SliderBanner mBanner;
    private final Context mContext;
    /**
     * Read when a page is tapped, not when play runs.
     */
    private OnPicClickListener mListener;

    public MainSliderBanner(SliderBanner banner, Context context) {
        mBanner = banner;
        mContext = context;
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        mListener = listener;
    }

    public void play(JsonData banners, boolean autoPlay) {
        List<View> pages = new ArrayList<>();
        // An empty array gives an empty page list, so the banner shows no pages and no dots.
        for (int i = 0; i < banners.length(); i++) {
            JsonData item = banners.optJson(i);
            // Copied into finals so each page's listener keeps its own banner's values.
            final String url = item.optString("url");
            final String type = item.optString("type");
            ImageView page = new ImageView(mContext);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(Url.IMAGE_ROOT + item.optString("image")).into(page);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(url, type);
                    }
                }
            });
            pages.add(page);
        }
        // Replaces any earlier pages and restarts the auto-play timer from scratch.
        mBanner.setPages(pages, autoPlay);
    }
}
