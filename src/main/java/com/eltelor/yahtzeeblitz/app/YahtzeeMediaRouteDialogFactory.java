/*
 * Dialog factory that makes media route buttons open this app's controller dialog fragment instead
 * of the default one.
 */
package com.eltelor.yahtzeeblitz.app;

import android.support.v7.app.MediaRouteDialogFactory;

import com.eltelor.yahtzeeblitz.app.fragments.YahtzeeMediaRouteControllerDialogFragment;

public class YahtzeeMediaRouteDialogFactory extends MediaRouteDialogFactory {
    @Override
    public YahtzeeMediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new YahtzeeMediaRouteControllerDialogFragment();
    }
}
