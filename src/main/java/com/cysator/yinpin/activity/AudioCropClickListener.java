/*
 * Routes a click to one of two static AudioCropActivity handlers, passing the stored activity and
 * the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link AudioCropActivity} handler selected by {@code kind}. */
public final class AudioCropClickListener implements View.OnClickListener {

  public final int kind;
  public final AudioCropActivity activity;

  public AudioCropClickListener(AudioCropActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Only code 0 reaches the mode-switch handler; every other value, 1 included, opens the
    // preview handler.
    switch (kind) {
      case 0: AudioCropActivity.onModeSwitchClick(activity, view); break;
      default: AudioCropActivity.onPreviewClick(activity, view); break;
    }
  }
}
