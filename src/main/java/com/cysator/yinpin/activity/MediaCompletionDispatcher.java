/*
 * Routes the end-of-playback event to a static handler on one of three activities. The handlers
 * receive only the MediaPlayer, because the class holds no activity reference. For that reason the
 * three prebuilt shared instances below can be attached to any player.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import com.cysator.yinpin.activity.video.VideoCompressActivity;
import com.cysator.yinpin.activity.video.VideoMirrorActivity;

/** Forwards the player's completion event to the activity selected by {@code kind}. */
public final class MediaCompletionDispatcher implements MediaPlayer.OnCompletionListener {

  /**
   * Shared instance with code 0, for audio extraction playback.
   */
  public static final MediaCompletionDispatcher extractAudioListener =
      new MediaCompletionDispatcher(0);
  /**
   * Shared instance with code 1, for compression playback.
   */
  public static final MediaCompletionDispatcher compressListener =
      new MediaCompletionDispatcher(1);
  /**
   * Shared instance with code 2, which reaches the default branch and so the mirror handler.
   */
  public static final MediaCompletionDispatcher mirrorListener = new MediaCompletionDispatcher(2);

  public final int kind;

  public MediaCompletionDispatcher(int kind) {
    this.kind = kind;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // Any value other than 0 or 1 ends in the mirror handler.
    switch (kind) {
      case 0: VideoExtractAudioActivity.onPlayerCompletion(mediaPlayer); break;
      case 1: VideoCompressActivity.onPlayerCompletion(mediaPlayer); break;
      default: VideoMirrorActivity.onPlayerCompletion(mediaPlayer); break;
    }
  }
}
