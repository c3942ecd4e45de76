/*
 * Routes a click on the audio-integration screen to one of two static VideoIntegrateAudioActivity
 * handlers, passing the stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link VideoIntegrateAudioActivity} handler selected by {@code kind}. */
public final class IntegrateAudioClickListener implements View.OnClickListener {

  public final int kind;
  public final VideoIntegrateAudioActivity activity;

  public IntegrateAudioClickListener(VideoIntegrateAudioActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 opens the audio picker; every other value applies the integration.
    switch (kind) {
      case 0: VideoIntegrateAudioActivity.onPickAudioClick(activity, view); break;
      default: VideoIntegrateAudioActivity.onApplyClick(activity, view); break;
    }
  }
}
