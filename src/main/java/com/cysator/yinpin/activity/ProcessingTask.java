/*
 * Packages a processing job, an activity and its dialog into a Runnable whose run hands all three
 * to a static handleJob method on the activity chosen by a fixed code. All four fields are final,
 * so the routing and references are set once at construction. The dialog is stored as a plain
 * Dialog and cast to ProgressDialog or LoadingDialog, depending on the route.
 */
package com.cysator.yinpin.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.newaudio.AudioNoiseReduceActivity;
import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.activity.video.VideoCutActivity;
import com.cysator.yinpin.activity.video.VideoResizeActivity;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

/**
 * Hands a processing job and its dialog to the activity selected by {@code kind}.
 */
public final class ProcessingTask implements Runnable {

  public final int kind;
  public final processing.ProcessingJob job;
  public final AppCompatActivity activity;
  /**
   * Must be a ProgressDialog for codes 0 to 6 and a LoadingDialog for 7 and above, or a
   * ClassCastException is thrown when run.
   */
  public final Dialog dialog;

  public ProcessingTask(
      processing.ProcessingJob job, AppCompatActivity activity, Dialog dialog, int kind) {
    this.kind = kind;
    this.job = job;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // Codes 0 to 6 cover the audio screens and audio extraction and integration, each with a
    // ProgressDialog. Codes 7 and 8 go to speed change and cut. Any other value, 9 for example,
    // goes to VideoResizeActivity.
    switch (kind) {
      case 0: AudioCropActivity.handleJob(job, (AudioCropActivity) activity, (ProgressDialog) dialog); break;
      case 1: AudioEditActivity.handleJob(job, (AudioEditActivity) activity, (ProgressDialog) dialog); break;
      case 2: BlankToneActivity.handleJob(job, (BlankToneActivity) activity, (ProgressDialog) dialog); break;
      case 3: FormatConversionActivity.handleJob(job, (FormatConversionActivity) activity, (ProgressDialog) dialog); break;
      case 4: VideoExtractAudioActivity.handleJob(job, (VideoExtractAudioActivity) activity, (ProgressDialog) dialog); break;
      case 5: VideoIntegrateAudioActivity.handleJob(job, (VideoIntegrateAudioActivity) activity, (ProgressDialog) dialog); break;
      case 6: AudioNoiseReduceActivity.handleJob(job, (AudioNoiseReduceActivity) activity, (ProgressDialog) dialog); break;
      case 7: VideoChangeSpeedActivity.handleJob(job, (VideoChangeSpeedActivity) activity, (LoadingDialog) dialog); break;
      case 8: VideoCutActivity.handleJob(job, (VideoCutActivity) activity, (LoadingDialog) dialog); break;
      default: VideoResizeActivity.handleJob(job, (VideoResizeActivity) activity, (LoadingDialog) dialog); break;
    }
  }
}
