/*
 * Routes the MediaPlayer prepared event to a static handler on the activity chosen by a fixed
 * code, passing the stored activity and the prepared player. This lets each screen react once its
 * source is ready to play.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.newaudio.AudioReverseActivity;
import com.cysator.yinpin.activity.video.VideoCompressActivity;
import com.cysator.yinpin.activity.video.VideoMirrorActivity;

/** Forwards the player's prepared event to the activity selected by {@code kind}. */
public final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {

  public final int kind;
  /**
   * Held as AppCompatActivity and cast per call, so it must be the activity type that kind
   * selects, or a ClassCastException is thrown.
   */
  public final AppCompatActivity activity;

  public PreparedDispatcher(AppCompatActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    // Codes 0 to 6 select audio crop, audio edit, audio separation, format conversion, audio
    // extraction, audio reverse and video compression; any other value, 7 for example, goes to
    // VideoMirrorActivity.
    switch (kind) {
      case 0: AudioCropActivity.onPlayerPrepared((AudioCropActivity) activity, mediaPlayer); break;
      case 1: AudioEditActivity.onPlayerPrepared((AudioEditActivity) activity, mediaPlayer); break;
      case 2: AudioSeparateActivity.onPlayerPrepared((AudioSeparateActivity) activity, mediaPlayer); break;
      case 3: FormatConversionActivity.onPlayerPrepared((FormatConversionActivity) activity, mediaPlayer); break;
      case 4: VideoExtractAudioActivity.onPlayerPrepared((VideoExtractAudioActivity) activity, mediaPlayer); break;
      case 5: AudioReverseActivity.onPlayerPrepared((AudioReverseActivity) activity, mediaPlayer); break;
      case 6: VideoCompressActivity.onPlayerPrepared((VideoCompressActivity) activity, mediaPlayer); break;
      default: VideoMirrorActivity.onPlayerPrepared((VideoMirrorActivity) activity, mediaPlayer); break;
    }
  }
}
