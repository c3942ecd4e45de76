/*
 * Receives processing step results and passes them, with an output File and a dialog, to static
 * handlers on the activity chosen by a fixed code. Its three references are stored as Object, and
 * each route casts them to the types its handler expects. The success path switches on the code,
 * while the failure path always goes to the audio-mix screen.
 */
package com.cysator.yinpin.activity;

import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.activity.video.VideoFormatChangeActivity;
import com.cysator.yinpin.activity.video.VideoResizeActivity;
import com.cysator.yinpin.activity.video.VideoSplicingActivity;
import com.cysator.yinpin.model.LocalMedia;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

import java.io.File;

/** Forwards processing callbacks to the activity selected by {@code kind}. */
public final class ProcessResultCallback implements processing.ResultCallback, processing.TaskCallback {

  public final int kind;
  /**
   * In most success routes this is the activity, but for code 5 it must be the LoadingDialog.
   */
  public final Object host;
  /**
   * A File for the general constructor, and a LocalMedia for the audio-mix constructor.
   */
  public final Object payload;
  /**
   * In most success routes this is the dialog, but for code 5 it must be the
   * VideoFormatChangeActivity.
   */
  public final Object target;

  public ProcessResultCallback(Object target, Object host, File payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.host = host;
    this.payload = payload;
  }

  /**
   * Fixes the code at 2, which has no case of its own in onStepDone and therefore falls to the
   * default branch there.
   */
  public ProcessResultCallback(AudioMixActivity activity, LocalMedia media, ProgressDialog dialog) {
    this.kind = 2;
    this.host = activity;
    this.payload = media;
    this.target = dialog;
  }

  @Override
  public void onStepDone(processing.TaskResult result) {
    // Codes 0, 1 and 3 cast the target to ProgressDialog; codes 4 to 6 and the default cast it to
    // LoadingDialog. Every route casts the payload to File, and a wrong runtime type throws
    // ClassCastException.
    switch (kind) {
      case 0: AudioCropActivity.handleStepDone((ProgressDialog) target, (AudioCropActivity) host, (File) payload, result); break;
      case 1: AudioMixActivity.handleStepDone((ProgressDialog) target, (AudioMixActivity) host, (File) payload, result); break;
      case 3: VideoIntegrateAudioActivity.handleStepDone((ProgressDialog) target, (VideoIntegrateAudioActivity) host, (File) payload, result); break;
      case 4: VideoChangeSpeedActivity.handleStepDone((LoadingDialog) target, (VideoChangeSpeedActivity) host, (File) payload, result); break;
      case 5: VideoFormatChangeActivity.handleStepDone((VideoFormatChangeActivity) target, (LoadingDialog) host, (File) payload, result); break;
      case 6: VideoResizeActivity.handleStepDone((LoadingDialog) target, (VideoResizeActivity) host, (File) payload, result); break;
      default: VideoSplicingActivity.handleStepDone((LoadingDialog) target, (VideoSplicingActivity) host, (File) payload, result); break;
    }
  }

  @Override
  public void onStepFailed(processing.ProcessingJob result) {
    // Ignores kind, so every failure requires an AudioMixActivity host, a LocalMedia payload and a
    // ProgressDialog target, which is the shape built by the second constructor.
    AudioMixActivity.handleStepFailed((AudioMixActivity) host, (LocalMedia) payload, (ProgressDialog) target, result);
  }
}
