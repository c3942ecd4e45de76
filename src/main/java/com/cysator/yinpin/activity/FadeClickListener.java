/*
 * Two click targets of AudioFadeActivity share this class, and only the kind captured at
 * construction tells them apart.
 */
package com.cysator.yinpin.activity;

import android.view.View;

// Forwards a click to the AudioFadeActivity handler picked by kind.
public final class FadeClickListener implements View.OnClickListener {
    /**
     * 0 selects onFadeInClick, and every other value selects onFadeOutClick.
     */
    public final int kind;
    public final AudioFadeActivity activity;

    public FadeClickListener(AudioFadeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioFadeActivity.onFadeInClick(this.activity, view);
                break;
            default:
                AudioFadeActivity.onFadeOutClick(this.activity, view);
                break;
        }
    }
}
