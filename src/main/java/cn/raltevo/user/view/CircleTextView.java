/*
 * Squares a TextView once, on its first draw, by setting the shorter side to the longer side's
 * size.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class CircleTextView extends TextView {

    /**
     * Only the attribute constructor sets this true; onDraw clears it, so the resize happens on
     * one draw at most.
     */
    private boolean first;

    public CircleTextView(Context context) {
        super(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        first = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (first) {
            Log.e("width", getWidth() + "");
            Log.e("height", getHeight() + "");
            // Example: 200 wide by 80 high sets the height to 200; 80 wide by 200 high sets the
            // width to 200.
            if (getWidth() > getHeight()) {
                setHeight(getWidth());
            } else {
                setWidth(getHeight());
            }
            first = false;
        }
    }
}
