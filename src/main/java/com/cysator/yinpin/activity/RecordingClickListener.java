/*
 * Routes a click on the record or stop control to a static RecordingActivity handler, passing the
 * stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link RecordingActivity} handler selected by {@code kind}. */
public final class RecordingClickListener implements View.OnClickListener {

  public final int kind;
  public final RecordingActivity activity;

  public RecordingClickListener(RecordingActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 starts recording; every other value goes to the stop handler.
    switch (kind) {
      case 0: RecordingActivity.onRecordClick(activity, view); break;
      default: RecordingActivity.onStopClick(activity, view); break;
    }
  }
}
