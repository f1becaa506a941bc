/*
 * Draws 26 letters in equal cells down its height and maps a touch's vertical position to one of
 * them. On a press, or on a drag into another cell, it highlights that letter, shows it in the
 * optional overlay and tells the optional listener. Any other touch action hides the overlay. A
 * highlight set from outside also redraws.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z bar of the city picker. Touching or dragging picks a letter, shows it in the
 * overlay and reports it; the highlighted letter is drawn yellow.
 */
public class SideLetterBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;
    private TextView mOverlay;
    private int mYellowPosition = -1;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    public void setYellowPosition(int position) {
        mYellowPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets 1/26 of the height; text size is 80% of the smaller of cell height and
        // view width, so letters fit a narrow bar.
        float cell = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mYellowPosition ? Color.rgb(243, 151, 0) : Color.GRAY);
            // The baseline sits a fifth of a cell above each cell's bottom: on a 520 px bar the
            // cell is 20, so A is drawn at y 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 130 on a 520 px bar gives 130/520*26 = 6.5, cast to 6, which is G; drags
        // past either end are clamped to A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A press always reports, even the same letter again; a move reports only on
                // entering a different cell.
                if (event.getAction() == MotionEvent.ACTION_DOWN || index != mYellowPosition) {
                    setYellowPosition(index);
                    if (mOverlay != null) {
                        mOverlay.setText(LETTERS[index]);
                        mOverlay.setVisibility(VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            // Up, cancel and any other action hide the overlay but keep the highlight.
            default:
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                return true;
        }
    }
}
