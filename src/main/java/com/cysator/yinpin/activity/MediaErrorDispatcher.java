/*
 * Routes MediaPlayer error events to a static handler on the activity chosen by a fixed code,
 * passing the stored activity, the player and both error codes. The handler's boolean is returned
 * as is. Under the MediaPlayer contract, true marks the error as handled, and false causes the
 * player's completion listener to be called as well.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.activity.video.VideoFormatChangeActivity;
import com.cysator.yinpin.activity.video.VideoResizeActivity;
import com.cysator.yinpin.activity.video.VideoRmWatermarkActivity;

/** Forwards player errors to the activity selected by {@code kind}. */
public final class MediaErrorDispatcher implements MediaPlayer.OnErrorListener {

  public final int kind;
  /**
   * Cast to a concrete activity per call, so it must match the type that kind selects, or a
   * ClassCastException is thrown.
   */
  public final AppCompatActivity activity;

  public MediaErrorDispatcher(AppCompatActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    // Codes 0 to 4 select audio integration, video playback, speed change, format change and
    // resize; any other value, 5 for example, goes to the watermark-removal handler.
    switch (kind) {
      case 0: return VideoIntegrateAudioActivity.onPlayerError((VideoIntegrateAudioActivity) activity, mediaPlayer, what, extra);
      case 1: return VideoPlayActivity.onPlayerError((VideoPlayActivity) activity, mediaPlayer, what, extra);
      case 2: return VideoChangeSpeedActivity.onPlayerError((VideoChangeSpeedActivity) activity, mediaPlayer, what, extra);
      case 3: return VideoFormatChangeActivity.onPlayerError((VideoFormatChangeActivity) activity, mediaPlayer, what, extra);
      case 4: return VideoResizeActivity.onPlayerError((VideoResizeActivity) activity, mediaPlayer, what, extra);
      default: return VideoRmWatermarkActivity.onPlayerError((VideoRmWatermarkActivity) activity, mediaPlayer, what, extra);
    }
  }
}
