/*
 * Receives step results from processing work and passes them, together with the progress dialog
 * shown for that work, to static AudioEditActivity handlers. Both callbacks use the same two
 * stored references, so one instance serves both success and failure.
 */
package com.cysator.yinpin.activity;

import com.cysator.yinpin.widget.ProgressDialog;

/** Forwards processing callbacks with their dialog to {@link AudioEditActivity}. */
public final class AudioEditCallback implements processing.TaskCallback, processing.ResultCallback {

  public final AudioEditActivity activity;
  public final ProgressDialog dialog;

  public AudioEditCallback(AudioEditActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  /**
   * Takes the same arguments as the other constructor in reverse order and builds identical state,
   * so callers may use either argument order.
   */
  public AudioEditCallback(ProgressDialog dialog, AudioEditActivity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onStepDone(processing.TaskResult result) {
    // The dialog comes first here and the activity first in the failure call, matching the
    // parameter order of each handler.
    AudioEditActivity.handleStepDone(dialog, activity, result);
  }

  @Override
  public void onStepFailed(processing.ProcessingJob result) {
    AudioEditActivity.handleStepFailed(activity, dialog, result);
  }
}
