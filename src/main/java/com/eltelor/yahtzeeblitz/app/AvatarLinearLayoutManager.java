package com.eltelor.yahtzeeblitz.app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Custom linear layout manager used to set the bottom margin of the avatars in the RecyclerView
 */
public class AvatarLinearLayoutManager extends LinearLayoutManager {

    private int mBottomMargin = 0;

    public AvatarLinearLayoutManager(Context context) {
        super(context);
        // Read once here; every default layout params built below take this as their bottom
        // margin, so changing the dimen changes spacing for all avatars.
        mBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.avatar_negative_margin);
    }

    /**
     * Only used when a child has no layout params of its own.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = mBottomMargin;
        return params;
    }
}
