/*
 * Routes the end-of-playback event to a static handler on one of five activities. The handlers
 * receive only the MediaPlayer, so the class holds nothing but its code. Five shared prebuilt
 * instances cover codes 0 to 4 and can be attached to any player.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.activity.video.VideoFormatChangeActivity;
import com.cysator.yinpin.activity.video.VideoResizeActivity;

/** Forwards the player's completion event to the activity selected by {@code kind}. */
public final class PlaybackCompletionDispatcher implements MediaPlayer.OnCompletionListener {

  /**
   * Code 0, audio playback.
   */
  public static final PlaybackCompletionDispatcher audioPlayListener =
      new PlaybackCompletionDispatcher(0);
  /**
   * Code 1, video playback.
   */
  public static final PlaybackCompletionDispatcher videoPlayListener =
      new PlaybackCompletionDispatcher(1);
  /**
   * Code 2, speed-change preview.
   */
  public static final PlaybackCompletionDispatcher changeSpeedListener =
      new PlaybackCompletionDispatcher(2);
  /**
   * Code 3, format-change preview.
   */
  public static final PlaybackCompletionDispatcher formatChangeListener =
      new PlaybackCompletionDispatcher(3);
  /**
   * Code 4, which reaches the default branch and therefore the resize handler.
   */
  public static final PlaybackCompletionDispatcher resizeListener =
      new PlaybackCompletionDispatcher(4);

  public final int kind;

  public PlaybackCompletionDispatcher(int kind) {
    this.kind = kind;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // Code 4 and any value outside 0 to 3 end in the resize handler.
    switch (kind) {
      case 0: AudioPlayActivity.onPlayerCompletion(mediaPlayer); break;
      case 1: VideoPlayActivity.onPlayerCompletion(mediaPlayer); break;
      case 2: VideoChangeSpeedActivity.onPlayerCompletion(mediaPlayer); break;
      case 3: VideoFormatChangeActivity.onPlayerCompletion(mediaPlayer); break;
      default: VideoResizeActivity.onPlayerCompletion(mediaPlayer); break;
    }
  }
}
