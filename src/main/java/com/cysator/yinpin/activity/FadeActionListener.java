/*
 * Provides three AudioFadeActivity click handlers through one class. Each instance is tied to one
 * activity and one handler for its whole lifetime.
 */
package com.cysator.yinpin.activity;

import android.view.View;

// Forwards a click to the AudioFadeActivity handler picked by kind.
public final class FadeActionListener implements View.OnClickListener {
    /**
     * 0 calls onPlayClick, 1 calls onSaveClick, and any other value calls onBackClick.
     */
    public final int kind;
    public final AudioFadeActivity activity;

    public FadeActionListener(AudioFadeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioFadeActivity.onPlayClick(this.activity, view);
                break;
            case 1:
                AudioFadeActivity.onSaveClick(this.activity, view);
                break;
            default:
                AudioFadeActivity.onBackClick(this.activity, view);
                break;
        }
    }
}
