/*
 * Gives a RelativeLayout animated visibility changes: each real change loads an animation for the
 * target state from the stored context, attaches it, and only then applies the state through the
 * superclass.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.raltevo.user.R;

public class AnimRelativeLayout extends RelativeLayout {

    /**
     * Set by both constructors; setVisibility needs it to load animations.
     */
    private Context mContext;

    public AnimRelativeLayout(Context context) {
        super(context);
        mContext=context;
    }

    public AnimRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    @Override
    public void setVisibility(int visibility) {
        // A call with the state the view already has does nothing, which avoids replaying the
        // animation.
        if(visibility!=getVisibility()){
            switch (visibility){
                case VISIBLE:
                    setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.view_visible_anim));
                    break;
                case INVISIBLE:
                    setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.view_visible_anim));
                    break;
                case GONE:
                    setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.view_gone_anim));
                    break;
            }
            // A value outside the three constants gets no animation but is still passed on here.
            super.setVisibility(visibility);
        }
    }
}
