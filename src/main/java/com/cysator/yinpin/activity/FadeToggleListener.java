/*
 * Has the same shape as FadeClickListener but is bound to the onFadeInToggle and onFadeOutToggle
 * handlers of AudioFadeActivity, passing the clicked view through.
 */
package com.cysator.yinpin.activity;

import android.view.View;

// Forwards a click to the AudioFadeActivity handler picked by kind.
public final class FadeToggleListener implements View.OnClickListener {
    /**
     * 0 selects the fade-in toggle, and any other value selects the fade-out toggle.
     */
    public final int kind;
    public final AudioFadeActivity activity;

    public FadeToggleListener(AudioFadeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioFadeActivity.onFadeInToggle(this.activity, view);
                break;
            default:
                AudioFadeActivity.onFadeOutToggle(this.activity, view);
                break;
        }
    }
}
