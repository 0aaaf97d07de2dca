/*
 * Binds the six pause-screen views from a layout root into PauseFragment's fields. Each is found
 * by id with findRequiredView and cast to the field's type with castView, and reset nulls the same
 * six fields. A missing id or a view of the wrong type makes inject fail with an error naming the
 * quoted field.
 */
package com.eltelor.yahtzee.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;

public class PauseFragment$$ViewInjector<T extends PauseFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The first failing lookup stops the rest, so no field after it is set.
    View view;
    view = finder.findRequiredView(source, R.id.pause_screen_resume_button, "field 'mResumeButton'");
    target.mResumeButton = finder.castView(view, R.id.pause_screen_resume_button, "field 'mResumeButton'");
    view = finder.findRequiredView(source, R.id.pause_screen_quit_button, "field 'mQuitButton'");
    target.mQuitButton = finder.castView(view, R.id.pause_screen_quit_button, "field 'mQuitButton'");
    view = finder.findRequiredView(source, R.id.paused_avatar_image_view, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.paused_avatar_image_view, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.music_volume_seek_bar, "field 'mCastVolumeSeekBar'");
    target.mCastVolumeSeekBar = finder.castView(view, R.id.music_volume_seek_bar, "field 'mCastVolumeSeekBar'");
    view = finder.findRequiredView(source, R.id.device_sound_seek_bar, "field 'mMusicVolumeSeekBar'");
    target.mMusicVolumeSeekBar = finder.castView(view, R.id.device_sound_seek_bar, "field 'mMusicVolumeSeekBar'");
    view = finder.findRequiredView(source, R.id.how_to_play, "field 'mHowToPlayButton'");
    target.mHowToPlayButton = finder.castView(view, R.id.how_to_play, "field 'mHowToPlayButton'");
  }

  /**
   * After this, PauseFragment code that touches these fields without a check, such as
   * getAndSetVolume, would throw NullPointerException.
   */
  @Override
  public void reset(T target) {
    target.mResumeButton = null;
    target.mQuitButton = null;
    target.mAvatarImageView = null;
    target.mCastVolumeSeekBar = null;
    target.mMusicVolumeSeekBar = null;
    target.mHowToPlayButton = null;
  }
}
