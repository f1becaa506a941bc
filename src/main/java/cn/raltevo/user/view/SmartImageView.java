/*
 * Sets its height from its width times a ratio given from code. With no positive ratio it measures
 * like a plain ImageView.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose height is its width times a ratio (when a ratio is set). */
public class SmartImageView extends ImageView {

    private float mRatio;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The width is the offered size whatever the spec mode: a width of 300 with a ratio of
            // 0.5 measures 300×150.
            int height = (int) (width * mRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
