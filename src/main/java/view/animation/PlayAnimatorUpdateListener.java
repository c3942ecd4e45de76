/*
 * Updates an ENPlayView on every animation frame by storing the reversed animated fraction in its
 * field k and redrawing it.
 */
package view.animation;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class PlayAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // k runs from 1 down to 0 as the animation plays, so a fraction of 0.25 gives 0.75.
        this.view.k = 1.0F - animation.getAnimatedFraction();
        this.view.invalidate();
    }

    public PlayAnimatorUpdateListener(ENPlayView view) {
        super();
        this.view = view;
    }
}
