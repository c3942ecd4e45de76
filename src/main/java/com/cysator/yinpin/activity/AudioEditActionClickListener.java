/*
 * Routes a click on one of the edit screen's action views to a static AudioEditActivity handler,
 * passing the stored activity and the clicked view unchanged.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link AudioEditActivity} handler selected by {@code kind}. */
public final class AudioEditActionClickListener implements View.OnClickListener {

  public final int kind;
  public final AudioEditActivity activity;

  public AudioEditActionClickListener(AudioEditActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Codes 0 to 3 map to render, loop, play and reset in that order; any other value, such as 4,
    // goes to the exit handler.
    switch (kind) {
      case 0: AudioEditActivity.onRenderClick(activity, view); break;
      case 1: AudioEditActivity.onLoopClick(activity, view); break;
      case 2: AudioEditActivity.onPlayClick(activity, view); break;
      case 3: AudioEditActivity.onResetClick(activity, view); break;
      default: AudioEditActivity.onExitClick(activity, view); break;
    }
  }
}
