/*
 * Makes the media route controller dialog fragment build a YahtzeeMediaRouteControllerDialog, with
 * volume control turned on, in place of the default dialog.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialogFragment;

import com.eltelor.yahtzeeblitz.app.YahtzeeMediaRouteControllerDialog;

/**
 * Used to set Android's MediaRouteControllerDialogFragment to use our custom
 * YahtzeeMediaRouteControllerDialog.
 */
public class YahtzeeMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {
    private YahtzeeMediaRouteControllerDialog mCustomControllerDialog;

    /**
     * The base fragment calls this when it needs its dialog. Each call builds a new dialog, turns
     * on volume control and keeps the latest one in mCustomControllerDialog.
     */
    @Override
    public YahtzeeMediaRouteControllerDialog onCreateControllerDialog(Context context,
                                                                      Bundle savedInstanceState) {
        mCustomControllerDialog = new YahtzeeMediaRouteControllerDialog(context);
        mCustomControllerDialog.setVolumeControlEnabled(true);
        return mCustomControllerDialog;
    }
}
