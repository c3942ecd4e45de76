/*
 * Routes a click on an edit tab or the process action to a static AudioEditActivity handler,
 * passing the stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link AudioEditActivity} handler selected by {@code kind}. */
public final class AudioEditClickListener implements View.OnClickListener {

  public final int kind;
  public final AudioEditActivity activity;

  public AudioEditClickListener(AudioEditActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Codes 0, 1 and 2 open the volume, fade-in and fade-out tabs; any other value, 3 included,
    // starts processing.
    switch (kind) {
      case 0: AudioEditActivity.onVolumeTabClick(activity, view); break;
      case 1: AudioEditActivity.onFadeInTabClick(activity, view); break;
      case 2: AudioEditActivity.onFadeOutTabClick(activity, view); break;
      default: AudioEditActivity.onProcessClick(activity, view); break;
    }
  }
}
