/*
 * Lets one DialogInterface.OnClickListener class serve two screens. It passes the dialog and the
 * pressed button's which value unchanged to a static handler.
 */
package com.cysator.yinpin.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.video.VideoSplicingActivity;

// Forwards a dialog button click to the activity picked by kind.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 routes to AudioMixActivity, and any other value routes to VideoSplicingActivity, so the
     * activity must be of that class.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public DialogClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                AudioMixActivity.onDialogClick((AudioMixActivity) this.activity, dialogInterface, which);
                break;
            default:
                VideoSplicingActivity.onDialogClick((VideoSplicingActivity) this.activity, dialogInterface, which);
                break;
        }
    }
}
