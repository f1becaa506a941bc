/*
 * Builds a non-cancelable one-button message dialog from a single layout and the bottom dialog
 * style. Each constructor sets the message and optionally the button text or line spacing, then
 * wires the button to forward clicks to onSureClickListener; the field is read at click time, so
 * the listener may be set after construction. Clicking only forwards the click: nothing here
 * dismisses the dialog.
 */
package cn.raltevo.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.raltevo.user.R;

public class MyDialogOne extends Dialog {

    private TextView mTvContent;
    /**
     * Null until set; clicks are then ignored.
     */
    public View.OnClickListener onSureClickListener;

    public MyDialogOne(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_one);
        // Back presses and outside touches do not cancel the dialog.
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        final TextView mTvSure = (TextView) findViewById(R.id.tv_sure);

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    // Passes the button view itself, which is the same object as v.
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }

    public MyDialogOne(Context context, String message) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_one);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(message);
        final TextView mTvSure = (TextView) findViewById(R.id.tv_sure);

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }
    public MyDialogOne(Context context, String message,String Suertext) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_one);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(message);
        final TextView mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setText(Suertext);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }

    public MyDialogOne(Context context, String message, float Spacing) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_one);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(message);
        // Spacing is the line-height multiplier with no added pixels; 1.5 makes each line one and
        // a half times its normal height.
        mTvContent.setLineSpacing(0,Spacing);
        final TextView mTvSure = (TextView) findViewById(R.id.tv_sure);

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public MyDialogOne setOnSureClickListener(View.OnClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return this;
    }

    public void setMessage(String message) {
        mTvContent.setText(message );
    }
    /**
     * Gravity constants such as Gravity.CENTER align the message inside its view.
     */
    public void setContentGravity(int gravity) {
        mTvContent.setGravity(gravity );
    }
    public void setSpacingExtra(float add) {
        mTvContent.setLineSpacing(0,add);
    }
}
