// Stand-in for the support library's mediarouter-v7 MediaRouteDialogFactory (not served by any
// registry here): makes the controller dialog that MediaRouteButton shows while a route is
// selected. The chooser is a plain dialog of MediaRouteButton's own.
package android.support.v7.app;

public class MediaRouteDialogFactory {

    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new MediaRouteControllerDialogFragment();
    }
}
