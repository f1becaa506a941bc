/*
 * Binds an activity's title bar, made of a back area, a title text and a right-hand text, and
 * routes their clicks. Both constructors look the views up in the activity's current content, so
 * setContentView must already have run with a layout that contains those ids. The back area calls
 * a custom left listener when one is set and otherwise finishes the activity. Listeners are read
 * at click time, so the chained setters still take effect after construction.
 */
package cn.raltevo.user.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltevo.user.R;

public class TitleUtils {
    private View.OnClickListener mOnRightClickListener;
    private View.OnClickListener mOnLeftClickListener;
    private Activity mActivity;

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    /**
     * 初始化View
     */
    private void initView() {
        mLlBack = (LinearLayout) mActivity.findViewById(R.id.llayout_back);
        mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title);
        mTvRight = (TextView) mActivity.findViewById(R.id.tv_right);
    }

    public TitleUtils(final Activity activity, String titleText) {
        mActivity = activity;
        initView();
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnLeftClickListener){
                    mOnLeftClickListener.onClick(mLlBack);
                }else {
                    activity.finish();
                }
            }
        });
        mTvTitle.setText(titleText);
        // The two-argument form hides the right text and attaches no click handler to it, so
        // setOnRightClickListener has no effect on clicks there.
        mTvRight.setVisibility(View.GONE);
    }

    /*重载构造方法*/
    public TitleUtils(final Activity activity, String titleText, String RightText) {
        mActivity = activity;
        initView();
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnLeftClickListener){
                    mOnLeftClickListener.onClick(mLlBack);
                }else {
                    activity.finish();
                }
            }
        });
        mTvTitle.setText(titleText);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(RightText);
        // Clicks on the right text are ignored until setOnRightClickListener supplies a listener.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnRightClickListener){
                    mOnRightClickListener.onClick(mTvRight);
                }
            }
        });
    }

    public TitleUtils setOnRightClickListener(View.OnClickListener listener) {
        this.mOnRightClickListener = listener;
        return this;
    }

    public TitleUtils setOnLeftClickListener(View.OnClickListener listener) {
        this.mOnLeftClickListener = listener;
        return this;
    }

    public void setRightTextClickable(boolean flag){
        mTvRight.setClickable(flag);
    }

    /**
     * Showing the right text here also works for the two-argument form, but clicks on it still do
     * nothing there.
     */
    public void setRightTextVisibility(boolean flag) {
        if (flag) {
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }

    }

}
