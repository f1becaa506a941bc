/*
 * Builds a non-cancelable confirm/cancel dialog from one two-button layout and the bottom dialog
 * style. Each constructor fills the message and optionally the button texts or line spacing, then
 * wires both buttons to forward clicks to their listener fields, which are read at click time so
 * they can be set afterwards with the chaining setters. One constructor can append a call icon to
 * the message and make a tap on the message open the phone dialer. Nothing in this class dismisses
 * the dialog; clicks are only forwarded.
 */
package cn.raltevo.user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.raltevo.user.R;

public class MyDialogTwo extends Dialog {

    private TextView mTvContent;
    /**
     * Kept as a field so setSureText can change the label later; the cancel view stays local to
     * each constructor.
     */
    private TextView mTvSure;
    public View.OnClickListener onSureClickListener;
    /**
     * A null listener makes that button's clicks do nothing.
     */
    public View.OnClickListener onCancelClickListener;

    public MyDialogTwo(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_two);
        // Back presses and outside touches do not cancel this dialog.
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        final TextView mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(mTvCancel);
                }
            }
        });
        // Forwards the button itself as the clicked view.
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }

    public MyDialogTwo(Context context, String message) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_two);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(message);
        final TextView mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(mTvCancel);
                }
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }
    public MyDialogTwo(Context context, String message,String Suertext) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_two);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(message);
        final TextView mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setText(Suertext);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(mTvCancel);
                }
            }
        });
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
     * With gotell false this behaves like the other constructors plus custom cancel text, and
     * telephone is not used.
     */
    public MyDialogTwo(final Context context, String message, String Suertext, String Canceltext, boolean gotell, final String telephone) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_two);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        if (gotell){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.call_icon_yellow);
            // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size; unset bounds are zero-sized and would draw nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // the trailing placeholder character is replaced by the call icon
            String str = message + "*";
            spannableString.append(str);

            // Covers only the final placeholder: for message "Call us" the string is "Call us*",
            // length 8, so the span runs from 7 to 8.
            spannableString.setSpan(imageSpan, str.length() - 1, str.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            mTvContent.setText(spannableString);
            // The listener covers the whole message view, so a tap anywhere on the text, not only
            // the icon, opens the dialer.
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                    context.startActivity(intent);
                }
            });
        }else {
            mTvContent.setText(message);
        }

        final TextView mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setText(Suertext);
        // Canceltext is set only by this constructor; the others keep the layout's label.
        mTvCancel.setText(Canceltext);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(mTvCancel);
                }
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickListener!=null){
                    onSureClickListener.onClick(mTvSure);
                }
            }
        });
    }

    public MyDialogTwo(Context context, String message, String Suertext, float Spacing) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_dialog_two);
        setCancelable(false);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(message);
        // Spacing multiplies line height with no extra pixels; 1.5 gives one and a half times the
        // normal height.
        mTvContent.setLineSpacing(0,Spacing);
        final TextView mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setText(Suertext);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(mTvCancel);
                }
            }
        });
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
     * Both setters return this, so they chain:
     * setOnSureClickListener(a).setOnCancelClickListener(b).
     */
    public MyDialogTwo setOnSureClickListener(View.OnClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return this;
    }
    public MyDialogTwo setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public void setMessage(String message) {
        // Replaces any spanned text, so a call icon added by the gotell constructor is lost,
        // though the dial listener stays on the view.
        mTvContent.setText(message );
    }
    public void setContentGravity(int gravity) {
        mTvContent.setGravity(gravity );
    }
    /**
     * Works after any constructor because each one assigns mTvSure.
     */
    public void setSureText(String text) {
        mTvSure.setText(text );
    }
    public void setSpacingExtra(float add) {
        mTvContent.setLineSpacing(0,add);
    }
    /**
     * Same call as setContentGravity; both set the message's gravity.
     */
    public void setGravity(int add) {
        mTvContent.setGravity(add);
    }
}
