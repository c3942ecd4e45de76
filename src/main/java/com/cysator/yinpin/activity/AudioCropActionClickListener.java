/*
 * Routes a click on one of the crop screen's action views to a static handler on
 * AudioCropActivity, passing along the stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link AudioCropActivity} handler selected by {@code kind}. */
public final class AudioCropActionClickListener implements View.OnClickListener {

  public final int kind;
  public final AudioCropActivity activity;

  public AudioCropActionClickListener(AudioCropActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Codes 0, 1 and 2 select cut, delete and play; any other value, such as 3 or -1, falls
    // through to the save handler.
    switch (kind) {
      case 0: AudioCropActivity.onCutClick(activity, view); break;
      case 1: AudioCropActivity.onDeleteClick(activity, view); break;
      case 2: AudioCropActivity.onPlayClick(activity, view); break;
      default: AudioCropActivity.onSaveClick(activity, view); break;
    }
  }
}
