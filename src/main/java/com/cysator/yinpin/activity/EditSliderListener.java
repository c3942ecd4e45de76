/*
 * Routes slider value changes from several editing screens to static handlers on the activity
 * chosen by a fixed code. The slider, the new value and the fromUser flag pass through unchanged,
 * so each handler decides for itself whether to react to programmatic changes.
 */
package com.cysator.yinpin.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;
import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.activity.video.VideoMirrorActivity;

/** Forwards slider changes to the activity selected by {@code kind}. */
public final class EditSliderListener implements Slider.OnChangeListener {

  public final int kind;
  /**
   * Held as AppCompatActivity and cast per call, so the object passed in must be the activity type
   * that matches kind.
   */
  public final AppCompatActivity activity;

  public EditSliderListener(AppCompatActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onValueChange(Slider slider, float value, boolean fromUser) {
    // Codes 0 to 4 select audio edit, pitch change, audio extraction, audio integration and speed
    // change; any other value, 5 for example, goes to VideoMirrorActivity. A code that does not
    // match the stored activity's type throws ClassCastException at the cast.
    switch (kind) {
      case 0: AudioEditActivity.onSliderChange((AudioEditActivity) activity, slider, value, fromUser); break;
      case 1: ChangePitchActivity.onSliderChange((ChangePitchActivity) activity, slider, value, fromUser); break;
      case 2: VideoExtractAudioActivity.onSliderChange((VideoExtractAudioActivity) activity, slider, value, fromUser); break;
      case 3: VideoIntegrateAudioActivity.onSliderChange((VideoIntegrateAudioActivity) activity, slider, value, fromUser); break;
      case 4: VideoChangeSpeedActivity.onSliderChange((VideoChangeSpeedActivity) activity, slider, value, fromUser); break;
      default: VideoMirrorActivity.onSliderChange((VideoMirrorActivity) activity, slider, value, fromUser); break;
    }
  }
}
