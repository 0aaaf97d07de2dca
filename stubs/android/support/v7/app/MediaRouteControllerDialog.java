// Stand-in for the support library's mediarouter-v7 MediaRouteControllerDialog (not served by
// any registry here): a plain dialog for the selected route, titled with its name, holding the
// media control view of onCreateMediaControlView, a volume slider for the route when volume
// control is enabled, and a "Disconnect" button that unselects the route with
// MediaRouter.UNSELECT_REASON_DISCONNECTED (the user ending the cast session) and closes it.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class MediaRouteControllerDialog extends Dialog {
    private final MediaRouter mRouter;
    private final MediaRouter.RouteInfo mRoute;
    private boolean mVolumeControlEnabled = true;

    public MediaRouteControllerDialog(Context context) {
        super(context);
        mRouter = MediaRouter.getInstance(context);
        mRoute = mRouter.getSelectedRoute();
    }

    /**
     * Takes effect when the dialog is created, that is before it is first shown.
     */
    public void setVolumeControlEnabled(boolean enable) {
        mVolumeControlEnabled = enable;
    }

    /**
     * Subclasses return their own control area; the default has none.
     */
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (mRoute != null) {
            setTitle(mRoute.getName());
        }

        View mediaControlView = onCreateMediaControlView(savedInstanceState);
        if (mediaControlView != null) {
            content.addView(mediaControlView);
        }

        if (mVolumeControlEnabled && mRoute != null) {
            SeekBar volume = new SeekBar(getContext());
            volume.setMax(mRoute.getVolumeMax());
            volume.setProgress(mRoute.getVolume());
            volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mRoute.requestSetVolume(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            content.addView(volume);
        }

        Button disconnect = new Button(getContext());
        disconnect.setText("Disconnect");
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
                dismiss();
            }
        });
        content.addView(disconnect);
        setContentView(content);
    }
}
