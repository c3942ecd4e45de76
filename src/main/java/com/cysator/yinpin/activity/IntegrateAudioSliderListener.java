/*
 * Routes value changes from the two range sliders on the audio-integration screen to separate
 * static VideoIntegrateAudioActivity handlers, passing the slider, value and fromUser flag
 * unchanged.
 */
package com.cysator.yinpin.activity;

import com.google.android.material.slider.Slider;

/** Forwards slider changes to the {@link VideoIntegrateAudioActivity} handler selected by {@code kind}. */
public final class IntegrateAudioSliderListener implements Slider.OnChangeListener {

  public final int kind;
  public final VideoIntegrateAudioActivity activity;

  public IntegrateAudioSliderListener(VideoIntegrateAudioActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onValueChange(Slider slider, float value, boolean fromUser) {
    // Code 0 goes to the start-point handler and any other value goes to the end-point handler, so
    // the two sliders need different codes.
    switch (kind) {
      case 0: VideoIntegrateAudioActivity.onStartSliderChange(activity, slider, value, fromUser); break;
      default: VideoIntegrateAudioActivity.onEndSliderChange(activity, slider, value, fromUser); break;
    }
  }
}
