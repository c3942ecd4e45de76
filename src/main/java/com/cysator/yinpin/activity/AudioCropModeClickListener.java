/*
 * Routes a click on a crop-mode choice to the matching static AudioCropActivity handler, passing
 * the stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link AudioCropActivity} handler selected by {@code kind}. */
public final class AudioCropModeClickListener implements View.OnClickListener {

  public final int kind;
  public final AudioCropActivity activity;

  public AudioCropModeClickListener(AudioCropActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Codes 0 and 1 select the start and middle modes; any other value, for example 2, selects the
    // end mode.
    switch (kind) {
      case 0: AudioCropActivity.onStartModeClick(activity, view); break;
      case 1: AudioCropActivity.onMiddleModeClick(activity, view); break;
      default: AudioCropActivity.onEndModeClick(activity, view); break;
    }
  }
}
