/*
 * Animates a LinearLayout's visibility changes: setVisibility picks an animation resource by
 * target state, attaches it to the view, then hands the new state to the superclass, using the
 * context kept by each constructor to load the resource.
 */
package cn.raltevo.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.raltevo.user.R;

public class AnimLinearLayout extends LinearLayout {
    /**
     * Kept for loading animation resources in setVisibility.
     */
    private Context mContext;
    public AnimLinearLayout(Context context) {
        super(context);
        mContext=context;
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeating the current state is ignored entirely, so no animation restarts and the
        // superclass is not called.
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
            super.setVisibility(visibility);
        }
    }
}
