/*
 * Clips the image drawing to a rounded rectangle whose corner radius is set from code. With no
 * positive radius it draws as a plain ImageView. The path and rectangle are reused on every draw
 * instead of being allocated each time.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with rounded corners; a radius of half the size or more gives a circle. */
public class RoundImageView extends ImageView {

    private float mRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Invalidates so the new radius shows on the next draw; zero or a negative value turns
     * clipping off.
     */
    public void setRectAdius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius > 0) {
            // The radius is capped at half the shorter side: on a 100×60 view a radius of 50
            // becomes 30, giving fully round ends.
            float r = Math.min(mRadius, Math.min(getWidth(), getHeight()) / 2f);
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.reset();
            mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
