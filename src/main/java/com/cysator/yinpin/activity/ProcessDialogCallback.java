/*
 * Receives processing step results and passes them, with the dialog shown during the work, to
 * static handlers on the activity chosen by a fixed code. The dialog is stored as a plain Dialog
 * and cast per route, to either ProgressDialog or LoadingDialog depending on the screen. The
 * success and failure callbacks switch on the same code but map it differently, so the two
 * callbacks on one instance can reach different activities.
 */
package com.cysator.yinpin.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.newaudio.AudioCompressActivity;
import com.cysator.yinpin.activity.newaudio.AudioNoiseReduceActivity;
import com.cysator.yinpin.activity.newaudio.AudioVolumeActivity;
import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.activity.video.VideoFormatChangeActivity;
import com.cysator.yinpin.activity.video.VideoResizeActivity;
import com.cysator.yinpin.activity.video.VideoSplicingActivity;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

/** Forwards processing callbacks with their dialog to the activity selected by {@code kind}. */
public final class ProcessDialogCallback implements processing.TaskCallback, processing.ResultCallback {

  public final int kind;
  public final AppCompatActivity activity;
  /**
   * Its runtime type must match the cast the chosen route makes, ProgressDialog or LoadingDialog,
   * or the call throws ClassCastException.
   */
  public final Dialog dialog;

  /**
   * Accepts any Dialog, which lets the LoadingDialog-based video screens use this class.
   */
  public ProcessDialogCallback(
      AppCompatActivity activity, Dialog dialog, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.dialog = dialog;
  }

  /**
   * Same state as the other constructor, but it accepts only a ProgressDialog and takes the dialog
   * first.
   */
  public ProcessDialogCallback(ProgressDialog dialog, AppCompatActivity activity, int kind) {
    this.kind = kind;
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onStepDone(processing.TaskResult result) {
    // Only three routes exist on success: code 2 goes to audio separation, code 4 to format
    // conversion, and every other code goes to AudioNoiseReduceActivity, all with a ProgressDialog
    // cast.
    switch (kind) {
      case 2: AudioSeparateActivity.handleStepDone((ProgressDialog) dialog, (AudioSeparateActivity) activity, result); break;
      case 4: FormatConversionActivity.handleStepDone((ProgressDialog) dialog, (FormatConversionActivity) activity, result); break;
      default: AudioNoiseReduceActivity.handleStepDone((ProgressDialog) dialog, (AudioNoiseReduceActivity) activity, result); break;
    }
  }

  @Override
  public void onStepFailed(processing.ProcessingJob result) {
    // Codes 0, 1, 3, 5, 6 and 8 go to audio screens with a ProgressDialog cast. Codes 9, 10 and 11
    // go to speed change, format change and resize with a LoadingDialog cast. Any other code goes
    // to VideoSplicingActivity with a LoadingDialog cast.
    switch (kind) {
      case 0: AudioCropActivity.handleStepFailed((AudioCropActivity) activity, (ProgressDialog) dialog, result); break;
      case 1: AudioFadeActivity.handleStepFailed((AudioFadeActivity) activity, (ProgressDialog) dialog, result); break;
      case 3: ChangePitchActivity.handleStepFailed((ChangePitchActivity) activity, (ProgressDialog) dialog, result); break;
      case 5: VideoIntegrateAudioActivity.handleStepFailed((VideoIntegrateAudioActivity) activity, (ProgressDialog) dialog, result); break;
      case 6: AudioCompressActivity.handleStepFailed((AudioCompressActivity) activity, (ProgressDialog) dialog, result); break;
      case 8: AudioVolumeActivity.handleStepFailed((AudioVolumeActivity) activity, (ProgressDialog) dialog, result); break;
      case 9: VideoChangeSpeedActivity.handleStepFailed((VideoChangeSpeedActivity) activity, (LoadingDialog) dialog, result); break;
      case 10: VideoFormatChangeActivity.handleStepFailed((VideoFormatChangeActivity) activity, (LoadingDialog) dialog, result); break;
      case 11: VideoResizeActivity.handleStepFailed((VideoResizeActivity) activity, (LoadingDialog) dialog, result); break;
      default: VideoSplicingActivity.handleStepFailed((VideoSplicingActivity) activity, (LoadingDialog) dialog, result); break;
    }
  }
}
