/*
 * Routes a click on the play or back control to a static VideoPlayActivity handler, passing the
 * stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link VideoPlayActivity} handler selected by {@code kind}. */
public final class VideoPlayClickListener implements View.OnClickListener {

  public final int kind;
  public final VideoPlayActivity activity;

  public VideoPlayClickListener(VideoPlayActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 toggles playback through the play handler; any other value goes to back.
    switch (kind) {
      case 0: VideoPlayActivity.onPlayClick(activity, view); break;
      default: VideoPlayActivity.onBackClick(activity, view); break;
    }
  }
}
