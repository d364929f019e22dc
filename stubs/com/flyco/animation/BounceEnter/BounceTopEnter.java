// Stand-in for FlycoAnimation's com.flyco.animation.BounceEnter.BounceTopEnter: drops in from the top with a bounce.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * density, 30, -10, 0));
    }
}
