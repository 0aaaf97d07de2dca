package com.eltelor.yahtzeeblitz.app.interfaces;

import android.view.View;

//==================================================================================================
// OnItemClickListener
//--------------------------------------------------------------------------------------------------
// Notifies a listener that the item at the given position was clicked
//==================================================================================================
public interface OnItemClickListener {

    /**
     * The position is the index of the clicked item, and the view is the item's View.
     */
    void onItemClick(View view, int position);
}
