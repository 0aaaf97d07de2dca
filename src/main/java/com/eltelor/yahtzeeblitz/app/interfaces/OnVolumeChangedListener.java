/*
 * Callback used to signal a volume change; it carries no value.
 */
package com.eltelor.yahtzeeblitz.app.interfaces;

//==================================================================================================
// OnVolumeChangedListener
//--------------------------------------------------------------------------------------------------
// Notifies a listener that the volume has changed
//==================================================================================================
public interface OnVolumeChangedListener {

    /**
     * Receives no arguments, so the new volume level is not passed with the notice.
     */
    void onVolumeChanged();
}
