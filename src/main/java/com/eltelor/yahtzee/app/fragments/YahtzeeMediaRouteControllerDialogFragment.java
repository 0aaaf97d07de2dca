/*
 * Makes the media route controller dialog use the app's own dialog subclass, created with volume
 * control switched on. The latest dialog created is kept in a field.
 */
package com.eltelor.yahtzee.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialogFragment;

import com.eltelor.yahtzeeblitz.app.YahtzeeMediaRouteControllerDialog;

public class YahtzeeMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {

    private YahtzeeMediaRouteControllerDialog mCustomControllerDialog;


    @Override
    public YahtzeeMediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        mCustomControllerDialog = new YahtzeeMediaRouteControllerDialog(context);
        mCustomControllerDialog.setVolumeControlEnabled(true);
        return mCustomControllerDialog;
    }
}
