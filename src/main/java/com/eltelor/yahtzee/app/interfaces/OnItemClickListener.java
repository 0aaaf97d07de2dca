/*
 * Callback reporting a click on a view along with its list position.
 */
package com.eltelor.yahtzee.app.interfaces;

import android.view.View;

public interface OnItemClickListener {

  void onItemClick(View view, int position);
}
