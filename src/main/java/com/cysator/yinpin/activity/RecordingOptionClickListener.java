/*
 * Routes a click on the recording screen's format or save option to a static RecordingActivity
 * handler, passing the stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link RecordingActivity} handler selected by {@code kind}. */
public final class RecordingOptionClickListener implements View.OnClickListener {

  public final int kind;
  public final RecordingActivity activity;

  public RecordingOptionClickListener(RecordingActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 opens the format handler; every other value goes to save.
    switch (kind) {
      case 0: RecordingActivity.onFormatClick(activity, view); break;
      default: RecordingActivity.onSaveClick(activity, view); break;
    }
  }
}
