/*
 * Routes a click on the share or rotate control to a static VideoPlayActivity handler, passing the
 * stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link VideoPlayActivity} handler selected by {@code kind}. */
public final class VideoPlaybackClickListener implements View.OnClickListener {

  public final int kind;
  public final VideoPlayActivity activity;

  public VideoPlaybackClickListener(VideoPlayActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 shares; every other value goes to the rotate handler.
    switch (kind) {
      case 0: VideoPlayActivity.onShareClick(activity, view); break;
      default: VideoPlayActivity.onRotateClick(activity, view); break;
    }
  }
}
