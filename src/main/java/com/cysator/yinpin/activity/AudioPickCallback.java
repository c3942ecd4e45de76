/*
 * Receives pick events from two different listener interfaces and hands each to a static handler
 * on a specific activity type.
 */
package com.cysator.yinpin.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Forwards pick events to {@link AudioPickActivity} or {@link BlankToneActivity}. */
public final class AudioPickCallback implements listener.PickListener, picker.IndexPickListener {

  /**
   * Typed broadly so that one class can serve both activities; each callback casts the field to
   * its own activity type.
   */
  public final AppCompatActivity activity;

  public AudioPickCallback(AppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAudioPicked(view.layout.LayoutHolder holder) {
    // Works only when the stored activity is an AudioPickActivity; any other type throws
    // ClassCastException here.
    AudioPickActivity.handleAudioPicked((AudioPickActivity) activity, holder);
  }

  @Override
  public void onIndexPicked(int selectedIndex) {
    // Works only when the stored activity is a BlankToneActivity; any other type throws
    // ClassCastException.
    BlankToneActivity.handleIndexPicked((BlankToneActivity) activity, selectedIndex);
  }
}
