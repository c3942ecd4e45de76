/*
 * Listens for the end of an ENDownloadView animation, then sets the view's field a to 1 and passes
 * the view to ENDownloadView's static a method.
 */
package view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public final class DownloadAnimatorListener extends AnimatorListenerAdapter {
    public final ENDownloadView view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.a = 1;
        ENDownloadView.a(this.view);
    }

    public DownloadAnimatorListener(ENDownloadView view) {
        super();
        this.view = view;
    }
}
