/*
 * Media route controller dialog whose media control area is the
 * custom_media_route_controller_controls_dialog layout instead of the default controls.
 */
package com.eltelor.yahtzeeblitz.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import android.view.View;

public class YahtzeeMediaRouteControllerDialog extends MediaRouteControllerDialog {

    public YahtzeeMediaRouteControllerDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        // With a null root, the layout's root layout attributes are not applied here.
        return getLayoutInflater().inflate(R.layout.custom_media_route_controller_controls_dialog, null);
    }
}
