/*
 * Routes a click on the save or delete option of the video player screen to a static
 * VideoPlayActivity handler, passing the stored activity and the view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link VideoPlayActivity} handler selected by {@code kind}. */
public final class VideoPlayOptionClickListener implements View.OnClickListener {

  public final int kind;
  public final VideoPlayActivity activity;

  public VideoPlayOptionClickListener(VideoPlayActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 saves; every other value goes to the delete handler.
    switch (kind) {
      case 0: VideoPlayActivity.onSaveClick(activity, view); break;
      default: VideoPlayActivity.onDeleteClick(activity, view); break;
    }
  }
}
