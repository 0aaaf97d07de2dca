// Stand-in for the support library's mediarouter-v7 MediaRouteButton (not served by any registry
// here): the cast button. A click calls showDialog(): with no route of its selector selected it
// opens a chooser (a plain AlertDialog, titled "Cast to", listing the routes that match the
// selector; picking one selects it in the MediaRouter); with one selected it shows the dialog
// factory's controller dialog. It draws a screen outline, filled while its route is selected.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MediaRouteButton extends View {
    private static final String CONTROLLER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteControllerDialogFragment";

    private final MediaRouter mRouter;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MediaRouteSelector mSelector = new MediaRouteSelector.Builder().build();
    private MediaRouteDialogFactory mDialogFactory = new MediaRouteDialogFactory();

    /**
     * Redraws the button when its route is selected or unselected.
     */
    private final MediaRouter.Callback mRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            invalidate();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            invalidate();
        }
    };

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRouter = MediaRouter.getInstance(context);
        int minimumSize = Math.round(48 * getResources().getDisplayMetrics().density);
        setMinimumWidth(minimumSize);
        setMinimumHeight(minimumSize);
        setClickable(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(Math.max(2f, 2 * getResources().getDisplayMetrics().density));
    }

    /**
     * This stub only stores the selector and redraws, so the router callback added on attach keeps
     * its old selector; the library re-registers that callback with the new selector while
     * attached.
     */
    public void setRouteSelector(MediaRouteSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        mSelector = selector;
        invalidate();
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("factory must not be null");
        }
        mDialogFactory = factory;
    }

    /**
     * Returns false when the button is not in a FragmentActivity, which the controller dialog
     * fragment needs.
     */
    public boolean showDialog() {
        // This stub shows dialogs even while detached and returns false when not in a
        // FragmentActivity; the library returns false when detached and throws
        // IllegalStateException without a FragmentActivity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (isRouteSelected()) {
            mDialogFactory.onCreateControllerDialogFragment()
                    .show(activity.getSupportFragmentManager(), CONTROLLER_FRAGMENT_TAG);
        } else {
            final List<MediaRouter.RouteInfo> routes = new ArrayList<>();
            for (MediaRouter.RouteInfo route : mRouter.getRoutes()) {
                if (route.matchesSelector(mSelector)) {
                    routes.add(route);
                }
            }
            String[] names = new String[routes.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = routes.get(i).getName();
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Cast to")
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRouter.selectRoute(routes.get(which));
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return showDialog() || handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRouter.addCallback(mSelector, mRouterCallback, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRouter.removeCallback(mRouterCallback);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = getWidth() / 4f;
        mPaint.setStyle(isRouteSelected() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawRect(inset, getHeight() / 3f, getWidth() - inset, getHeight() * 2 / 3f, mPaint);
    }

    private boolean isRouteSelected() {
        MediaRouter.RouteInfo selected = mRouter.getSelectedRoute();
        return selected != null && selected.matchesSelector(mSelector);
    }

    private FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
